/*
 * Robolectric tests of the rating and exit dialogs, each shown over a freshly set-up
 * AdApperActivity. A two-star rating must start a send intent to the configured feedback mailbox
 * and leave the show_rate preference true. A five-star rating must instead end with the store page
 * started from the application and show_rate false. The exit test checks that one button only
 * dismisses the dialog and the other finishes the host.
 */
package com.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ads.control.activity.AdApperActivity;
import com.velvatra.cloudexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.annotation.Config;

import dialog.ExitDialog;
import dialog.RatingDialog;
import util.AdPrefs;

@RunWith(AppTestRunner.class)
@Config(application = AdsTestApp.class)
public class DialogsTest {

    @Test
    public void lowRatingSendsFeedbackAndFiveStarsFallBackToTheStorePage() {
        AdApperActivity host = Robolectric.buildActivity(AdApperActivity.class).setup().get();

        RatingDialog low = new RatingDialog(host);
        low.show();
        low.rtb.setRating(2);
        low.findViewById(R.id.btnRate).performClick();
        // The low-rating intent is read from the host's own shadow without idling, so it must be
        // started directly from the click.
        Intent feedback = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals("feedback@example.com", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(AdPrefs.getBoolean("show_rate"));

        RatingDialog high = new RatingDialog(host);
        high.show();
        high.rtb.setRating(5);
        high.findViewById(R.id.btnRate).performClick();
        // The five-star path is read only after the looper is idled, and its intent is taken from
        // the application's shadow rather than the host's.
        shadowOf(Looper.getMainLooper()).idle();
        // The in-app review is not available, so the store page opens instead.
        Intent store = shadowOf(host.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + host.getPackageName(), store.getDataString());
        assertFalse(AdPrefs.getBoolean("show_rate"));
    }

    @Test
    public void exitDialogStaysOrLeaves() {
        AdApperActivity host = Robolectric.buildActivity(AdApperActivity.class).setup().get();

        ExitDialog stay = new ExitDialog(host);
        stay.show();
        // In the exit dialog btnRate is the stay button: it must dismiss the dialog without
        // finishing the host.
        stay.findViewById(R.id.btnRate).performClick();
        assertFalse(stay.isShowing());
        assertFalse(host.isFinishing());

        ExitDialog leave = new ExitDialog(host);
        leave.show();
        leave.findViewById(R.id.btn_exit).performClick();
        assertTrue(host.isFinishing());
    }
}
