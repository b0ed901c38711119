/*
 * Lists the refuelings stored for the vehicle held in AppShare and lets the user delete or edit
 * them. onCreateView fills the list from the repository and registers this fragment as both item
 * listener and long-press listener. A long press opens a confirmation dialog that deletes the
 * entry and reloads the list. A tap hands the entry to AbastecerActivity for editing and closes
 * the hosting activity.
 */
package br.com.sydavo.mediadecombustivel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import br.com.sydavo.mediadecombustivel.AbastecerActivity;
import br.com.sydavo.mediadecombustivel.Base.AppShare;
import br.com.sydavo.mediadecombustivel.R;
import br.com.sydavo.mediadecombustivel.adapter.ListViewAdapter;
import br.com.sydavo.mediadecombustivel.model.Abastecida;
import br.com.sydavo.mediadecombustivel.repository.AbastecerRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

public class AbastecerFragment extends Fragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Holds the most recently long-pressed entry so the dialog's anonymous "Sim, excluir" listener
     * can read it later, when the dialog is confirmed.
     */
    private Abastecida  abastecidaSelecionada;
    private ListView listViewHistorico;
    private AbastecerRepository abastecerRepository;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_abastecidas, container, false);

        // The repository is created on each view creation, so it is available to both click
        // handlers only after onCreateView has run.
        abastecerRepository = new AbastecerRepository(new DatabaseHelper(getContext()));

        listViewHistorico = view.findViewById(R.id.listViewHistorico);

        // The list shows only refuelings of the vehicle that AppShare.getAutomovel returns for
        // this context.
        listViewHistorico.setAdapter(new ListViewAdapter(getContext(), abastecerRepository.findAllToList(AppShare.getAutomovel(getContext()))));

        listViewHistorico.setOnItemLongClickListener(this);

        listViewHistorico.setOnItemClickListener(this);

        return view;
    }

    public static AbastecerFragment newInstance(int sectionNumber){
        AbastecerFragment fragment = new AbastecerFragment();

        Bundle args = new Bundle();
        args.putInt("number", sectionNumber);
        fragment.setArguments(args);

        return fragment;
    }

    public AbastecerFragment() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id){
        // The item is taken from the list view, so it matches the adapter set most recently,
        // including one rebuilt after a deletion.
        abastecidaSelecionada = (Abastecida)listViewHistorico.getItemAtPosition(position);

        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle("Excluir");
        alert.setMessage("Isso alterará os dados da média, deseja continuar?");
        alert.setPositiveButton("Sim, excluir", new DialogInterface.OnClickListener() {
           @Override
           public void onClick( DialogInterface dialog, int which ){
                abastecerRepository.delete(abastecidaSelecionada);
                // After the delete, a fresh adapter is built from a new query so the removed entry
                // disappears.
                listViewHistorico.setAdapter(new ListViewAdapter(getContext(), abastecerRepository.findAll(AppShare.getAutomovel(getContext()))));
                dialog.dismiss();
           }
        });

        alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ){
                dialog.dismiss();
            }
        });

        alert.show();

        // Returning true marks the long press as consumed, so the list does not also fire
        // onItemClick for the same touch.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id){
        Abastecida a = (Abastecida) adapter.getAdapter().getItem(position);
        Intent i = new Intent(getContext(), AbastecerActivity.class);
        // The entry travels under the key "edit"; this putExtra call compiles only because
        // Abastecida is Serializable or Parcelable.
        i.putExtra("edit", a);
        startActivity(i);
        // Finishing the host activity means pressing back from the editor does not return to this
        // stale list.
        getActivity().finish();
    }
}
