/*
 * Exercises several library helpers under Robolectric: AndroidUtils' parsing of number fields,
 * NumberUtils rounding, SharedUtils storage by value type, IntentUtils' choice of Facebook link
 * and InflaterUtils inflation.
 */
package br.com.sydavo.library;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.sydavo.library.utils.AndroidUtils;
import br.com.sydavo.library.utils.InflaterUtils;
import br.com.sydavo.library.utils.IntentUtils;
import br.com.sydavo.library.utils.NumberUtils;
import br.com.sydavo.library.utils.SharedUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void toValueDoubleReadsEveryFormTheFieldsHold() {
        // Forms and expected values are paired by index. "1.234,56" has its comma last, so the dot
        // is dropped and the comma becomes the decimal point, giving 1234.56. "5,49" has a single
        // comma, which is read as the decimal point, giving 5.49. "R$ 3,40" loses everything but
        // digits and separators first. "" and "abc" end up empty, which Double.valueOf rejects, so
        // 0 comes back.
        String[] forms = {"12345", "12345.0", "25.00", "5,49", "1,234.50", "1.234,56", "R$ 3,40", "", "abc"};
        double[] values = {12345, 12345, 25, 5.49, 1234.5, 1234.56, 3.4, 0, 0};
        EditText field = new EditText(app);
        for (int i = 0; i < forms.length; i++) {
            field.setText(forms[i]);
            assertEquals(forms[i], values[i], AndroidUtils.toValueDouble(field), 0);
        }
        field.setText("2,5");
        assertEquals(2.5f, AndroidUtils.toValueFloat(field), 0);
    }

    @Test
    public void formatNumberRoundsHalfUp() {
        // Rounding is half-up at the cut digit: 1.25 to one place gives 1.3 and 2.5 to none gives
        // 3, where round-half-even would give 1.2 and 2. A null number comes back null.
        assertEquals(1.3, NumberUtils.formatNumber(1.25, 1), 0);
        assertEquals(3d, NumberUtils.formatNumber(2.5, 0), 0);
        assertNull(NumberUtils.formatNumber(null, 2));
    }

    @Test
    public void putStoresEachTypeUnderItsName() {
        SharedUtils.put(app, "long", 7L);
        SharedUtils.put(app, "boolean", true);
        SharedUtils.put(app, "string", "texto");
        SharedUtils.put(app, "int", 3);
        SharedUtils.put(app, "float", 1.5f);
        assertEquals(7L, (long) SharedUtils.getLong(app, "long", 0L));
        assertEquals(true, SharedUtils.getBoolean(app, "boolean", false));
        assertEquals("texto", SharedUtils.getString(app, "string", null));
        assertEquals(3, (int) SharedUtils.getInt(app, "int", 0));
        // The float is read straight from the default shared preferences, which also shows that
        // put writes there.
        assertEquals(1.5f, android.preference.PreferenceManager.getDefaultSharedPreferences(app).getFloat("float", 0), 0);
    }

    @Test
    public void facebookOpensInItsAppWhenInstalled() {
        AnuncioActivity activity = Robolectric.buildActivity(AnuncioActivity.class).setup().get();
        IntentUtils.openFacebook(activity, "acmeapps");
        assertEquals(Uri.parse("https://www.facebook.com/acmeapps"), shadowOf(activity).getNextStartedActivity().getData());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.versionCode = 3002850;
        shadowOf(app.getPackageManager()).installPackage(facebook);
        IntentUtils.openFacebook(activity, "acmeapps");
        assertEquals(Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/acmeapps"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void viewByInflatesTheLayout() {
        assertNotNull(InflaterUtils.viewBy(app, R.layout.publicidade).findViewById(R.id.textViewAnuncio));
    }
}
