/*
 * Creates, edits or deletes a vehicle. An "edit" extra prefills the form and enables the delete
 * button. salvar requires a name and plate, merges the vehicle and stores the id returned by merge
 * under "shared.idauto". excluir refuses to remove the last vehicle, and after a deletion it
 * stores another vehicle's id under the same key. Both actions close the screen when they succeed.
 */
package br.com.sydavo.mediadecombustivel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.library.utils.StringUtils;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import java.util.List;

public class CadastrarAutomovelActivity extends BaseProjectActivity {

    private EditText editTextNome, editTextPlaca, editTextKmInicial;
    private Automovel automovelEdit;
    private AutomovelRepository automovelRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastrar_automovel);
        automovelRepository = new AutomovelRepository(new DatabaseHelper(this));
        editTextNome = (EditText) findViewById(R.id.editTextNome);
        editTextPlaca = (EditText) findViewById(R.id.editTextPlaca);
        editTextKmInicial = (EditText) findViewById(R.id.editTextKmInicial);
        Button btDeletar = (Button) findViewById(R.id.buttonDeletar);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("edit") != null) {
                automovelEdit = (Automovel) extras.get("edit");
                editTextNome.setText(automovelEdit.getNome());
                editTextPlaca.setText(automovelEdit.getPlaca());
                editTextKmInicial.setText(String.valueOf(automovelEdit.getKmInicial()));
            }
        }

        // Delete is shown only for a vehicle that already has an id, which guarantees
        // automovelEdit is non-null whenever excluir runs.
        if (automovelEdit == null || automovelEdit.getId() == null) {
            btDeletar.setVisibility(View.GONE);
        } else {
            btDeletar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list is read before deleting, so it still holds the deleted vehicle until the loop below
     * removes it by id.
     */
    public void excluir(View v) {
        List<Automovel> ls = automovelRepository.findAll();
        // At least one vehicle must always remain; with a single vehicle only a toast is shown.
        if (ls.size() > 1) {
            automovelRepository.delete(automovelEdit);
            for (int i = 0; i < ls.size(); i++) {
                if (ls.get(i).getId().equals(automovelEdit.getId())) {
                    ls.remove(i);
                    break;
                }
            }
            // With the deleted entry removed, the first remaining vehicle becomes the stored
            // selection; the size check above makes sure one exists.
            SharedUtils.put(this, "shared.idauto", ls.get(0).getId());
            onBackPressed();
        } else {
            Toast.makeText(this, "Não pode excluir, tem apenas um veículo!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Name and plate are required, and both are checked so that every missing field is flagged.
     */
    public void salvar(View v) {
        boolean valida = false;
        if (StringUtils.isBlank(editTextNome.getText().toString())) {
            editTextNome.setError("Obrigatório");
            valida = true;
        }
        if (StringUtils.isBlank(editTextPlaca.getText().toString())) {
            editTextPlaca.setError("Obrigatório");
            valida = true;
        }
        if (!valida) {
            // In create mode a new Automovel is built here, so a second save on the same screen
            // would reuse this object.
            if (automovelEdit == null) {
                automovelEdit = new Automovel();
            }
            automovelEdit.setNome(editTextNome.getText().toString());
            automovelEdit.setPlaca(editTextPlaca.getText().toString());
            // Km inicial is optional; when blank, the previous value is kept (the edited one, or
            // the new object's default), and text that Double cannot parse throws
            // NumberFormatException.
            if (StringUtils.isNotBlank(editTextKmInicial.getText().toString())) {
                automovelEdit.setKmInicial(new Double(editTextKmInicial.getText().toString()));
            }
            // The number returned by merge becomes the selected vehicle, so a newly created or
            // edited vehicle is current when the screen closes.
            SharedUtils.put(this, "shared.idauto", automovelRepository.merge(automovelEdit).intValue());

            onBackPressed();
        }
    }
}
