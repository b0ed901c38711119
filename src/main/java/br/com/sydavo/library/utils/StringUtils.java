package br.com.sydavo.library.utils;

public class StringUtils {

	/**
	 * @return true para <code>null</code>, vazio ou apenas espaços
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}
}
