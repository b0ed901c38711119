/*
 * Drives the alcohol-or-petrol screen: cent digits typed through the fields' money mask, calcular
 * called directly, then the result text or the per-field errors read back.
 */
package br.com.sydavo.mediadecombustivel;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GasolinaAlcoolActivityTest {

    /** Types the digits one by one, as a keyboard does, through the money mask. */
    private static EditText type(GasolinaAlcoolActivity screen, int id, String digits) {
        EditText field = screen.findViewById(id);
        // Appending one character at a time fires the field's text watchers once per digit, as key
        // presses would.
        for (char digit : digits.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        return field;
    }

    private static GasolinaAlcoolActivity calcular(String alcool, String gasolina) {
        GasolinaAlcoolActivity screen = Robolectric.buildActivity(GasolinaAlcoolActivity.class).setup().get();
        type(screen, R.id.editTextPrecoAlcool, alcool);
        type(screen, R.id.editTextPrecoGasolina, gasolina);
        // Called with a null argument instead of a button tap, so the method must not need its
        // argument.
        screen.calcular(null);
        return screen;
    }

    private static String text(GasolinaAlcoolActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void alcoholBelowSeventyPercentOfPetrolWins() {
        // Digits are cents, so "340" becomes 3.40; 3.40 / 5.00 = 0.68, under 0.70, so alcohol is
        // recommended.
        GasolinaAlcoolActivity screen = calcular("340", "500");
        assertEquals("3.40", text(screen, R.id.editTextPrecoAlcool));
        assertEquals("5.00", text(screen, R.id.editTextPrecoGasolina));
        assertEquals("Melhor abastecer com Álcool", text(screen, R.id.textViewResultado));
    }

    @Test
    public void seventyPercentExactlyRecommendsPetrol() {
        // 3.50 / 5.00 is exactly 0.70, which does not count as below the limit, so petrol is
        // recommended.
        assertEquals("Melhor abastecer com Gasolina", text(calcular("350", "500"), R.id.textViewResultado));
    }

    @Test
    public void eachMissingPriceIsFlagged() {
        // With both fields empty, each field gets its own error and the result text stays empty.
        GasolinaAlcoolActivity screen = calcular("", "");
        assertEquals("Informe o preço do álcool", ((EditText) screen.findViewById(R.id.editTextPrecoAlcool)).getError().toString());
        assertEquals("Informe o preço da gasolina", ((EditText) screen.findViewById(R.id.editTextPrecoGasolina)).getError().toString());
        assertEquals("", text(screen, R.id.textViewResultado));
    }
}
