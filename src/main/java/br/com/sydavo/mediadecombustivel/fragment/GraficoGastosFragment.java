/*
 * Draws a twelve-bar chart of one year's refuelings for the current vehicle. Each bar holds either
 * the litres or the money spent in that month, chosen by the section number. onCreateView
 * configures the chart and wires two buttons that step the year shown in textViewAno. Both the
 * buttons and the initial load call update, which rebuilds the month totals in the shared map and
 * then calls setData to push them into the chart. setData reuses the chart's existing data set
 * when there is one, so switching years updates the bars in place.
 */
package br.com.sydavo.mediadecombustivel.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GraficoGastosFragment extends Fragment implements OnChartValueSelectedListener {
    protected BarChart mChart;
    /**
     * A single RectF is kept and refilled on every selection instead of allocating one each time.
     */
    protected RectF mOnValueSelectedRectF = new RectF();
    /**
     * Set through newInstance; when the system recreates the fragment, onCreateView takes it back
     * from the arguments Bundle.
     */
    Integer position;

    private Button buttonMenos, buttonMais;

    private ListView listViewGastoMes;
    private AbastecerRepository abastecerRepository;
    private TextView textViewAno;
    /**
     * Month number 1 to 12 mapped to that month's total; update replaces it and setData reads it,
     * so update must run first.
     */
    private HashMap<Integer,Double> map;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_grafico_litros, container, false);

        abastecerRepository = new AbastecerRepository(new DatabaseHelper(getContext()));

        buttonMenos = view.findViewById(R.id.buttonMenos);
        buttonMais  = view.findViewById(R.id.buttonMais);
        textViewAno = view.findViewById(R.id.textViewAno);

        buttonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ano = textViewAno.getText().toString();
                // The year label must hold a plain integer or parseInt throws. Each press moves
                // one year, for example 2020 to 2019, and the label is updated before the chart so
                // both show the same year.
                Integer anoInt = Integer.parseInt(ano) - 1;
                textViewAno.setText(String.valueOf(anoInt));
                update(String.valueOf(anoInt));
            }
        });

        buttonMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ano = textViewAno.getText().toString();
                Integer anoInt = Integer.parseInt(ano) + 1;
                textViewAno.setText(String.valueOf(anoInt));
                update(String.valueOf(anoInt));
            }
        });

        mChart = view.findViewById(R.id.chart1);

        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        // An empty string clears the chart's description text.
        mChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // one bar per month

        xAxis.setLabelCount(7);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = mChart.getAxisRight();

        rightAxis.setDrawGridLines(false);

        rightAxis.setLabelCount(8, false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinValue(0f);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // Falls back to the arguments only when setPosition was not called, as happens after the
        // system recreates the fragment with its no-argument constructor.
        if (position == null) {
            position = getArguments().getInt("number");
        }

        // The first chart draws the year that the layout puts in textViewAno, and it needs
        // position to be set already because update reads it.
        update(textViewAno.getText().toString());

        return view;
    }

    private void update(String ano){
        // The repository query is narrowed to the given year string as well as to the current
        // vehicle.
        List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(getContext()), ano);

        map = new HashMap<>();

        // Every month is seeded with zero so months without refuelings still get a bar of height 0
        // and setData finds a value for each of 1 to 12.
        for(Integer i = 1; i <= 12; i++){
           map.put(i, 0d);
        }

        if(ls != null){
            for (Abastecida abastecida : ls) {
                // The month is read from characters 3 to 5 of the date, so "15/03/2020" adds to
                // month 3. A value outside 1 to 12 is skipped by the containsKey check.
                Integer mes = Integer.valueOf(abastecida.getData().substring(3, 5));

                if(map.containsKey(mes)){
                    // position 1 charts litres, any other position charts money spent
                    if(position.equals(1)){
                        map.put(mes,  map.get(mes) + abastecida.getQtdLitros());
                    } else {
                        map.put(mes,  map.get(mes) + abastecida.getValorTotal());
                    }
                }
            }
        }
        setData(ano);
    }

    private void setData(String ano) {
        float start = 0f;

        mChart.getXAxis().setAxisMinValue(start);
        // The map always holds twelve keys, so the axis runs from 0 to 13 and leaves half a slot
        // of margin beside bars 1 and 12.
        mChart.getXAxis().setAxisMaxValue(map.values().size() + 1);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

       for(int i = 1; i <= 12;i++){
           yVals1.add(new BarEntry(i, map.get(i).floatValue()));
       }

        BarDataSet set1;

        // On later calls, such as a year change, the existing data set is updated in place; its
        // label becomes the new year, which the legend displays.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setLabel(ano);
            set1.setValues(yVals1);

            mChart.getData().notifyDataChanged();
            // Both notify calls are needed, the first so the data recomputes its bounds and the
            // second so the chart recomputes axes from them before invalidate redraws.
            mChart.notifyDataSetChanged();

            mChart.requestFocus();
            mChart.refreshDrawableState();
            mChart.requestFocusFromTouch();

            mChart.invalidate();
        } else {
            // On the first call the data set is built with the year as its legend label.
            set1 = new BarDataSet(yVals1, ano);

            set1.setColors(ColorTemplate.MATERIAL_COLORS);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars sit one x unit apart, so a width of 0.9 leaves a gap of 0.1 between neighbours.
            data.setBarWidth(0.9f);

            mChart.setData(data);
        }
    }

    public void setPosition(int position){this.position = position;}

    public GraficoGastosFragment() {

    }

    /**
     * The section number sets position directly, and this is what selects litres or money; it is
     * kept in the arguments too, which survive a recreation.
     */
    public static GraficoGastosFragment newInstance(int sectionNumber){
        GraficoGastosFragment fragment = new GraficoGastosFragment();
        fragment.setPosition(sectionNumber);
        Bundle args = new Bundle();
        args.putInt("number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        if (e == null)
            return;

        // getBarBounds writes the selected bar's rectangle into the shared RectF.
        RectF bounds = mOnValueSelectedRectF;
        mChart.getBarBounds((BarEntry) e, bounds);

        MPPointF point = mChart.getPosition(e, YAxis.AxisDependency.LEFT);
        // The point from getPosition comes from MPPointF's pool and is returned to it with
        // recycleInstance.
        MPPointF.recycleInstance(point);
    }

    @Override
    public void onNothingSelected() {
    }
}
