/*
 * Shows the list returned by the repository's findAllMelhorPosto in a ListView through
 * ListViewAdapterMelhorPosto. Unlike the other history fragments, the query takes no vehicle from
 * AppShare. The list is loaded once per onCreateView.
 */
package br.com.sydavo.mediadecombustivel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.adapter.ListViewAdapterMelhorPosto;
import br.com.sydavo.mediadecombustivel.model.GastoMesTO;
import br.com.sydavo.mediadecombustivel.model.MenorPrecoTO;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import java.util.HashMap;
import java.util.List;

public class PostosPrecoFragment extends Fragment {

    private AbastecerRepository abastecerRepository;
    private HashMap<String,GastoMesTO> map;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_postos_preco, container, false);

        map = new HashMap<>();

        abastecerRepository = new AbastecerRepository(new DatabaseHelper(getContext()));

        // The query runs on the main thread during view creation, so the list shows the database
        // state at that moment.
        List<MenorPrecoTO> ls = abastecerRepository.findAllMelhorPosto();

        this.listView = view.findViewById(R.id.listView);

        this.listView.setAdapter(new ListViewAdapterMelhorPosto(this.getContext(), ls));

        return view;
    }

    /**
     * Stores the section number in the arguments Bundle under "number", the same key the sibling
     * fragments use.
     */
    public static PostosPrecoFragment newInstance(int sectionNumber){
        PostosPrecoFragment fragment = new PostosPrecoFragment();
        Bundle args = new Bundle();
        args.putInt("number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public PostosPrecoFragment() {

    }
}
