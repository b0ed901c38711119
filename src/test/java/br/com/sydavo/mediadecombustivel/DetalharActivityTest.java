/*
 * Checks the details screen's four shown totals, with and without stored fill-ups, and that back
 * finishes the details, reports and charts screens while storing true under the back-banner
 * preference key.
 */
package br.com.sydavo.mediadecombustivel;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.sydavo.library.utils.SharedUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DetalharActivityTest {

    /**
     * Joins the four fields' texts in array order with " | " between them, so one assertEquals
     * checks all four at once.
     */
    private static String totals(Activity details) {
        int[] ids = {R.id.editTextValor, R.id.editTextKm, R.id.editTextLitros, R.id.editTextMostrarMedia};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() == 0 ? "" : " | ").append(((TextView) details.findViewById(id)).getText());
        }
        return text.toString();
    }

    @Test
    public void showsTheSelectedCarsTotals() {
        SampleData.insert(RuntimeEnvironment.getApplication());
        // Sample sums: 1800 − 1000 = 800 km, 40 + 30 + 35 = 105 L, R$ 200 + 165 + 190 = 555; 12.31
        // is 800 km over the 65 L of the last two fill-ups.
        assertEquals("R$ 555.00 | 800.0 KM | 105.0 L | 12.31", totals(Robolectric.buildActivity(DetalharActivity.class).setup().get()));
    }

    @Test
    public void showsZerosWithoutFillUps() {
        assertEquals("R$ 0,00 | 0.0 KM | 0.0 L | 0.0", totals(Robolectric.buildActivity(DetalharActivity.class).setup().get()));
    }

    @Test
    public void backAlwaysLeavesWithoutAnAd() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(DetalharActivity.class, RelatoriosActivity.class, GraficosActivity.class)) {
            // Reset per screen, so each screen's first back press must store true itself.
            SharedUtils.putBoolean(RuntimeEnvironment.getApplication(), "mostrar_banner_voltar", false);
            for (boolean flag : new boolean[]{false, true}) {
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                activity.onBackPressed();
                assertTrue(screen.getSimpleName() + " with the flag " + flag, activity.isFinishing());
                assertTrue(SharedUtils.getBoolean(activity, "mostrar_banner_voltar", false));
            }
        }
    }
}
