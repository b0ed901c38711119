/*
 * Adapts a list of MenorPrecoTO entries to rows showing the station name with its date, the lowest
 * price and the fuel type. There is one row per element in order, with ids equal to positions.
 * Inflated rows keep their text views in a tag-stored ViewHolder for reuse.
 */
package br.com.sydavo.mediadecombustivel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.model.MenorPrecoTO;

import java.text.DecimalFormat;
import java.util.List;

public class ListViewAdapterMelhorPosto extends BaseAdapter {

    private List<MenorPrecoTO> lsTo;
    private Context context;
    private DecimalFormat decimalFormat;

    public ListViewAdapterMelhorPosto(Context context, List<MenorPrecoTO> menorPrecoTOs) {
        this.context = context;
        this.lsTo = menorPrecoTOs;
        // Prices keep between two and four decimals: 5.4 becomes "5.40", 5.479 stays "5.479", and
        // 5.12346 rounds to "5.1235". Separators follow the default locale.
        decimalFormat = new DecimalFormat("#,##0.00##");
    }

    public int getCount() {
        return lsTo.size();
    }

    public Object getItem(int position) {
        return lsTo.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vg) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_preco_posto, null);
            viewHolder = new ViewHolder();
            viewHolder.textViewNome = (TextView) view.findViewById(R.id.textViewNome);
            viewHolder.textViewPreco = (TextView) view.findViewById(R.id.textViewPreco);
            viewHolder.textViewCombustivel = (TextView) view.findViewById(R.id.textViewCombustivel);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        MenorPrecoTO to = lsTo.get(position);
        // The date is appended as stored, without parsing or reformatting.
        viewHolder.textViewNome.setText(to.getNomePosto() + ", em " + to.getData());
        viewHolder.textViewPreco.setText("R$ " + decimalFormat.format(to.getValorMinimo()));
        viewHolder.textViewCombustivel.setText(to.getCombustivel());

        return view;
    }

    /**
     * Caches the three text views of an inflated row.
     */
    private static class ViewHolder {
        TextView textViewNome;
        TextView textViewPreco;
        TextView textViewCombustivel;
    }
}
