package br.com.sydavo.library.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class InflaterUtils {
	
	/**
	 * Retorna uma View com Layout passado.
	 * 
	 * @param context
	 * @param resource
	 * @return <code>View</code>
	 */
	public static View viewBy(Context context, int resource) {
		return LayoutInflater.from(context).inflate(resource, null);
	}
	
}
