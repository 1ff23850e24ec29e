/*
 * Exercises the PIN lock that guards the safe box and the app: the first question and PIN,
 * entering the PIN, resetting a forgotten PIN through the question, and the app lock started from
 * the splash screen. The stored PIN and answer live in AppPrefs under "password open app" and
 * "answer question", and each test seeds them before it builds a screen. The answer helper builds
 * a screen from the caller's pending for-result request, runs it, hands its result code and intent
 * back to the caller, and idles the main looper so the caller's callback runs. The storage root is
 * emptied before each test.
 */
package com.velvatra.cloudexplorer.screen.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.dialogui.DialogSafeBoxPassword;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.main.MainActivity;
import com.velvatra.cloudexplorer.screen.question.QuestionActivity;
import com.velvatra.cloudexplorer.screen.splash.SplashActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.screen.storage.StorageActivityTest;
import com.velvatra.cloudexplorer.screen.trash.SpecialActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.media.StorageSizes;
import prefs.AppPrefs;

@RunWith(AppTestRunner.class)
public class PassCodeActivityTest extends ScreenTest {

    @Before
    public void emptyRoot() throws IOException {
        // mkdirs runs first because cleanDirectory needs the directory to exist, and emptying it
        // keeps files from an earlier test out of the lists.
        root = new File(StorageSizes.StorageDirs.ExternalRoot);
        root.mkdirs();
        FileUtils.cleanDirectory(root);
    }

    /** The drawer's safe box entry as MainActivity runs it once a PIN is set. */
    private static void openSafeBox(BaseActivity<?> home) {
        // The callback starts SpecialActivity on the safe box folder, and the tests read that
        // start from the caller once the passcode result has been delivered.
        PassCodeActivity.start(home, "password open app",
                data -> SpecialActivity.start(home, StorageSizes.StorageDirs.getSafeBoxDir(home)));
    }

