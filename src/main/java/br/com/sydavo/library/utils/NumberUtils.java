package br.com.sydavo.library.utils;

import java.math.BigDecimal;

public class NumberUtils {
	
	/**
	 * Formata número em uma casa(s) decimal(is)
	 * 
	 * @param number - Número a ser formatado
	 * @param casasDecimais - Casas Decimais
	 * @return <code>Double</code> formatado
	 */
	public static Double formatNumber(Double number, Integer casasDecimais) {
		return number == null ? null : BigDecimal.valueOf(number).setScale(casasDecimais, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
