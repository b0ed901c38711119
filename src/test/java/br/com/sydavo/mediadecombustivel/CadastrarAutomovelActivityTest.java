/*
 * Drives the car form: a new car is saved and becomes the selected one, required fields are
 * flagged, a stored car is edited in place, and deletion is refused while only one car exists. The
 * tests expect a fresh database to hold car 0 already, named Default Car with plate GGG 9999,
 * which is why counts start at 1. The selected car is read from the "shared.idauto" preference.
 */
package br.com.sydavo.mediadecombustivel;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CadastrarAutomovelActivityTest {
    private final AutomovelRepository repository = new AutomovelRepository(new DatabaseHelper(RuntimeEnvironment.getApplication()));

    /**
     * A car passed as the "edit" extra opens the form in edit mode, and null opens it empty.
     */
    private CadastrarAutomovelActivity open(Automovel edit) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CadastrarAutomovelActivity.class);
        if (edit != null) {
            intent.putExtra("edit", edit);
        }
        return Robolectric.buildActivity(CadastrarAutomovelActivity.class, intent).setup().get();
    }

    private EditText field(CadastrarAutomovelActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void savesANewCarAndSelectsIt() {
        CadastrarAutomovelActivity form = open(null);
        // The delete button is hidden for a new car and shown when editing.
        assertEquals(View.GONE, form.findViewById(R.id.buttonDeletar).getVisibility());
        field(form, R.id.editTextNome).setText("Fusca");
        field(form, R.id.editTextPlaca).setText("ABC 1234");
        field(form, R.id.editTextKmInicial).setText("1500");
        form.salvar(null);

        // Saving stores the new car's id as the selected car, so the saved row is found through
        // that preference.
        Automovel saved = repository.findOne(SharedUtils.getInt(form, "shared.idauto", 0));
        assertEquals("Fusca", saved.getNome());
        assertEquals("ABC 1234", saved.getPlaca());
        assertEquals(1500d, saved.getKmInicial(), 0);
        assertTrue(form.isFinishing());
    }

    @Test
    public void flagsEachMissingRequiredField() {
        CadastrarAutomovelActivity form = open(null);
        // Spaces alone count as missing, and both the empty name and the blank plate are flagged
        // in one save. The count stays at the single car already there.
        field(form, R.id.editTextPlaca).setText("   ");
        form.salvar(null);
        assertEquals("Obrigatório", field(form, R.id.editTextNome).getError().toString());
        assertEquals("Obrigatório", field(form, R.id.editTextPlaca).getError().toString());
        assertEquals(1, repository.findAll().size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void editsTheSameCar() {
        CadastrarAutomovelActivity form = open(repository.findOne(0));
        assertEquals("Default Car", field(form, R.id.editTextNome).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.buttonDeletar).getVisibility());
        field(form, R.id.editTextNome).setText("Meu carro");
        form.salvar(null);

        List<Automovel> cars = repository.findAll();
        assertEquals(1, cars.size());
        assertEquals("Meu carro", cars.get(0).getNome());
        // Only the name was changed; the stored plate is kept and no second row is made.
        assertEquals("GGG 9999", cars.get(0).getPlaca());
    }

    @Test
    public void deletesOnlyWhileAnotherCarIsLeft() {
        CadastrarAutomovelActivity form = open(repository.findOne(0));
        form.findViewById(R.id.buttonDeletar).performClick();
        // With car 0 as the only car, delete shows this toast and removes nothing.
        assertEquals("Não pode excluir, tem apenas um veículo!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, repository.findAll().size());

        Automovel outro = new Automovel();
        outro.setNome("Fusca");
        outro.setPlaca("ABC 1234");
        // merge returns the stored id as a number, taken as int to compare with the preference.
        int idOutro = repository.merge(outro).intValue();
        form = open(repository.findOne(0));
        form.findViewById(R.id.buttonDeletar).performClick();

        assertEquals(1, repository.findAll().size());
        // Deleting the selected car switches the selection to the remaining one and closes the
        // form.
        assertEquals(idOutro, (int) SharedUtils.getInt(form, "shared.idauto", 0));
        assertTrue(form.isFinishing());
    }
}
