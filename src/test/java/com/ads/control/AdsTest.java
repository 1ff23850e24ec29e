/*
 * Robolectric tests of the ad layer with ads switched off, run by the app's own test runner with
 * AdsTestApp as the Application. One test reads remote-config keys and expects the values of the
 * bundled defaults. The other builds AdApperActivity and checks that the application's app-open
 * manager tracks it as the current activity. It then checks that both interstitial entry points
 * call back at once and that showing a banner starts no screen.
 */
package com.ads.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.ads.control.activity.AdApperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.AdDisplayManager;
import app.MyApplication;
import config.RemoteConfig;

import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
@Config(application = AdsTestApp.class)
public class AdsTest {

    @Test
    public void remoteConfigAnswersFromTheDefaultsResource() {
        RemoteConfig config = RemoteConfig.getInstance();
        assertFalse(config.getBoolean("enable_ads"));
        assertTrue(config.getBoolean("sub_key_year_enable"));
        assertEquals(30L, config.getLong("inter_distance"));
        assertEquals(5, config.getNumber("admob_total_click_per_session"));
        assertEquals("feedback@example.com", config.getString("email_feedback"));
        assertEquals("", config.getString("version_update"));
        assertEquals(0L, config.getLong("MainActivity_percent_native_top"));
    }

    @Test
    public void interstitialGateGoesOnAtOnceWithoutAnAd() {
        ActivityController<AdApperActivity> screen = Robolectric.buildActivity(AdApperActivity.class).setup();
        assertSame(screen.get(), MyApplication.getInstance().appOpenManager.currentActivity);

        List<Boolean> closed = new ArrayList<>();
        // The Boolean callback receives false, which is checked at index 0. The Runnable overload
        // adds null. Both must fire synchronously, because the size check follows without idling
        // the looper.
        AdDisplayManager.getInstance().showInterstitial(closed::add);
        AdDisplayManager.getInstance().showInterstitialAds(() -> closed.add(null));
        assertEquals(2, closed.size());
        assertEquals(Boolean.FALSE, closed.get(0));

        // No ad screen was started, and the banner slot stays empty.
        AdDisplayManager.getInstance().showBanner(screen.get());
        // Idling the main looper runs anything showBanner posted before the test checks that no
        // activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(screen.get()).getNextStartedActivity());
    }
}
