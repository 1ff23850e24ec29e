/*
 * Shows a full-screen screen with a transparent status bar that waits briefly and then shows an
 * ad. The "type" extra picks the ad: "inter" for an interstitial and "open" for an app-open ad.
 * Each resume starts or resumes a TimerPlay, and pause pauses it. When it finishes, onFinish shows
 * the ad on the UI thread and finishes the activity. The activity shares state with the
 * AdDisplayManager and AdsOpenManager singletons: the current activity, the loaded ads, the
 * pending callbacks and the last-shown timestamps.
 */
package com.ads.control.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ads.control.admob.AdsOpenManager;
import com.ads.control.admob.OpenAdContentCallback;
import com.velvatra.cloudexplorer.R;

import ads.AdCloseCallback;
import ads.AdDisplayManager;
import ads.AdManager;

import util.AdPrefs;
import util.TickTimer;

public class AdApperActivity extends BaseAdsActivity {

    /**
     * Stays null until the first onResume creates it, and onDestroy sets it back to null.
     */
    private TimerPlay timerPlay = null;
    /**
     * Read once in onCreate. In onFinish, only "inter" and "open" lead to an ad attempt and a
     * finish() call.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.ads_layout_ads_appear);
        Window window = getWindow();
        // Translucent status is cleared and system-bar drawing is turned on, so the transparent
        // color set below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= 23) {
            // On API 23 and up, the layout extends under the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A countdown whose ticks do nothing. Only its completion drives the ad flow.
     */
    public class TimerPlay extends TickTimer {

        public TimerPlay(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick() {
        }

        @Override
        public void onFinish() {
            // Showing an ad and calling finish() must happen on the main thread, so the whole
            // decision is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type != null && type.equals("inter")) {
                        AdDisplayManager displayManager = AdDisplayManager.getInstance();
                        AdCloseCallback closeCallback = AdDisplayManager.getInstance().interstitialCallback;
                        Activity currentActivity = AdsOpenManager.getInstance().currentActivity;
                        // An AdMob interstitial is used only when one is loaded and
                        // currentActivity is non-null, since instanceof is false for null.
                        if (displayManager.interstitialAd != null && currentActivity instanceof Activity) {
                            // When AppLovin is enabled, the AdMob interstitial is not shown.
                            // AdManager shows its own ad, or the close callback gets false if none
                            // is ready.
                            if (AdPrefs.isAppLovinEnabled()) {
                                if (AdManager.getInstance().isInterstitialReady(AdsOpenManager.getInstance().currentActivity)) {
                                    AdManager.getInstance().showInterstitial(AdsOpenManager.getInstance().currentActivity, closeCallback);
                                } else {
                                    closeCallback.onAdClosed(false);
                                }
                            } else {
                                // After a direct AdMob show, both managers record the same show
                                // time.
                                displayManager.interstitialAd.show(AdsOpenManager.getInstance().currentActivity);
                                displayManager.lastShownTime = System.currentTimeMillis();
                                AdsOpenManager.getInstance().lastShownMillis = System.currentTimeMillis();
                            }
                        } else if (AdManager.getInstance().isInterstitialReady(AdsOpenManager.getInstance().currentActivity)) {
                            AdManager.getInstance().showInterstitial(AdsOpenManager.getInstance().currentActivity, closeCallback);
                        } else {
                            // This callback may be null, so it is checked before the caller is
                            // told that no ad was shown.
                            AdCloseCallback pendingCallback = displayManager.interstitialCallback;
                            if (pendingCallback != null) {
                                pendingCallback.onAdClosed(false);
                            }
                        }
                        // Runs whatever the outcome, so the activity never stays on screen after
                        // an "inter" attempt.
                        finish();
                    } else if (type != null && type.equals("open")) {
                        AdsOpenManager.AdCallback openCallback;
                        AdsOpenManager.OpenAdLoader loader = AdsOpenManager.getInstance().openAdLoader;

                        // A null loader skips every show attempt and goes straight to finish().
                        if (loader != null) {
                            if (loader.isAdAvailable()) {
                                if (AdPrefs.isAppLovinEnabled()) {
                                    if (loader.isAppLovinAdReady()) {
                                        loader.showLoadedAd();
                                    } else {
                                        openCallback = loader.callback;
                                        if (openCallback != null) {
                                            openCallback.onFailed();
                                            // The callback is cleared after onFailed, so a failure
                                            // is reported to it only once.
                                            loader.callback = null;
                                        }
                                    }
                                } else {
                                    // The content callback is attached before show(), so the
                                    // loader gets the full-screen events for this ad.
                                    loader.admobAd.setFullScreenContentCallback(new OpenAdContentCallback(loader));
                                    loader.admobAd.show(AdsOpenManager.getInstance().currentActivity);
                                    loader.manager.lastShownMillis = System.currentTimeMillis();
                                    if (AdDisplayManager.getInstance() != null) {
                                        AdDisplayManager.getInstance().lastShownTime = System.currentTimeMillis();
                                    }
                                    // onShow is sent right after show() is called, not when the ad
                                    // is displayed.
                                    openCallback = loader.callback;
                                    if (openCallback != null) {
                                        openCallback.onShow();
                                    }
                                }
                            } else {
                                // Even when the loader reports no ad available, a ready AppLovin
                                // ad is still shown.
                                if (loader.isAppLovinAdReady()) {
                                    loader.showLoadedAd();
                                } else {
                                    openCallback = loader.callback;
                                    if (openCallback != null) {
                                        openCallback.onFailed();
                                        loader.callback = null;
                                    }
                                }
                            }
                        }
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from showing an ad or calling finish() after the activity
        // is destroyed.
        if (timerPlay != null) {
            timerPlay.cancel();
            timerPlay = null;
        }
        Runtime.getRuntime().gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing keeps the countdown from running out while the activity is in the background.
        if (timerPlay != null)
            timerPlay.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timerPlay != null)
            timerPlay.resume();
        else {
            // Creates a 500 ms countdown with a 1500 ms tick interval, longer than the whole run.
            // onTick is empty in any case.
            timerPlay = new TimerPlay(500, 1500);
            timerPlay.start();
        }
    }

    /**
     * Left empty, so the back key cannot close this screen and it closes only through the timer
     * path.
     */
    @Override
    public void onBackPressed() {

    }

}
