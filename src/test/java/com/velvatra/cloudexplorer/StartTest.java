/*
 * Drives the app's start through Launcher and checks which screens appear, and in what order. A
 * first run goes from the intro through the splash to the main screen, and an enabled app lock
 * leads to the PIN screen. The intro's permission dialog must still close on its button after the
 * activity is recreated. Storage, media index and teardown come from ScreenTest.
 */
package com.velvatra.cloudexplorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.velvatra.cloudexplorer.databinding.ActivityPasscodeBinding;
import com.velvatra.cloudexplorer.dialogui.DialogAskPermission;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.intro.IntroActivity;
import com.velvatra.cloudexplorer.screen.main.MainActivity;
import com.velvatra.cloudexplorer.screen.passcode.PassCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPrefs;

public class StartTest extends ScreenTest {

    /**
     * Joins the launcher's shown activities in order, for example "IntroActivity > SplashActivity
     * > MainActivity".
     */
    private static String names(Launcher launcher) {
        StringBuilder names = new StringBuilder();
        for (Activity activity : launcher.shown) {
            names.append(names.length() == 0 ? "" : " > ").append(activity.getClass().getSimpleName());
        }
        return names.toString();
    }

    @Test
    public void firstStartShowsTheIntroThenTheMainScreen() throws Exception {
        // With a null folder, Launcher saves no pictures.
        Launcher launcher = new Launcher(null);
        launcher.start();
        assertEquals("IntroActivity > SplashActivity > MainActivity", names(launcher));
    }

    @Test
    public void withTheAppLockOnTheStartAsksForThePinFirst() throws Exception {
        // These preferences are written before the launch, so the start finds the lock on with PIN
        // 1234.
        AppPrefs.putBoolean("firt install", false);
        AppPrefs.putBoolean("show password app", true);
        AppPrefs.saveString("password open app", "1234");
        Launcher launcher = new Launcher(null);
        Activity pin = launcher.start();
        assertEquals("IntroActivity > SplashActivity > PassCodeActivity", names(launcher));
        ActivityPasscodeBinding binding = ((PassCodeActivity) pin).binding;
        // The digits tapped in reverse order (4-3-2-1) must open nothing. Tapping 1-2-3-4 must
        // then start MainActivity.
        for (View key : new View[]{binding.tvFour, binding.tvThree, binding.tvTwo, binding.tvOne}) {
            key.performClick();
        }
        assertNull(shadowOf(pin).getNextStartedActivity());
        for (View key : new View[]{binding.tvOne, binding.tvTwo, binding.tvThree, binding.tvFour}) {
            key.performClick();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePermissionQuestionTurnedWithTheScreenClosesOnItsButton() {
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
        for (int page = 0; page < 3; page++) {
            tap(intro.get().findViewById(R.id.btnNext));
        }
        // Recreating the activity rebuilds it with its restored fragments. waitFor(() -> true)
        // runs the main looper for only one 10 ms step.
        intro.recreate();
        waitFor(() -> true);
        tap(shown(intro.get().getSupportFragmentManager(), DialogAskPermission.class).requireView().findViewById(R.id.tv_positive));
        // The search covers child fragment managers too, so the dialog must be gone everywhere in
        // the new activity.
        assertNull(shown(intro.get().getSupportFragmentManager(), DialogAskPermission.class));
    }
}
