/*
 * Checks the charts screen: page() taps a tab and fetches that page's view, bars() turns its first
 * bar data set into text, and month totals of the sample fill-ups are compared across year changes
 * and an activity recreation.
 */
package br.com.sydavo.mediadecombustivel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import io.karim.MaterialTabs;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GraficosActivityTest {

    /**
     * Idling the main looper after the click lets the pager switch and create the fragment;
     * FragmentPagerAdapter tags it "android:switcher:<pager id>:<position>", which is how it is
     * found.
     */
    private static View page(GraficosActivity charts, int position) {
        ((MaterialTabs) charts.findViewById(R.id.material_tabs)).getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        return charts.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** The data set's label and the twelve bars' heights, "2026: 0 0 105 0 ...". */
    private static String bars(View page) {
        IBarDataSet set = ((BarChart) page.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        StringBuilder text = new StringBuilder(set.getLabel() + ":");
        for (BarEntry e : set.getEntries()) {
            // Heights are rounded to whole numbers, so 105.0 prints as 105.
            text.append(" ").append(Math.round(e.getY()));
        }
        return text.toString();
    }

    @Test
    public void barsHoldTheMonthTotalsOfTheYearShown() {
        SampleData.insert(RuntimeEnvironment.getApplication());
        ActivityController<GraficosActivity> controller = Robolectric.buildActivity(GraficosActivity.class).setup();
        GraficosActivity charts = controller.get();
        Toolbar toolbar = charts.findViewById(R.id.toolbar);
        assertEquals("Gráficos", toolbar.getTitle());
        assertEquals("Default Car : GGG 9999", toolbar.getSubtitle());

        View litros = page(charts, 0);
        assertEquals("2026", ((TextView) litros.findViewById(R.id.textViewAno)).getText());
        // Index 2 of the twelve bars is March, holding the litres 40 + 30 + 35 = 105.
        assertEquals("2026: 0 0 105 0 0 0 0 0 0 0 0 0", bars(litros));
        // The minus and plus buttons step the shown year back and forth; 2025 has no fill-ups, so
        // every bar is zero.
        litros.findViewById(R.id.buttonMenos).performClick();
        assertEquals("2025", ((TextView) litros.findViewById(R.id.textViewAno)).getText());
        assertEquals("2025: 0 0 0 0 0 0 0 0 0 0 0 0", bars(litros));
        litros.findViewById(R.id.buttonMais).performClick();
        assertEquals("2026: 0 0 105 0 0 0 0 0 0 0 0 0", bars(litros));

        // Page 1 charts money: R$ 200 + 165 + 190 = 555 in March.
        assertEquals("2026: 0 0 555 0 0 0 0 0 0 0 0 0", bars(page(charts, 1)));

        // Recreation rebuilds the activity and its fragments; both pages must show the same year
        // and totals again.
        charts = controller.recreate().get();
        assertEquals("2026: 0 0 105 0 0 0 0 0 0 0 0 0", bars(page(charts, 0)));
        assertEquals("2026: 0 0 555 0 0 0 0 0 0 0 0 0", bars(page(charts, 1)));
    }
}
