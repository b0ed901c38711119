package br.com.sydavo.library.utils;

import android.content.Context;

public class PublicidadeUtils {

	/**
	 * Add, a cada <code>click</code>, o contador de compartilhamento do aplicativo
	 * @param context - Context
	 */
	public static void addShareCountPublicidade(final Context context) {
		Long countShare = SharedUtils.getLong(context, "COUNT.BANNER.INTERSTICAL", 0L);
		++countShare;
		SharedUtils.putLong(context, "COUNT.BANNER.INTERSTICAL", countShare);
	}
	
	/**
	 * Verifica o contador de compartilhamento do aplicativo
	 * @param context - context
	 * @return True se <code>count</code> != 2<br/>False se <code>count</code> == 2
	 */
	public static Boolean showBanner(final Context context) {
		Long countShare = SharedUtils.getLong(context, "COUNT.BANNER.INTERSTICAL", 0L);
		if(countShare.equals(2L)) {
			SharedUtils.putLong(context, "COUNT.BANNER.INTERSTICAL", 0L);
			return false;
		}
		return true;
	}
	
}
