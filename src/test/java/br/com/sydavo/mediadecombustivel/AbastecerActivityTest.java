/*
 * Drives the fill-up form under Robolectric the way a user would: numbers go in through the picker
 * dialogs the fields open, and salvar stores a row. The tests read that row back through
 * AbastecerRepository or straight from the ABASTECER table. They cover a new entry with a GPS fix,
 * entry under the Brazilian locale, validation of empty fields and dates, and editing a stored
 * row. Price, total and litres are tied: once price and total are picked, the litres field shows
 * the total divided by the price.
 */
package br.com.sydavo.mediadecombustivel;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.codetroopers.betterpickers.datepicker.DatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AbastecerActivityTest {
    /**
     * Repository over its own DatabaseHelper on the same application, so it sees the rows the
     * activity saves.
     */
    private final AbastecerRepository repository = new AbastecerRepository(new DatabaseHelper(RuntimeEnvironment.getApplication()));
    private ActivityController<AbastecerActivity> controller;

    @Before
    public void setUp() {
        // The form saves under the car id kept in this preference. Setting 0 makes every save land
        // on car 0, which is the car the queries below ask for.
        SharedUtils.put(RuntimeEnvironment.getApplication(), "shared.idauto", 0);
    }

    /**
     * Passing a record as the "edit" extra opens the form in edit mode, and null opens it for a
     * new fill-up. The controller is kept so a test can drive the rest of the lifecycle.
     */
    private AbastecerActivity open(Abastecida edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbastecerActivity.class);
        if (edit != null) {
            intent.putExtra("edit", edit);
        }
        controller = Robolectric.buildActivity(AbastecerActivity.class, intent).setup();
        return controller.get();
    }

    private static EditText field(AbastecerActivity form, int id) {
        return form.findViewById(id);
    }

    private static String text(AbastecerActivity form, int id) {
        return field(form, id).getText().toString();
    }

    /**
     * Depth-first search of the picker's views for clickable TextViews whose text equals the key
     * exactly. pick presses the first match, so each key must be found first on the intended
     * button.
     */
    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isClickable()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the field, then on the picker its keys one by one (or sets its date), then "OK". */
    private static void pick(AbastecerActivity form, int fieldId, String keys) {
        form.findViewById(fieldId).performClick();
        // The dialog fragment is attached only after the main looper runs, so the fragment list is
        // read after idling, and the newest fragment is taken as the open picker.
        ShadowLooper.idleMainLooper();
        List<android.support.v4.app.Fragment> fragments = form.getSupportFragmentManager().getFragments();
        View picker = ((DialogFragment) fragments.get(fragments.size() - 1)).getDialog().getWindow().getDecorView();
        List<String> presses = new java.util.ArrayList<>(java.util.Arrays.asList(keys.split("\\|")));
        // A key string with slashes is a dd/MM/yyyy date set directly on the date picker, which
        // counts months from 0: "05/03/2026" becomes setDate(2026, 2, 5). Its presses are then
        // dropped, so only OK is pressed.
        if (keys.contains("/")) {
            String[] date = keys.split("/");
            ((DatePicker) picker.findViewById(R.id.date_picker)).setDate(Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
            presses.clear();
        }
        presses.add("OK");
        for (String key : presses) {
            List<View> found = new java.util.ArrayList<>();
            find(picker, key, found);
            found.get(0).performClick();
        }
        // Idling again lets the picker's result reach the field before the test reads it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedValuesAreSavedForTheSelectedCar() {
        // Location permission, an enabled GPS provider and a simulated fix make the form record
        // -23.5 as the latitude of the saved row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-23.5);
        location.setLongitude(-46.6);
        shadowOf(locationManager).simulateLocation(location);

        AbastecerActivity form = open(null);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(form, R.id.editTextData));
        pick(form, R.id.editTextKm, "1|2|3|4|5");
        pick(form, R.id.editTextLitros, "4|0");
        // Litres picked on their own stay as entered. Once a price of 5.49 and a total of 274.50
        // are picked, the field is rewritten to 50.00, since 274.50 divided by 5.49 is 50.
        assertEquals("40", text(form, R.id.editTextLitros));
        pick(form, R.id.editTextValorLitro, "5|.|4|9");
        pick(form, R.id.editTextValorGasto, "2|7|4|.|5");
        assertEquals("12345", text(form, R.id.editTextKm));
        assertEquals("5.49", text(form, R.id.editTextValorLitro));
        assertEquals("274.50", text(form, R.id.editTextValorGasto));
        assertEquals("50.00", text(form, R.id.editTextLitros));

        pick(form, R.id.editTextData, "05/03/2026");
        assertEquals("05/03/2026", text(form, R.id.editTextData));
        ((Spinner) form.findViewById(R.id.spinnerTipoCombustivel)).setSelection(1);
        ShadowLooper.idleMainLooper();
        field(form, R.id.editTextNomePosto).setText("Posto Sol");
        form.salvar(null);

        List<Abastecida> saved = repository.findAll(0);
        assertEquals(1, saved.size());
        Abastecida a = saved.get(0);
        assertEquals(12345d, a.getKmAbastecida(), 0);
        assertEquals(50d, a.getQtdLitros(), 0);
        assertEquals(5.49, a.getValorLitro(), 0);
        assertEquals(274.5, a.getValorTotal(), 0);
        assertEquals("05/03/2026", a.getData());
        assertEquals("Álcool", a.getCombustivel());
        assertEquals("Posto Sol", a.getNomePosto());
        assertTrue(form.isFinishing());
        assertEquals(-23.5, coordinate("LATITUDE", a.getId()), 0);
        controller.pause().stop().destroy();
        // Destroying the form leaves no location listener registered.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());

        // A second new form starts with the fuel type and station name of the last save.
        AbastecerActivity next = open(null);
        assertEquals("Álcool", ((Spinner) next.findViewById(R.id.spinnerTipoCombustivel)).getSelectedItem());
        assertEquals("Posto Sol", text(next, R.id.editTextNomePosto));
    }

    private double coordinate(String column, int id) {
        android.database.Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM ABASTECER WHERE ID = ?", new String[]{String.valueOf(id)});
        c.moveToFirst();
        double value = c.getDouble(0);
        c.close();
        return value;
    }

    @Test
    public void brazilianFormatsAreReadBack() {
        // The default locale is shared by the whole process, so it is set back in finally to keep
        // later tests off Brazilian formatting.
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            AbastecerActivity form = open(null);
            // Calling the picker callback directly skips the dialogs; the field id tells which
            // field the value is for.
            form.onDialogNumberSet(R.id.editTextKm, null, 0, false, new java.math.BigDecimal("12345"));
            form.onDialogNumberSet(R.id.editTextValorLitro, null, 0, false, new java.math.BigDecimal("5.49"));
            form.onDialogNumberSet(R.id.editTextValorGasto, null, 0, false, new java.math.BigDecimal("274.5"));
            // Under pt-BR the total shows a decimal comma while litres still show 50.00, and both
            // are read back to the same numbers on save.
            assertEquals("274,50", text(form, R.id.editTextValorGasto));
            assertEquals("50.00", text(form, R.id.editTextLitros));
            form.salvar(null);
            Abastecida a = repository.findAll(0).get(0);
            assertEquals(274.5, a.getValorTotal(), 0);
            assertEquals(5.49, a.getValorLitro(), 0);
            assertEquals(50d, a.getQtdLitros(), 0);
            // No location was granted here, so the row keeps the default latitude of 0.
            assertEquals(0d, coordinate("LATITUDE", a.getId()), 0);
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void flagsEveryEmptyFieldAndABadDate() {
        AbastecerActivity form = open(null);
        // A one-digit day and month with a two-digit year is refused with the dd/MM/yyyy hint. All
        // four empty numeric fields are flagged in the same save, so nothing is stored and the
        // form stays open.
        field(form, R.id.editTextData).setText("1/1/15");
        form.salvar(null);
        for (int id : new int[]{R.id.editTextKm, R.id.editTextValorGasto, R.id.editTextLitros, R.id.editTextValorLitro}) {
            assertEquals("Este valor é obrigatório", field(form, id).getError().toString());
        }
        assertEquals("Informe dia/Mês/Ano, exe: 01/01/2015", field(form, R.id.editTextData).getError().toString());
        assertTrue(repository.findAll(0).isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editingUpdatesTheSameRowAndKeepsItsCoordinates() {
        Abastecida original = SampleData.abastecida(0, 1000, 40, 200, "01/03/2026", "Posto A");
        original.setLatitude(-10);
        original.setLongitude(-20);
        repository.merge(original);
        Abastecida row = repository.findAllToList(0).get(0);

        AbastecerActivity form = open(row);
        // The km shows in Double's default text form, while money and litres show two decimals.
        // The price per litre is 200 divided by 40.
        assertEquals("1000.0", text(form, R.id.editTextKm));
        assertEquals("200.00", text(form, R.id.editTextValorGasto));
        assertEquals("5.00", text(form, R.id.editTextValorLitro));
        assertEquals("40.00", text(form, R.id.editTextLitros));
        assertEquals("Posto A", text(form, R.id.editTextNomePosto));
        field(form, R.id.editTextKm).setText("1100");
        form.salvar(null);

        List<Abastecida> rows = repository.findAll(0);
        assertEquals(1, rows.size());
        assertEquals(row.getId(), rows.get(0).getId());
        assertEquals(1100d, rows.get(0).getKmAbastecida(), 0);
        // No location is available in this test, yet the update keeps the row's stored coordinates
        // instead of overwriting them.
        assertEquals(-10d, coordinate("LATITUDE", row.getId()), 0);
        assertEquals(-20d, coordinate("LONGITUDE", row.getId()), 0);
    }
}
