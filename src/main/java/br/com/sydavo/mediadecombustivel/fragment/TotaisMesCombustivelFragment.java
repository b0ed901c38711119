/*
 * Totals the current vehicle's refuelings per month and lists them with
 * ListViewAdapterGastoPorMes. The grouping matches GastosMesFragment: each Abastecida is added
 * into a GastoMesTO keyed by its label, which here names the month in Portuguese, such as "Março /
 * 2020". The groups are copied out of the HashMap without sorting, so rows appear in the map's
 * iteration order. All of this runs once in onCreateView.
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
import java.util.HashMap;
import java.util.List;

public class TotaisMesCombustivelFragment extends Fragment {
    private AbastecerRepository abastecerRepository;
    private HashMap<String,GastoMesTO> map;
    private ListView listViewGastoMes;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_totais_mes_combustivel, container, false);

        // Rebuilt on every onCreateView so totals from a previous view are not added twice.
        map = new HashMap<>();

        abastecerRepository = new AbastecerRepository(new DatabaseHelper(getContext()));

        // Only refuelings of the vehicle returned by AppShare.getAutomovel are grouped.
        List<Abastecida> ls = abastecerRepository.findAll(AppShare.getAutomovel(getContext()));

        if(ls != null){
            for (Abastecida abastecida : ls) {
                String cab = getCabecalho(abastecida);
                // An existing label gets the litres and total value added. A new label starts a
                // GastoMesTO with this entry's figures. For example, two March 2020 entries of 10
                // L at 50 and 15 L at 80 become one "Março / 2020" row of 25 L and 130.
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

        List<GastoMesTO> lsAdd = new ArrayList<>();

        // Rows follow HashMap iteration order, which need not be chronological.
        for (java.util.Map.Entry<String, GastoMesTO> entry : map.entrySet()) {
            lsAdd.add(entry.getValue());
        }

        this.listViewGastoMes = view.findViewById(R.id.listViewGastoMes);

        this.listViewGastoMes.setAdapter(new ListViewAdapterGastoPorMes(this.getContext(), lsAdd));

        return view;
    }

    public static TotaisMesCombustivelFragment newInstance(int sectionNumber){
        TotaisMesCombustivelFragment fragment = new TotaisMesCombustivelFragment();
        Bundle args = new Bundle();
        args.putInt("number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public TotaisMesCombustivelFragment() {

    }



    /**
     * The month comes from characters 3 to 5 of the date and the year from characters 6 to 10, so
     * "15/03/2020" gives "Março / 2020". A null entry, a date that is not ten characters long, or
     * a month code outside "01" to "12" returns null, and all such entries are summed under a
     * single null key.
     */
    private String getCabecalho(Abastecida abastecida){
        String cabecalho = null;
        if(abastecida != null && abastecida.getData().length() == 10){
            String mesInt = abastecida.getData().substring(3, 5);
            String ano  = abastecida.getData().substring(6, 10);
            if("01".equals(mesInt)){
                cabecalho = "Janeiro / " + ano;
            } else if("02".equals(mesInt)){
                cabecalho = "Fevereiro / " + ano;
            } else if("03".equals(mesInt)){
                cabecalho = "Março / " + ano;
            } else if("04".equals(mesInt)){
                cabecalho = "Abríl / " + ano;
            } else if("05".equals(mesInt)){
                cabecalho = "Maio / " + ano;
            } else if("06".equals(mesInt)){
                cabecalho = "Junho / " + ano;
            } else if("07".equals(mesInt)){
                cabecalho = "Julho / " + ano;
            } else if("08".equals(mesInt)){
                cabecalho = "Agosto / " + ano;
            } else if("09".equals(mesInt)){
                cabecalho = "Setembro / " + ano;
            } else if("10".equals(mesInt)){
                cabecalho = "Outubro / " + ano;
            } else if("11".equals(mesInt)){
                cabecalho = "Novembro / " + ano;
            } else if("12".equals(mesInt)){
                cabecalho = "Dezembro / " + ano;
            }
        }
        return cabecalho;
    }
}