    /** Builds the screen the activity started for a result, runs it through act, and hands its result back. */
    private static <T extends Activity> T answer(Activity caller, Class<T> type, java.util.function.Consumer<T> act) {
        // Takes the caller's pending request and checks that it targets the expected class before
        // building that screen from the same intent.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, request.intent).setup().get();
        act.accept(screen);
        // Each activity is built on its own, so the screen's result is handed to the caller here,
        // and the idle then runs the caller's result callback.
        shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void pin(PassCodeActivity screen, String digits) {
        // Indexed by digit value: keys[digit - '0'] maps '0' to tvZero and '7' to tvSeven, so
        // digits must hold only the characters 0 to 9.
        int[] keys = {R.id.tvZero, R.id.tvOne, R.id.tvTwo, R.id.tvThree, R.id.tvFour, R.id.tvFive, R.id.tvSix,
                R.id.tvSeven, R.id.tvEight, R.id.tvNine};
        for (char digit : digits.toCharArray()) {
            screen.findViewById(keys[digit - '0']).performClick();
        }
        // Runs whatever the clicks queued on the main looper before the caller checks toasts or
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPin(androidx.fragment.app.FragmentManager manager, String pin, String confirm) {
        DialogSafeBoxPassword dialog = shown(manager, DialogSafeBoxPassword.class);
        dialog.binding.edtNewPassword.setText(pin);
        dialog.binding.edtConfirmPassword.setText(confirm);
        tap(dialog.binding.btnDone);
    }

    private static void saved(String answer, int question) {
        // For answer Rex and question 2, this stores {"answer":"Rex","postionQuestion":2}.
        AppPrefs.putString("answer question", "{\"answer\":\"" + answer + "\",\"postionQuestion\":" + question + "}");
    }

    @Test
    public void firstSafeBoxVisitSetsQuestionAndPinThenOpensTheBox() {
        StorageActivity main = StorageActivityTest.open();
        // With no PIN stored, this starts QuestionActivity for a result before any PIN dialog
        // appears.
        main.showDialogPasswordSafeBox(true);
        answer(main, QuestionActivity.class, question -> {
            // An answer of only spaces gives the invalid answer toast and keeps the screen open.
            question.binding.edtAnswer.setText("   ");
            tap(question.binding.btnOk);
            assertEquals(question.getString(R.string.invalid_answer), ShadowToast.getTextOfLatestToast());
            assertFalse(question.isFinishing());
            tap(question.binding.imMenu);
            // Picks the popup's second item, index 1, which is the question number later found
            // stored with the answer.
            MenuItem second = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(1);
            shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(second);
            // The padded " Rex " is stored as Rex, as the check further down shows.
            question.binding.edtAnswer.setText(" Rex ");
            tap(question.binding.btnOk);
        });
        // The mismatched confirm 1243 shows a toast and stores nothing; the matching pair then
        // saves 1234 and starts SpecialActivity on the safe box folder.
        setPin(main.getSupportFragmentManager(), "1234", "1243");
        assertEquals(main.getString(R.string.confirm_password_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals("", AppPrefs.getString("password open app"));
        setPin(main.getSupportFragmentManager(), "1234", "1234");
        assertEquals("1234", AppPrefs.getString("password open app"));
        assertTrue(AppPrefs.getString("answer question").contains("\"answer\":\"Rex\",\"postionQuestion\":1"));
        Intent box = shadowOf(main).getNextStartedActivity();
        assertEquals(SpecialActivity.class.getName(), box.getComponent().getClassName());
        assertEquals(StorageSizes.StorageDirs.getSafeBoxDir(main), box.getStringExtra("data root folder"));
    }

    @Test
    public void cancellingTheFirstPinForgetsTheAnswer() {
        // An answer is seeded so the test can see it wiped; the PIN dialog then appears after
        // idling, without a question screen.
        saved("Rex", 0);
        StorageActivity home = StorageActivityTest.open();
        home.showDialogPasswordSafeBox(true);
        shadowOf(Looper.getMainLooper()).idle();
        tap(shown(home.getSupportFragmentManager(), DialogSafeBoxPassword.class).binding.btnCancel);
        // Cancelling resets the answer to an empty JSON object, leaves the PIN empty and starts
        // nothing.
        assertEquals("{}", AppPrefs.getString("answer question"));
        assertEquals("", AppPrefs.getString("password open app"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theSafeBoxOpensOnlyWithTheRightPin() {
        // With a PIN stored, the safe box entry starts PassCodeActivity for a result.
        AppPrefs.putString("password open app", "1234");
        StorageActivity home = StorageActivityTest.open();
        openSafeBox(home);
        answer(home, PassCodeActivity.class, screen -> {
            // A wrong PIN shows the error toast, clears the pin view and keeps the screen open;
            // the right one finishes it, and answer then hands the result to the callback that
            // opens the box.
            pin(screen, "1111");
            assertEquals(screen.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
            assertEquals("", screen.binding.pinView.getText().toString());
            assertFalse(screen.isFinishing());
            pin(screen, "1234");
            assertTrue(screen.isFinishing());
        });
        Intent box = shadowOf(home).getNextStartedActivity();
        assertEquals(StorageSizes.StorageDirs.getSafeBoxDir(home), box.getStringExtra("data root folder"));
    }

    @Test
    public void forgottenPinIsResetAfterTheRightAnswer() {
        AppPrefs.putString("password open app", "1234");
        saved("Rex", 2);
        StorageActivity home = StorageActivityTest.open();
        openSafeBox(home);
        // Built by hand rather than through answer because this passcode screen must stay alive:
        // it starts the question screen, hosts the new PIN dialog and is then given the new PIN.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        PassCodeActivity screen = Robolectric.buildActivity(PassCodeActivity.class, request.intent).setup().get();
        tap(screen.binding.tvForgot);
        answer(screen, QuestionActivity.class, question -> {
            question.binding.edtAnswer.setText("Rex");
            tap(question.binding.btnOk);
            // Rex is rejected while the first question is selected, because the stored answer
            // belongs to question 2; choosing the popup's third item, index 2, lets it pass.
            assertEquals(question.getString(R.string.incorrect_information), ShadowToast.getTextOfLatestToast());
            assertFalse(question.isFinishing());
            tap(question.binding.imMenu);
            MenuItem third = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(2);
            shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(third);
            tap(question.binding.btnOk);
        });
        // The new PIN dialog is shown on the passcode screen itself, and saving it replaces the
        // stored PIN.
        setPin(screen.getSupportFragmentManager(), "5678", "5678");
        assertEquals("5678", AppPrefs.getString("password open app"));
        // Entering the new PIN finishes the passcode screen; its result is handed to home by hand,
        // and home then starts SpecialActivity.
        pin(screen, "5678");
        shadowOf(home).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(SpecialActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appLockLetsOnlyTheRightPinIntoTheMainScreen() {
        AppPrefs.putBoolean("show password app", true);
        AppPrefs.putString("password open app", "1234");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Seven seconds of virtual time let the splash's delayed work run, after which the splash
        // has started the lock screen for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent lock = shadowOf(splash).getNextStartedActivityForResult().intent;
        PassCodeActivity screen = Robolectric.buildActivity(PassCodeActivity.class, lock).setup().get();
        pin(screen, "4321");
        // The wrong PIN 4321 starts nothing, while 1234 makes the passcode screen start
        // MainActivity.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        pin(screen, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
