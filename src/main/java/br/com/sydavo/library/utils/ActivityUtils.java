package br.com.sydavo.library.utils;

import android.app.Dialog;
import android.content.Context;

import br.com.sydavo.library.R;

public class ActivityUtils {

	/**
	 * Método responsavel por exibir uma DIALOG SOBRE. 
	 * @param c - Context
	 * @param appName - app name
	 */
    public static void showDialogSobre(final Context c, String appName) {
    	// DIALOG
        try {
        	final Dialog dialog = new Dialog(c, android.R.style.Theme_Holo_Light_NoActionBar);
        	dialog.setContentView(R.layout.dialog_sobre);
        	dialog.show();
        } catch (Exception e) {}
    }
}
