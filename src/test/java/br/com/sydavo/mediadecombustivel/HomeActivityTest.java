/*
 * Tests the home screen, each test on a fresh activity from setUp: the shown car and its average
 * refreshed on resume, the car dialog's pick, new and edit actions, the buttons that start other
 * screens, the about dialog's intents and its toast when no app resolves them, the more-apps menu
 * and back.
 */
package br.com.sydavo.mediadecombustivel;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import br.com.sydavo.library.dialog.DialogSobre;
import br.com.sydavo.library.utils.SharedUtils;
import br.com.sydavo.mediadecombustivel.model.Automovel;
import br.com.sydavo.mediadecombustivel.repository.AutomovelRepository;
import br.com.sydavo.mediadecombustivel.repository.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() {
        // setup() runs create, start, post-create, resume and visible, so views can be found at
        // once; the controller is kept for later pause().resume() calls.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private MaterialDialog openCarDialog() {
        // Calls the handler directly with a null argument; idling the main looper runs posted work
        // so the dialog is showing before it is fetched.
        home.selectCarro(null);
        ShadowLooper.idleMainLooper();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(MaterialDialog dialog, int index) {
        RecyclerView list = dialog.getRecyclerView();
        // Measuring and laying the list out at 1000 x 1000 makes it bind view holders; without a
        // layout findViewHolderForAdapterPosition returns null and the click fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private Automovel addCar(String nome) {
        Automovel auto = new Automovel();
        auto.setNome(nome);
        auto.setPlaca("ABC 1234");
        // Keeps the id merge returns, so a test can compare it with the stored selection.
        auto.setId(new AutomovelRepository(new DatabaseHelper(home)).merge(auto).intValue());
        return auto;
    }

    @Test
    public void showsSelectedCarAndItsAverageRefreshedOnResume() {
        assertEquals("Default Car", text(R.id.textViewAutomovel));
        assertEquals("0.0", text(R.id.editTextMostrarMedia));

        // The data arrives after the screen is built, so only the pause and resume make it show;
        // 12.3 is 800 km over the 65 L after the first fill-up, to one decimal.
        SampleData.insert(home);
        controller.pause().resume();
        assertEquals("12.3", text(R.id.editTextMostrarMedia));
    }

    @Test
    public void oneFillUpGivesZeroAverage() {
        // A single fill-up gives no distance to average over, and the screen shows 0.0.
        new br.com.sydavo.mediadecombustivel.repository.AbastecerRepository(new DatabaseHelper(home))
                .merge(SampleData.abastecida(0, 1000, 40, 200, "01/03/2026", "Posto A"));
        controller.pause().resume();
        assertEquals("0.0", text(R.id.editTextMostrarMedia));
    }

    @Test
    public void carDialogSelectsThePickedCar() {
        Automovel outro = addCar("Fusca");
        // The pause and resume come before opening the dialog, so the car added after setup is
        // listed.
        controller.pause().resume();
        MaterialDialog dialog = openCarDialog();
        assertEquals(Arrays.asList("Default Car", "Fusca"), Arrays.asList(dialog.getItems().toArray()));

        pick(dialog, 1);
        // With row 1 picked, the positive button stores that car's id under "shared.idauto" and
        // shows its name.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(outro.getId(), SharedUtils.getInt(home, "shared.idauto", -1));
        assertEquals("Fusca", text(R.id.textViewAutomovel));
    }

    @Test
    public void carDialogWithoutPickAsksForACar() {
        MaterialDialog dialog = openCarDialog();
        // With no row picked, the positive button toasts, and the negative button starts nothing
        // and leaves the shown car unchanged.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Selecione o Automóvel", ShadowToast.getTextOfLatestToast());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Default Car", text(R.id.textViewAutomovel));
    }

    @Test
    public void carDialogOpensTheFormNewOrForEditing() {
        MaterialDialog dialog = openCarDialog();
        // The neutral button opens the car form with no extras, that is, for a new car.
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        Intent novo = shadowOf(home).getNextStartedActivity();
        assertEquals(CadastrarAutomovelActivity.class.getName(), novo.getComponent().getClassName());
        assertNull(novo.getExtras());

        dialog = openCarDialog();
        // With a row picked, the negative button opens the same form with the picked car under
        // "edit".
        pick(dialog, 0);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        Intent editar = shadowOf(home).getNextStartedActivity();
        assertEquals("Default Car", ((Automovel) editar.getSerializableExtra("edit")).getNome());
    }

    @Test
    public void buttonsOpenTheirScreens() {
        Class<?>[] telas = {AbastecerActivity.class, RelatoriosActivity.class, DetalharActivity.class,
                ApurarMediaActivity.class, GasolinaAlcoolActivity.class, GraficosActivity.class};
        String[] botoes = {"Abastecer", "Relatórios", "Detalhes", "Média real", "Álcool ou gasolina", "Gráficos"};
        // telas and botoes are parallel arrays; getNextStartedActivity removes the intent it
        // returns, so each click must start exactly one activity for later checks to line up.
        for (int i = 0; i < telas.length; i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring
            // case; the first match is clicked.
            home.getWindow().getDecorView().findViewsWithText(found, botoes[i], View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals(telas[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aboutDialogButtonsSendTheirIntents() {
        shadowOf(home).clickMenuItem(R.id.actionSobre);
        Dialog sobre = ShadowDialog.getLatestDialog();
        assertTrue(sobre instanceof DialogSobre);
        // The dialog's title bar must have this exact ARGB background colour.
        assertEquals(0xFFF57C00, ((ColorDrawable) sobre.findViewById(br.com.sydavo.library.R.id.linearLayoutDialogTitle).getBackground()).getColor());

        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogAvaliar).performClick();
        // Rating and checking for updates open the same market details URI.
        assertEquals(Uri.parse("market://details?id=com.example.mediacarro"), shadowOf(home).getNextStartedActivity().getData());
        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogVerificarAtualizacao).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.mediacarro"), shadowOf(home).getNextStartedActivity().getData());
        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogCompartilhar).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.example.mediacarro"));
        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogMail).performClick();
        // The mail button's started intent wraps, under EXTRA_INTENT, a SENDTO intent with a
        // mailto URI and the contact subject.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Média de Combustível - Contato", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogMoreApps).performClick();
        assertEquals(Uri.parse("market://search?q=pub:Sample+Publisher"), shadowOf(home).getNextStartedActivity().getData());
        int[] sites = {br.com.sydavo.library.R.id.buttonDialogWebSite, br.com.sydavo.library.R.id.buttonDialogFace, br.com.sydavo.library.R.id.buttonDialogGoogle};
        for (int site : sites) {
            sobre.findViewById(site).performClick();
            // startsWith("http") accepts both http and https for each of the three site buttons.
            assertTrue(shadowOf(home).getNextStartedActivity().getData().getScheme().startsWith("http"));
        }

        sobre.findViewById(br.com.sydavo.library.R.id.buttonDialogSair).performClick();
        assertFalse(sobre.isShowing());
    }

    @Test
    public void aboutDialogToastsWhenNoAppTakesTheIntent() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves a started intent, which the dialog must turn into the not-available toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(home).clickMenuItem(R.id.actionSobre);
        ShadowDialog.getLatestDialog().findViewById(br.com.sydavo.library.R.id.buttonDialogAvaliar).performClick();
        assertEquals(home.getString(R.string.recurso_nao_disponivel_para_o_aparelho), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreAppsMenuOpensTheMarketSearch() {
        shadowOf(home).clickMenuItem(R.id.actionMaisApps);
        // The menu item starts the same market search as the about dialog's more-apps button.
        assertEquals(Uri.parse("market://search?q=pub:Sample+Publisher"), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backLeavesWithoutAnAd() {
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
