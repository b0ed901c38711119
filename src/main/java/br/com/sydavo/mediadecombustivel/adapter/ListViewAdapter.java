/*
 * Adapts a list of Abastecida records to list rows, one row per element in order, with item ids
 * equal to positions. getView inflates a row only when no recycled view is passed in, and caches
 * the row's text views in a ViewHolder stored as its tag. It then fills in kilometres, litres with
 * price per litre, total cost, fuel type and a reformatted date.
 */
package br.com.sydavo.mediadecombustivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.model.Abastecida;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListViewAdapter extends BaseAdapter {

    private List<Abastecida> lsAbastecida;
    private Context context;
    private DecimalFormat decimalFormat;
    private DecimalFormat decimalFormatSingle;
    private SimpleDateFormat format;
    private SimpleDateFormat formatParse;

    /**
     * Keeps the caller's list itself, so counts and rows reflect its current contents. The
     * "#,##0.00" pattern turns 1234.5 into "1,234.50", and "#####0" rounds 45231.6 to "45232".
     * Separators and month abbreviations follow the default locale.
     */
    public ListViewAdapter(Context context, List<Abastecida> lsAbastecida) {
        this.context = context;
        this.lsAbastecida = lsAbastecida;
        format = new SimpleDateFormat("dd 'de' MMM 'de' yyyy");
        formatParse = new SimpleDateFormat("dd/MM/yyyy");
        decimalFormat = new DecimalFormat("#,##0.00");
        decimalFormatSingle = new DecimalFormat("#####0");
    }

    public int getCount() {
        return lsAbastecida.size();
    }

    public Object getItem(int position) {
        return lsAbastecida.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_view, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewCombustivel = (TextView) view.findViewById(R.id.textViewCombustivel);
            viewHolder.textViewKm = (TextView) view.findViewById(R.id.textViewKm);
            viewHolder.textViewLitrosValor = (TextView) view.findViewById(R.id.textViewLitrosValor);
            viewHolder.textViewValorTotal = (TextView) view.findViewById(R.id.textViewValorTotal);
            viewHolder.textViewData = (TextView) view.findViewById(R.id.textViewData);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Abastecida ab = lsAbastecida.get(position);
        viewHolder.textViewKm.setText(decimalFormatSingle.format(ab.getKmAbastecida()));
        // Litres are concatenated in their own string form without formatting, while the price per
        // litre is shown with two decimals.
        viewHolder.textViewLitrosValor.setText(ab.getQtdLitros() + " L / " + "R$ " + decimalFormat.format(ab.getValorLitro()));
        viewHolder.textViewValorTotal.setText("R$ " + decimalFormat.format(ab.getValorTotal()));

        // A record without a fuel type shows none, not the previous record's of a reused row.
        if(ab.getCombustivel() != null){
            viewHolder.textViewCombustivel.setText(ab.getCombustivel());
        }else{
            viewHolder.textViewCombustivel.setText("");
        }

        // A date stored as dd/MM/yyyy is shown as day, abbreviated month and year. Text that fails
        // to parse shows "-", and a null date shows a fixed label.
        if(ab.getData() != null){
            Date data;
            try {
                data = formatParse.parse(ab.getData());
                viewHolder.textViewData.setText(format.format(data));
            }catch(Exception e){
                viewHolder.textViewData.setText("-");
            }
        }else{
            viewHolder.textViewData.setText("Datas anteriores");
        }

        return view;
    }

    /**
     * Caches the row's text views so recycled rows skip repeated findViewById lookups.
     */
    private static class ViewHolder {
        TextView textViewCombustivel;
        TextView textViewKm;
        TextView textViewLitrosValor;
        TextView textViewValorTotal;
        TextView textViewData;
    }
}
