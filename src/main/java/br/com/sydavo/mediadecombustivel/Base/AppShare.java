/*
 * Reads the selected vehicle id from shared preferences, returning 0 when none is stored.
 */
package br.com.sydavo.mediadecombustivel.Base;

import android.content.Context;

import br.com.sydavo.library.utils.SharedUtils;

public class AppShare {

    public static Integer getAutomovel(Context c){
        return SharedUtils.getInt(c, "shared.idauto", 0);
    }
}
