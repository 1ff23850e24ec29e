/*
 * Robolectric test of InAppActivity without a working purchase. After setup and an idle of the
 * main looper, the screen must show the trial price text and its plan and close buttons. Choosing
 * the monthly plan and then the one-time row must leave the user not pro and the screen open. Only
 * the close button finishes it.
 */
package com.ads.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ads.control.activity.InAppActivity;
import com.velvatra.cloudexplorer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.annotation.Config;

import util.AdPrefs;

@RunWith(AppTestRunner.class)
@Config(application = AdsTestApp.class)
public class PurchaseTest {

    @Test
    public void purchaseScreenShowsThePlansAndAPurchaseEndsUnpaid() {
        InAppActivity screen = Robolectric.buildActivity(InAppActivity.class).setup().get();
        // The idle lets price text that is filled in after setup appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(((TextView) screen.findViewById(R.id.tvTrialPrice)).getText().toString().contains("14.99$"));
        assertTrue(screen.findViewById(R.id.submonth).getVisibility() == View.VISIBLE);
        assertTrue(screen.findViewById(R.id.btn_close).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.submonth).performClick();
        // Neither tap may mark the user pro or close the screen; the idle lets any queued purchase
        // handling run first.
        screen.findViewById(R.id.rltOneTime).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdPrefs.isPro());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
