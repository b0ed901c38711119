/*
 * Checks start-up against the manifest and the clock: the package manager's launch intent must
 * name the splash class, the splash's title views and colour are read before drawing, the main
 * looper is advanced to just before and then past the delay, and the intent the splash starts is
 * replayed to build Home.
 */
package br.com.sydavo.mediadecombustivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.romainpiel.shimmer.ShimmerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a launcher does (the README's start command): the manifest's launcher
 * activity, the splash, opens Home after 1200 ms and finishes; Home is then run.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage resolves the manifest's MAIN/LAUNCHER activity; its class is
        // loaded by name, and the cast to an Activity class is unchecked, hence the suppressed
        // warning.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(SplashScreenActivity.class, launcher);

        // resumed, not yet drawn: drawing starts the title's shimmer, whose frames move the clock
        Activity splash = Robolectric.buildActivity(launcher, launch).create().start().resume().get();
        TextView nomeApp = splash.findViewById(br.com.sydavo.library.R.id.textViewNomeApp);
        assertEquals(context.getString(R.string.app_name), nomeApp.getText().toString());
        ColorDrawable fundo = (ColorDrawable) splash.findViewById(br.com.sydavo.library.R.id.linearLayoutSplachColor).getBackground();
        assertEquals(0xFFFFB74D, fundo.getColor());
        ViewGroup titulo = splash.findViewById(br.com.sydavo.library.R.id.linearLayoutSplach);
        // The title layout's first child is the shimmering text view.
        assertEquals("ACME", ((ShimmerTextView) titulo.getChildAt(0)).getText().toString());

        // The main looper's clock moves only when idled; at 1199 ms nothing has started, and peek
        // leaves the queue untouched.
        ShadowLooper.idleMainLooper(1199, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The next millisecond crosses the delay, so the queued start runs and
        // getNextStartedActivity takes its intent.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built with the splash's own intent, as the system would deliver it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        TextView automovel = home.get().findViewById(R.id.textViewAutomovel);
        TextView media = home.get().findViewById(R.id.editTextMostrarMedia);
        // Prints a summary line to the test output; nothing is asserted on it.
        System.out.println("Started " + launcher.getSimpleName() + ", reached " + home.get().getClass().getSimpleName()
                + ": " + automovel.getText() + ", average " + media.getText());
        assertFalse(home.get().isFinishing());
    }
}
