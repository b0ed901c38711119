/*
 * Checks the real-average screen, which takes the current km and the litres left in the tank and
 * works from the stored fill-ups. abastecer stores two of them: 40 litres at 1000 km and 35 litres
 * at 1400 km.
 */
package br.com.sydavo.mediadecombustivel;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApurarMediaActivityTest {

    /** Types the current km and the litres left, presses Calcular and reads the result. */
    private static String calcular(ApurarMediaActivity screen, String km, String litros) {
        ((EditText) screen.findViewById(R.id.editTextKm)).setText(km);
        ((EditText) screen.findViewById(R.id.editTextLitrosNoTanque)).setText(litros);
        screen.calcular(null);
        return ((TextView) screen.findViewById(R.id.textViewResultado)).getText().toString();
    }

    private static void abastecer() {
        AbastecerRepository repository = new AbastecerRepository(new DatabaseHelper(RuntimeEnvironment.getApplication()));
        repository.merge(SampleData.abastecida(0, 1000, 40, 200, "01/03/2026", "Posto A"));
        repository.merge(SampleData.abastecida(0, 1400, 35, 190, "05/03/2026", "Posto A"));
    }

    @Test
    public void realAverageTakesOffTheLitresLeft() {
        abastecer();
        ApurarMediaActivity screen = Robolectric.buildActivity(ApurarMediaActivity.class).setup().get();
        // The expected 17.8 matches 800 km driven since the first fill-up (1800 minus 1000) over
        // 45 litres used (40 plus 35, minus the 30 left). That is 17.78 shown to one decimal.
        assertEquals("Média real = 17.8 / Litro", calcular(screen, "1800", "30"));
    }

    @Test
    public void litresLeftEqualToLitresBoughtAreRefused() {
        abastecer();
        ApurarMediaActivity screen = Robolectric.buildActivity(ApurarMediaActivity.class).setup().get();
        // Leaving 75 litres, all that was bought, means 0 litres used, which the screen refuses
        // instead of dividing.
        assertEquals("Litros igual a 0, informe valores validos", calcular(screen, "1800", "75"));
    }

    @Test
    public void needsPositiveValuesAndAFillUp() {
        ApurarMediaActivity screen = Robolectric.buildActivity(ApurarMediaActivity.class).setup().get();
        // Zero km and empty litres leave the result empty and put an error on each field. Valid
        // input with no stored fill-up gives a message of its own.
        assertEquals("", calcular(screen, "0", ""));
        assertEquals("Informe o km atual", ((EditText) screen.findViewById(R.id.editTextKm)).getError().toString());
        assertEquals("Informe os litros que tem no tanque", ((EditText) screen.findViewById(R.id.editTextLitrosNoTanque)).getError().toString());
        assertEquals("Precisa ter abastecido no mínimo uma vez", calcular(screen, "1800", "30"));
    }
}
