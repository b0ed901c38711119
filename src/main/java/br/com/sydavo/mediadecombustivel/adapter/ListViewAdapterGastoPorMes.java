/*
 * Adapts a list of GastoMesTO monthly totals to list rows, one per element in order, with ids
 * equal to positions. Recycled rows reuse the text views cached in their tag. Each row shows the
 * month-year text as given, the litres with " L" and the value prefixed with "R$".
 */
package br.com.sydavo.mediadecombustivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.model.GastoMesTO;

import java.text.DecimalFormat;
import java.util.List;

public class ListViewAdapterGastoPorMes extends BaseAdapter {

    private List<GastoMesTO> ls;
    private Context context;
    private DecimalFormat decimalFormat;

    public ListViewAdapterGastoPorMes(Context context, List<GastoMesTO> gastoMesTOs) {
        this.context = context;
        this.ls = gastoMesTOs;
        // Both numbers use two fixed decimals with grouping; for example, 87.456 litres becomes
        // "87.46" and 1500 becomes "1,500.00", with separators following the default locale.
        decimalFormat = new DecimalFormat("#,##0.00");
    }

    public int getCount() {
        return ls.size();
    }

    public Object getItem(int position) {
        return ls.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_gastos_mes, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewLitros = (TextView) view.findViewById(R.id.textViewLitros);
            viewHolder.textViewValor = (TextView) view.findViewById(R.id.textViewValor);
            viewHolder.textViewData = (TextView) view.findViewById(R.id.textViewData);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        GastoMesTO to = ls.get(position);
        // The month-year string is displayed unchanged.
        viewHolder.textViewData.setText(to.getMesAno());
        viewHolder.textViewLitros.setText(decimalFormat.format(to.getLitros()) + " L");
        viewHolder.textViewValor.setText("R$ " + decimalFormat.format(to.getValor()));

        return view;
    }

    /**
     * Holds the row's three text views between recycled uses.
     */
    private static class ViewHolder {
        TextView textViewData;
        TextView textViewLitros;
        TextView textViewValor;
    }
}
