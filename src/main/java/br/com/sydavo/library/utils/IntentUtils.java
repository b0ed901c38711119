package br.com.sydavo.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

public class IntentUtils {

	/**
	 * Abre a lista de apps do publicador na Play Store
	 * @param c
	 */
	public static void listApps(final Context c) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
		c.startActivity(intent);
	}
	/**
	 * Abre a aplicação n Play Store
	 * @param c - Context
	 * @param packageApp - packageApp
	 */
	public static void toAppBy(final Context c, final String packageApp) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id="+ packageApp));
		c.startActivity(intent);
	}

	/**
	 * Abre intent que envia EMAIL para o desenvolvedor
	 * @param c - <code>Context</code>
	 * @param subject - <code>String</code>
	 */
	public static void toMail(final Context c, final String subject) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@vendor.example", null));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		c.startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}
	
	/**
	 * Abre intent que compartilha app
	 * @param c
	 * @param appName
	 * @param textShare
	 */
	public static void share(final Context c, final String appName, final String textShare) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		StringBuilder text = new StringBuilder();
		text.append(appName).append(" | | ");
		text.append("https://play.google.com/store/apps/details?id=").append(textShare).append(" | | ");
		text.append("http://www.vendor.example");
		
		sendIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
		sendIntent.setType("text/plain");
		c.startActivity(sendIntent);
	}
	
	/**
	 * Abre o Facebook na intent.
	 * @param context
	 * @param userName
	 */
	public static void openFacebook(Context context, String userName) {
		PackageManager packageManager = context.getPackageManager();
		String facebookOpen = null;
		try {
			PackageInfo facebookApp = packageManager.getPackageInfo("com.facebook.katana", 0);
			int verCode = facebookApp.versionCode; 
			/*
			 * Verifica a versao do aplicativo e muda a chamada conforme versao
			 */
			if (verCode >= 3002850) {
				facebookOpen = "fb://facewebmodal/f?href=https://www.facebook.com/" + userName;
			} else {
				facebookOpen = "fb://page/" + userName;
			}
		} catch (NameNotFoundException e) { // Nao tem o faecbook
			facebookOpen = "https://www.facebook.com/" + userName;
		}
		Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
		facebookIntent.setData(Uri.parse(facebookOpen));
		context.startActivity(facebookIntent);
	}

	/**
	 * Abre o Google Plus na intent.
	 * @param c
	 * @param googleId
	 */
	public static void openGooglePlus(Context c, String googleId) {
		c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/" + googleId + "/posts")));
	}
	
	/**
	 * Abre uma URL na intent.
	 * @param c - Context
	 * @param url - https://www.google.com.br/
	 */
	public static void openSite(Context c, String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		c.startActivity(i);
	}
}
