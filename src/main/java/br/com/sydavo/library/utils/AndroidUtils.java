package br.com.sydavo.library.utils;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class AndroidUtils {

	/**
	 * @return o nível de API do aparelho (Build.VERSION.SDK_INT)
	 */
	public static int getAndroidOSVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Esconde o teclado aberto para a <code>view</code>.
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Número do campo, escrito com ponto ou vírgula decimal e com ou sem separador de milhar
	 * ("5,49", "1,234.50", "1.234,56"); vazio ou ilegível dá 0.
	 */
	public static Double toValueDouble(EditText editText) {
		String text = editText.getText().toString().replaceAll("[^0-9.,-]", "");
		int lastDot = text.lastIndexOf('.');
		int lastComma = text.lastIndexOf(',');
		// The separator that comes last, or the only one that stands once, is the decimal one;
		// the other marks the thousands.
		char decimal = lastDot > lastComma ? '.' : ',';
		if ((lastDot >= 0 && lastComma >= 0) || text.indexOf(decimal) == text.lastIndexOf(decimal)) {
			char grouping = decimal == '.' ? ',' : '.';
			text = text.replace(String.valueOf(grouping), "").replace(decimal, '.');
		} else {
			text = text.replace(String.valueOf(decimal), "");
		}
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	public static Float toValueFloat(EditText editText) {
		return toValueDouble(editText).floatValue();
	}

	/**
	 * Máscara de dinheiro: os dígitos digitados são centavos, mostrados com duas casas decimais
	 * no formato do aparelho (3, 4, 0 mostram 3.40).
	 */
	public static void setMaskReal(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String digits = s.toString().replaceAll("[^0-9]", "");
				String current = digits.isEmpty() ? "" : new DecimalFormat("#,##0.00").format(new BigDecimal(digits).movePointLeft(2));
				editText.removeTextChangedListener(this);
				editText.setText(current);
				editText.setSelection(current.length());
				editText.addTextChangedListener(this);
			}
		});
	}
}
