/*
 * Drives the library's shared screen features through AnuncioActivity under Robolectric: the
 * banner and more-apps button, the about dialog, the banner count kept in shared preferences, and
 * the welcome dialog with its opt-out. Each test gets a fresh activity built through setup().
 * Started intents are read back from the activity's shadow in the order they were launched.
 */
package br.com.sydavo.library;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import br.com.sydavo.library.dialog.DialogBemVindo;
import br.com.sydavo.library.utils.ActivityUtils;
import br.com.sydavo.library.utils.PublicidadeUtils;
import br.com.sydavo.library.utils.SharedUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Store search address that every more-apps button in these tests is expected to open.
     */
    private static final Uri MAIS_APPS = Uri.parse("market://search?q=pub:Sample+Publisher");
    private final AnuncioActivity activity = Robolectric.buildActivity(AnuncioActivity.class).setup().get();

    @Test
    public void bannerAndMoreAppsButton() {
        // Requesting the banner is expected to hide the textual ad placeholder.
        activity.requestBanner();
        assertEquals(View.GONE, activity.findViewById(R.id.textViewAnuncio).getVisibility());
        activity.buttonOpemApps();
        activity.findViewById(R.id.buttonMaisApps).performClick();
        assertEquals(MAIS_APPS, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aboutDialogMailsMoreAppsAndCloses() {
        activity.showDialogSobre(activity);
        Dialog sobre = ShadowDialog.getLatestDialog();
        sobre.findViewById(R.id.buttonDialogMail).performClick();
        // The mail button starts an intent whose EXTRA_INTENT carries the actual mail intent, so
        // the subject is read from that nested intent.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sugestão", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        sobre.findViewById(R.id.buttonDialogMoreApps).performClick();
        assertEquals(MAIS_APPS, shadowOf(activity).getNextStartedActivity().getData());
        sobre.findViewById(R.id.buttonDialogSair).performClick();
        assertFalse(sobre.isShowing());

        // The two-argument ActivityUtils variant builds its own about dialog, and that one also
        // has a rate button.
        ActivityUtils.showDialogSobre(activity, "App");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buttonDialogAvaliar));
    }

    @Test
    public void bannerShowsExceptOnceAtTheSecondCount() {
        // Trace of the count: a fresh state shows the banner, and one increment still shows it.
        // The second increment makes the next check return false and reset the stored counter to
        // 0, after which the banner shows again. The activity methods and the PublicidadeUtils
        // statics share one stored count.
        assertTrue(activity.showBanner());
        activity.addShareCountPublicidade();
        assertTrue(PublicidadeUtils.showBanner(activity));
        PublicidadeUtils.addShareCountPublicidade(activity);
        assertFalse(activity.showBanner());
        assertEquals(0L, (long) SharedUtils.getLong(activity, "COUNT.BANNER.INTERSTICAL", -1L));
        assertTrue(PublicidadeUtils.showBanner(activity));
    }

    @Test
    public void welcomeDialogShowsUntilOptedOut() {
        DialogBemVindo bemVindo = new DialogBemVindo(activity);
        bemVindo.show();
        bemVindo.findViewById(R.id.checkBoxNaoMostrarMais).performClick();
        // Ticking the box and leaving through the more-apps button opens the store and closes the
        // dialog, but the opt-out is not stored, since the next dialog still shows.
        bemVindo.findViewById(R.id.buttonMaisApp).performClick();
        assertEquals(MAIS_APPS, shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(bemVindo.isShowing());

        bemVindo = new DialogBemVindo(activity);
        bemVindo.show();
        assertTrue(bemVindo.isShowing());
        bemVindo.findViewById(R.id.checkBoxNaoMostrarMais).performClick();
        // Leaving through the start-now button with the box ticked stores false under NAME_SHARE,
        // and show() then keeps the third dialog hidden.
        bemVindo.findViewById(R.id.buttonIniciarAgora).performClick();
        assertFalse(bemVindo.isShowing());
        assertFalse(SharedUtils.getBoolean(activity, DialogBemVindo.NAME_SHARE, true));

        bemVindo = new DialogBemVindo(activity);
        bemVindo.show();
        assertFalse(bemVindo.isShowing());
    }
}
