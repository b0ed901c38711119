/*
 * Reads and writes values in the app's default SharedPreferences, the one store used by every
 * method here. Each write opens a fresh editor and commits it synchronously, so the value is saved
 * when the call returns and no editor state is shared between calls.
 */
package br.com.sydavo.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SharedUtils {
	
	/**
	 * Salva shared preferences
	 * @param c
	 * @param name
	 * @param obj
	 */
	public static void put(Context c, String name, Object obj) {
	    // Only Long, Boolean, String, Float and Integer are stored; any other type, or null,
	    // matches no branch and the commit writes nothing new.
	    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(c);
	    SharedPreferences.Editor editor = settings.edit();
	    if (obj instanceof Long) { // Long
	      editor.putLong(name, ((Long) obj).longValue());
	    } else if (obj instanceof Boolean) { // Boolean
	    	editor.putBoolean(name, ((Boolean) obj).booleanValue());
	    } else if (obj instanceof String) { // String
	    	editor.putString(name, (String) obj);
	    } else if (obj instanceof Float) { // Float
	    	editor.putFloat(name, ((Float) obj).floatValue());
	    } else if (obj instanceof Integer) { // Integer
	    	editor.putInt(name, ((Integer) obj).intValue());
	    }
	    editor.commit();
	}
	
	private static SharedPreferences getSharedPreferences(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c);
	}
	
	private static SharedPreferences.Editor getSharedPreferencesEditor(Context context) {
		return getSharedPreferences(context).edit();
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		getSharedPreferencesEditor(context).putBoolean(key, value).commit();
	}
	
	public static boolean getBoolean(Context context, String key, boolean valueDefault) {
		return getSharedPreferences(context).getBoolean(key, valueDefault);
	}
	
	/**
	 * The default is unboxed to long, so passing null throws a NullPointerException; getInt
	 * behaves the same.
	 */
	public static Long getLong(Context context, String key, Long valueDefault) {
		return getSharedPreferences(context).getLong(key, valueDefault);
	}
	
	/**
	 * The value is unboxed too, so a null value fails the same way.
	 */
	public static void putLong(Context context, String key, Long value) {
		getSharedPreferencesEditor(context).putLong(key, value).commit();
	}
	
	public static void putInt(Context context, String key, Integer value) {
		getSharedPreferencesEditor(context).putInt(key, value).commit();
	}
	
	public static Integer getInt(Context context, String key, Integer valueDefault) {
		return getSharedPreferences(context).getInt(key, valueDefault);
	}
	
	/**
	 * putStringSet needs API level 11; the annotation only silences the lint check for that.
	 */
	@SuppressLint("NewApi")
	public static void putSet(Context context, String key, Set<String> value) {
		getSharedPreferencesEditor(context).putStringSet(key, value).commit();
	}
	
	public static String getString(Context context, String key, String valueDefault) {
		return getSharedPreferences(context).getString(key, valueDefault);
	}
	
	public static void putString(Context context, String key, String value) {
		getSharedPreferencesEditor(context).putString(key, value).commit();
	}
	
	@SuppressLint("NewApi")
	public static Set<String> getSet(Context context, String key){
		// Returns null when the key is absent, since null is the default passed.
		return getSharedPreferences(context).getStringSet(key, null);
	}

}
