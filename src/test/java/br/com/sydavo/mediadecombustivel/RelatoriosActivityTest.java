/*
 * Tests the four-page reports screen against stored fill-ups: page() turns a tab's list into one
 * text line per row, and the tests cover sample data plus another car's fill-up, a short date,
 * months across a year end, and deleting and editing from the history page.
 */
package br.com.sydavo.mediadecombustivel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;
import io.karim.MaterialTabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RelatoriosActivityTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own repository over the
     * application's database helper.
     */
    private final AbastecerRepository repository = new AbastecerRepository(new DatabaseHelper(RuntimeEnvironment.getApplication()));

    /** Taps the tab, then reads the rows of the page's list, each row's texts joined by " | ". */
    private static List<String> page(RelatoriosActivity reports, int position) {
        MaterialTabs tabs = reports.findViewById(R.id.material_tabs);
        tabs.getChildAt(position).performClick();
        // Idling lets the pager change pages and create the fragment before it is found by
        // FragmentPagerAdapter's tag.
        ShadowLooper.idleMainLooper();
        assertEquals(position, ((ViewPager) reports.findViewById(R.id.view_pager)).getCurrentItem());
        ListView list = (ListView) reports.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows come straight from the adapter with no convert view, so no layout pass is
            // needed; every direct child must be a TextView or the cast fails.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                text.append(c == 0 ? "" : " | ").append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void fourPagesReportTheSampleData() {
        SampleData.insert(RuntimeEnvironment.getApplication());
        // Car 1's fill-up: 500 km, 10 L, R$ 40, so R$ 4.00 a litre; it stays out of the history
        // and month pages but appears among the stations.
        repository.merge(SampleData.abastecida(1, 500, 10, 40, "02/03/2026", "Posto C"));
        RelatoriosActivity reports = Robolectric.buildActivity(RelatoriosActivity.class).setup().get();

        Toolbar toolbar = reports.findViewById(R.id.toolbar);
        assertEquals("Relatórios", toolbar.getTitle());
        assertEquals("Default Car : GGG 9999", toolbar.getSubtitle());
        MaterialTabs tabs = reports.findViewById(R.id.material_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals("TOTAIS POR MÊS", ((TextView) tabs.getChildAt(3)).getText());

        // History, newest first: 1800, 1400, 1000 km; 190 / 35 = 5.428… is shown as 5.43.
        assertEquals(Arrays.asList("1800 | 35.0 L / R$ 5.43 | R$ 190.00 | Gasolina | 20 de Mar de 2026",
                "1400 | 30.0 L / R$ 5.50 | R$ 165.00 | Gasolina | 05 de Mar de 2026",
                "1000 | 40.0 L / R$ 5.00 | R$ 200.00 | Gasolina | 01 de Mar de 2026"), page(reports, 0));
        // Car 0's month totals: 40 + 30 + 35 = 105 L and R$ 555, without car 1's 10 L.
        assertEquals(Arrays.asList("03 / 2026 | 105.00 L | R$ 555.00"), page(reports, 1));
        // One row per station, here in rising litre price; Posto A's two fill-ups give a single
        // row with its 01/03 price.
        assertEquals(Arrays.asList("Posto C, em 02/03/2026 | R$ 4.00 | Gasolina", "Posto A, em 01/03/2026 | R$ 5.00 | Gasolina",
                "Posto B, em 05/03/2026 | R$ 5.50 | Gasolina"), page(reports, 2));
        // Same totals as page 1, with the month written as its Portuguese name.
        assertEquals(Arrays.asList("Março / 2026 | 105.00 L | R$ 555.00"), page(reports, 3));
        ((ViewPager) reports.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());

        shadowOf(reports).clickMenuItem(R.id.actionExportar);
        assertEquals(reports.getString(R.string.mensagem_implementacao), ShadowToast.getTextOfLatestToast());
        // Taps every ImageButton directly in the toolbar, where the navigation button sits; the
        // screen must finish from that.
        for (int c = 0; c < toolbar.getChildCount(); c++) {
            if (toolbar.getChildAt(c) instanceof ImageButton) {
                toolbar.getChildAt(c).performClick();
            }
        }
        assertTrue(reports.isFinishing());
    }

    @Test
    public void aDateNotTenCharactersLongHasNoMonth() {
        // "1/3/2026" has 8 characters, not 10, so both month pages show an empty month label
        // before the totals.
        repository.merge(SampleData.abastecida(0, 1000, 40, 200, "1/3/2026", "Posto A"));
        RelatoriosActivity reports = Robolectric.buildActivity(RelatoriosActivity.class).setup().get();
        assertEquals(Arrays.asList(" | 40.00 L | R$ 200.00"), page(reports, 1));
        assertEquals(Arrays.asList(" | 40.00 L | R$ 200.00"), page(reports, 3));
    }

    @Test
    public void monthsOfTwoYearsListInDateOrder() {
        repository.merge(SampleData.abastecida(0, 1000, 40, 200, "20/12/2025", "Posto A"));
        repository.merge(SampleData.abastecida(0, 1400, 30, 165, "05/01/2026", "Posto B"));
        RelatoriosActivity reports = Robolectric.buildActivity(RelatoriosActivity.class).setup().get();
        // Ordered by date: 12 / 2025 comes before 01 / 2026, although "01" would sort first as
        // text.
        assertEquals(Arrays.asList("12 / 2025 | 40.00 L | R$ 200.00", "01 / 2026 | 30.00 L | R$ 165.00"), page(reports, 1));
    }

    @Test
    public void historyDeletesOnLongPressAndEditsOnTap() {
        SampleData.insert(RuntimeEnvironment.getApplication());
        RelatoriosActivity reports = Robolectric.buildActivity(RelatoriosActivity.class).setup().get();
        ListView list = (ListView) reports.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        // Measuring and laying out the list creates the child rows that getChildAt and the clicks
        // need.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Long-pressing row 0, the 1800 km fill-up, asks for confirmation in an "Excluir" alert.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Excluir", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The 1800 km fill-up is gone from the list and the database; 1400 km is now first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(1400d, ((Abastecida) list.getAdapter().getItem(0)).getKmAbastecida(), 0);
        assertEquals(2, repository.findAll(0).size());

        // Tapping the new row 0 opens the fill-up form with that fill-up under "edit", and the
        // reports screen finishes.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent edit = shadowOf(reports).getNextStartedActivity();
        assertEquals(AbastecerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1400d, ((Abastecida) edit.getSerializableExtra("edit")).getKmAbastecida(), 0);
        assertTrue(reports.isFinishing());
    }
}
