/*
 * Builds a per-month summary of the current vehicle's refuelings. It does so by folding each
 * Abastecida into a GastoMesTO keyed by its "MM / YYYY" label, then copying the groups into a
 * list, sorting it chronologically and handing it to ListViewAdapterGastoPorMes. All the work
 * happens once in onCreateView, so the list reflects the database as it was when the view was
 * created.
 */
package br.com.sydavo.mediadecombustivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.adapter.ListViewAdapterGastoPorMes;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.model.GastoMesTO;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Groups the current vehicle's refuelings by month and year, then shows the litres and money spent
 * per group, sorted by year and then month.
 */
public class GastosMesFragment extends Fragment {
    private AbastecerRepository abastecerRepository;
    /**
     * Maps each "MM / YYYY" label to its running totals; it is recreated on every onCreateView, so
     * totals never carry over between views.
     */
    private HashMap<String,GastoMesTO> map;
    private ListView listViewGastoMes;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_gastosmes, container, false);

        map = new HashMap<>();

        abastecerRepository = new AbastecerRepository(new DatabaseHelper(getContext()));

        // A null result from the repository leaves the map empty, and the list then shows no rows.
        List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(getContext()));

        if(ls != null){
            for (Abastecida abastecida : ls) {
                String cab = getCabecalho(abastecida);
                // The first entry for a label creates its GastoMesTO and later ones add to it. For
                // example, 20 L for 100 and then 30 L for 150 in the same month give one row of 50
                // L and 250. Entries whose date is not ten characters all fall under the null key.
                if (map.containsKey(cab)) {
                    GastoMesTO to = map.get(cab);
                    to.setLitros(to.getLitros() + abastecida.getQtdLitros());
                    to.setValor(to.getValor() + abastecida.getValorTotal());

                } else {
                    GastoMesTO to = new GastoMesTO();
                    to.setMesAno(cab);
                    to.setLitros(abastecida.getQtdLitros());
                    to.setValor(abastecida.getValorTotal());

                    map.put(cab, to);
                }
            }
        }

        // HashMap iteration order is arbitrary, so the values are copied out and sorted below
        // rather than shown as iterated.
        List<GastoMesTO> lsAdd = new ArrayList<>();

        for (java.util.Map.Entry<String, GastoMesTO> entry : map.entrySet()) {
            lsAdd.add(entry.getValue());
        }

        Comparator<GastoMesTO> comparator = new Comparator<GastoMesTO>() {
            @Override
            public int compare(GastoMesTO um, GastoMesTO dois ) {
                // Labels of the form "MM / YYYY" compare by the year, then by the month. For
                // example "12 / 2019" sorts ahead of "01 / 2020". A null label from a malformed
                // date would throw here.
                return (um.getMesAno().substring(5) + um.getMesAno().substring(0, 2))
                        .compareTo(dois.getMesAno().substring(5) + dois.getMesAno().substring(0, 2));
            }
        };

        // Sorting happens in place on lsAdd before the adapter is built, so the adapter receives
        // the list already in chronological order.
        Collections.sort(lsAdd, comparator);

        this.listViewGastoMes = view.findViewById(R.id.listViewGastoMes);

        this.listViewGastoMes.setAdapter(new ListViewAdapterGastoPorMes(this.getContext(), lsAdd));

        return view;
    }

    public static GastosMesFragment newInstance(int sectionNumber){
        GastosMesFragment fragment = new GastosMesFragment();
        Bundle args = new Bundle();
        args.putInt("number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public GastosMesFragment() {

    }



    /**
     * Reads the month from characters 3 to 5 of the date and the year from characters 6 to 10. For
     * example, "15/03/2020" gives "03 / 2020". The label is null when the entry is null or its
     * date is not exactly ten characters long.
     */
    private String getCabecalho(Abastecida abastecida){
        String cabecalho = null;
        if(abastecida != null && abastecida.getData().length() == 10){
            String mesInt = abastecida.getData().substring(3, 5);
            String ano  = abastecida.getData().substring(6, 10);
            cabecalho = mesInt + " / " + ano;
        }
        return cabecalho;
    }
}
