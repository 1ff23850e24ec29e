/*
 * Keeps track of the app's foreground activity and shows app-open ads when the process comes back
 * to the foreground. The constructor registers for per-activity callbacks and process lifecycle
 * events and publishes itself as the static instance. onActivityCreated and onActivityResumed keep
 * currentActivity current, and onStart, after 100 ms, asks openAdLoader to show once the
 * inter_distance gap since lastShownMillis has passed. OpenAdLoader loads either an AdMob or an
 * AppLovin MAX open ad depending on remote flags. Its show method either launches AdApperActivity,
 * fails the callback, or starts an AdShowTimer that polls until an ad is ready; onStart does
 * nothing while openAdLoader is null.
 */
package com.ads.control.admob;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.activity.BaseAdsActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdDisplayManager;
import ads.AdManager;

import app.MyApplication;

import config.RemoteConfig;

import util.AdPrefs;
import util.TickTimer;

import java.util.Date;

public class AdsOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    public static AdsOpenManager instance;
    public final MyApplication application;
    public Activity currentActivity;
    public OpenAdLoader openAdLoader;
    /**
     * Starts at -1, so the first gap check in onStart passes for any realistic inter_distance;
     * showLoadedAd updates it.
     */
    public long lastShownMillis = -1;
    /**
     * Counts AdShowTimer ticks; show resets it to 0 each time a new timer is started, so each wait
     * gets the full tick budget.
     */
    public int tickCount = 0;

    public AdsOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        // The most recently constructed manager becomes the static instance that the other classes
        // reach through getInstance.
        instance = this;

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Returns the stored instance, or null before any manager has been constructed; initAdsSDK in
     * SplashBaseActivity dereferences the result without a null check.
     */
    public static AdsOpenManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        currentActivity = activity;
        // Only when the AdMob-disabled preference is set does a newly created ad-capable screen
        // get an interstitial loaded through AdManager.
        if (AdPrefs.isAdmobDisabled()) {
            // getClass().toString() gives "class " plus the full class name, so any class whose
            // name contains "Splash" or "AdApperActivity" is skipped.
            if (currentActivity != null && currentActivity instanceof BaseAdsActivity && !currentActivity.getClass().toString().contains("Splash") && !currentActivity.getClass().toString().contains("AdApperActivity")) {
                AdManager.getInstance().initAndLoadInterstitial((AppCompatActivity) currentActivity);
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resumes also update the field, so returning to an already created activity makes it the
        // one that intents are started from.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);

        // ProcessLifecycleOwner calls onStart when the app's first activity starts, so this runs
        // once per return to the foreground rather than on each screen change.
        if (currentActivity == null || (currentActivity instanceof BaseAdsActivity)) {
            new Handler().postDelayed(
                    () -> {
                        // The 100 ms delay lets onActivityResumed update currentActivity before
                        // this check runs. Splash and ad screens are excluded, as in
                        // onActivityCreated.
                        if (currentActivity != null && currentActivity instanceof BaseAdsActivity
                                && openAdLoader != null && !currentActivity.getClass().toString().contains("Splash") && !currentActivity.getClass().toString().contains("AdApperActivity")) {

                            // inter_distance is in seconds. For example, with a value of 30 the
                            // gap is 30,000 ms, so an ad shown 20 s ago blocks the show.
                            if (System.currentTimeMillis() - lastShownMillis > RemoteConfig.getInstance().getLong("inter_distance") * 1000L) {
                                try {
                                    // Any exception thrown while showing is swallowed, and the
                                    // no-op callback discards the outcome.
                                    openAdLoader.show(new NoOpOpenAdCallback());
                                } catch (Exception e) {

                                }
                            }
                        }
                    }, 100L);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    private static final class NoOpOpenAdCallback implements AdCallback {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onShow() {

        }

        @Override
        public void onFailed() {

        }
    }

    /**
     * onShow is reported from showLoadedAd, onSuccess when an AppLovin ad is hidden, and onFailed
     * whenever nothing can be shown.
     */
    public interface AdCallback {
        void onSuccess();

        void onShow();

        void onFailed();
    }

    /**
     * Holds the load state for both networks; the loading flags stop loads from overlapping, and
     * callback holds the callback of the latest show, which is cleared after a failure is
     * reported.
     */
    public final class OpenAdLoader {
        public final AdsOpenManager manager = AdsOpenManager.this;
        public Context context;
        public AppOpenAd admobAd;
        public boolean admobLoading;
        public MaxAppOpenAd appLovinAd;
        public boolean appLovinLoading;
        public boolean appLovinRetryPending;
        public AdCallback callback;
        public long loadTimeMillis;
        public AdShowTimer showTimer;

        public OpenAdLoader(Activity activity) {
            this.admobAd = null;
            this.appLovinAd = null;
            this.admobLoading = false;
            this.appLovinLoading = false;
            this.appLovinRetryPending = false;
            this.context = activity;
            // Loading begins as soon as the loader is built; loadAdmobAd may route the request to
            // AppLovin instead.
            loadAdmobAd(activity);
        }

        public final void initAppLovin(Context context) {
            // If the SDK is already initialized, the ad is loaded at once; otherwise the SDK is
            // initialized with the remote sdk key and MAX mediation, and the load happens in the
            // init callback.
            if (AppLovinSdk.getInstance(AdsOpenManager.this.application).isInitialized()) {
                loadAppLovinAd(context);
                return;
            }
            AppLovinSdkInitializationConfiguration configuration = AppLovinSdkInitializationConfiguration.builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), context).setMediationProvider("max").build();
            AppLovinSdk.getInstance(context).initialize(configuration, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public final void onSdkInitialized(AppLovinSdkConfiguration config) {
                    loadAppLovinAd(context);
                }
            });
        }

        public final boolean isAdAvailable() {
            // Only the AdMob ad counts here, and it expires 14,400,000 ms (four hours) after
            // loadTimeMillis; for example, an ad five hours old is reported as unavailable.
            return this.admobAd != null && new Date().getTime() - this.loadTimeMillis < 14400000;
        }

        public final boolean isAppLovinAdReady() {
            // Needs an ad object, an initialized SDK and MAX reporting the ad as ready.
            return this.appLovinAd != null && AppLovinSdk.getInstance(this.context).isInitialized() && this.appLovinAd.isReady();
        }

        public final void loadAdmobAd(Activity activity) {
            // Returns early while a load is in flight or a fresh AdMob ad is held, which prevents
            // duplicate requests.
            if (this.admobLoading || isAdAvailable()) {
                return;
            }
            // If either AppLovin flag is on, AdMob is bypassed entirely: its loading flag is
            // cleared and AppLovin is initialized and loaded unless an AppLovin ad is already
            // ready.
            if (RemoteConfig.getInstance().getBoolean("applovin_enable") || RemoteConfig.getInstance().getBoolean("applovin_enable_open")) {
                this.admobLoading = false;
                if (isAppLovinAdReady()) {
                    return;
                }
                initAppLovin(activity);
                return;
            }
            this.admobLoading = true;
            AdRequest build = new AdRequest.Builder().build();
            Log.e("sam.rivers", "AppOpenAd load ads");
            // The result goes to AdCloseListener together with this loader; the ad unit ID comes
            // from the admob_open key.
            AppOpenAd.load(activity, RemoteConfig.getInstance().getString("admob_open"), build, new AdCloseListener(this, activity));
        }

        public final void loadAppLovinAd(Context context) {
            if (this.appLovinLoading || isAppLovinAdReady()) {
                return;
            }
            this.appLovinLoading = true;
            // Each call builds a new MaxAppOpenAd that replaces any previous one; the listener is
            // attached after loadAd is called.
            MaxAppOpenAd maxAppOpenAd = new MaxAppOpenAd(RemoteConfig.getInstance().getString("applovin_open_ads"), context);
            this.appLovinAd = maxAppOpenAd;
            maxAppOpenAd.loadAd();
            // Marks that an AppLovin attempt was made; AdShowTimer fails the waiting callback only
            // while this flag is set and nothing is loading.
            this.appLovinRetryPending = true;
            Log.e("sam.rivers", "load applovin");
            this.appLovinAd.setListener(new MaxAdListener() {

                public final void onAdClicked(MaxAd maxAd) {
                }

                // The callback is not cleared here, unlike the failure paths in show and the
                // timer.
                public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    if (OpenAdLoader.this.callback != null) {
                        OpenAdLoader.this.callback.onFailed();
                    }
                }

                public final void onAdDisplayed(MaxAd maxAd) {
                }

                public final void onAdHidden(MaxAd maxAd) {
                    // The same instance is reloaded after each close, so the next show has a ready
                    // ad without building a new one.
                    OpenAdLoader.this.appLovinAd.loadAd();
                    if (OpenAdLoader.this.callback != null) {
                        OpenAdLoader.this.callback.onSuccess();
                    }
                }

                public final void onAdLoadFailed(String str, MaxError maxError) {
                    // Clearing the flag on both failure and success lets later loads proceed and
                    // lets AdShowTimer see that loading has stopped.
                    OpenAdLoader.this.appLovinLoading = false;
                    Log.e("sam.rivers", "load applovin onAdLoadFailed");
                }

                public final void onAdLoaded(MaxAd maxAd) {
                    OpenAdLoader.this.appLovinLoading = false;
                    Log.e("sam.rivers", "load applovin success");
                }
            });
            // Every paid impression of this ad is reported to Firebase through AdRevenueLogger.
            this.appLovinAd.setRevenueListener(new AdRevenueLogger(context));
        }

        public final void show(@NonNull AdCallback callback) {
            // The callback is stored before any checks so that AdApperActivity, the listeners or
            // the timer can report through it later.
            this.callback = callback;
            if (AdPrefs.isAdFree()) {
                this.callback.onFailed();
                this.callback = null;
            } else if (!RemoteConfig.getInstance().getBoolean("enable_ads")) {
                this.callback.onFailed();
                this.callback = null;
            } else if (isAdAvailable()) {
                if (!AdPrefs.isAdmobDisabled()) {
                    Intent intent = new Intent(getInstance().currentActivity, AdApperActivity.class);
                    intent.putExtra("type", "open");
                    getInstance().currentActivity.startActivity(intent);
                } else if (isAppLovinAdReady()) {
                    Intent intent2 = new Intent(getInstance().currentActivity, AdApperActivity.class);
                    intent2.putExtra("type", "open");
                    getInstance().currentActivity.startActivity(intent2);
                } else if (!this.admobLoading && !this.appLovinLoading) {
                    AdCallback openAdCallback = this.callback;
                    if (openAdCallback != null) {
                        openAdCallback.onFailed();
                        this.callback = null;
                    }
                } else {
                    // Reached only while a load is still running, so the timer waits for it to
                    // finish instead of failing at once.
                    tickCount = 0;
                    showTimer = new AdShowTimer();
                    showTimer.start();
                }
            } else if (isAppLovinAdReady()) {
                Intent intent3 = new Intent(getInstance().currentActivity, AdApperActivity.class);
                intent3.putExtra("type", "open");
                getInstance().currentActivity.startActivity(intent3);
            } else if (!this.admobLoading && !this.appLovinLoading) {
                AdCallback openAdCallback2 = this.callback;
                if (openAdCallback2 != null) {
                    openAdCallback2.onFailed();
                    this.callback = null;
                }
            } else {
                tickCount = 0;
                showTimer = new AdShowTimer();
                showTimer.start();
            }
        }

        /**
         * Shows only the AppLovin ad, then stamps both lastShownMillis, which onStart checks, and
         * the shared AdDisplayManager time, so other ad formats can see the last show time.
         */
        public final void showLoadedAd() {
            this.appLovinAd.showAd();
            lastShownMillis = System.currentTimeMillis();
            if (AdDisplayManager.getInstance() != null) {
                AdDisplayManager.getInstance().lastShownTime = System.currentTimeMillis();
            }
            AdCallback openAdCallback = this.callback;
            if (openAdCallback != null) {
                openAdCallback.onShow();
            }
        }

        // Polls once per second until an ad is ready, loading stops, or ten ticks have passed
        public final class AdShowTimer extends TickTimer {
            public AdShowTimer() {
                // Ticks every 1000 ms; onFinish is empty, so every stop happens through cancel
                // inside onTick.
                super(1000L, -1L);
            }

            @Override
            public final void onFinish() {
            }

            @Override
            public final void onTick() {
                tickCount++;
                // Gives up on the tick that raises tickCount to 11: the timer is stopped and
                // nulled before the callback is failed.
                if (tickCount > 10) {
                    if (showTimer != null) {
                        showTimer.pause();
                        showTimer.cancel();
                        showTimer = null;
                    }
                    AdCallback openAdCallback2 = callback;
                    if (openAdCallback2 != null) {
                        openAdCallback2.onFailed();
                        callback = null;
                    }
                } else if (isAdAvailable() || isAppLovinAdReady()) {
                    if (showTimer != null) {
                        showTimer.pause();
                        showTimer.cancel();
                        showTimer = null;
                    }
                    // runOnUiThread runs the launch on the main thread, where starting an activity
                    // belongs, whatever thread delivered the tick.
                    getInstance().currentActivity.runOnUiThread(new Runnable() {

                        public void run() {
                            // Readiness is checked again because it can change between the tick
                            // and this run: with no AdMob ad, AppLovin is launched if ready; with
                            // an AdMob ad but AdMob disabled, AppLovin is launched or the callback
                            // fails; otherwise the AdMob path is launched.
                            if (!OpenAdLoader.this.isAdAvailable()) {
                                if (OpenAdLoader.this.isAppLovinAdReady()) {
                                    Intent intent = new Intent(getInstance().currentActivity, AdApperActivity.class);
                                    intent.putExtra("type", "open");
                                    getInstance().currentActivity.startActivity(intent);
                                }
                            } else if (AdPrefs.isAdmobDisabled()) {
                                if (OpenAdLoader.this.isAppLovinAdReady()) {
                                    Intent intent2 = new Intent(getInstance().currentActivity, AdApperActivity.class);
                                    intent2.putExtra("type", "open");
                                    getInstance().currentActivity.startActivity(intent2);
                                } else if (OpenAdLoader.this.callback != null) {
                                    OpenAdLoader.this.callback.onFailed();
                                    OpenAdLoader.this.callback = null;
                                }
                            } else {
                                Intent intent3 = new Intent(getInstance().currentActivity, AdApperActivity.class);
                                intent3.putExtra("type", "open");
                                getInstance().currentActivity.startActivity(intent3);
                            }
                        }
                    });
                } else if (!admobLoading && !appLovinLoading) {
                    // When loading has stopped without a ready ad, the callback fails only if an
                    // AppLovin attempt was made; otherwise ticks continue until the limit. The
                    // inner check repeats the outer condition, so the flag is always cleared here.
                    if (appLovinRetryPending) {
                        if (!admobLoading && !appLovinLoading) {
                            appLovinRetryPending = false;
                        }
                        if (showTimer != null) {
                            showTimer.pause();
                            showTimer.cancel();
                            showTimer = null;
                        }
                        AdCallback openAdCallback3 = callback;
                        if (openAdCallback3 != null) {
                            openAdCallback3.onFailed();
                            callback = null;
                        }
                    }
                }
            }
        }

        /**
         * Logs each paid AppLovin impression as a Firebase ad_impression event, carrying the
         * network, the format label, the unit ID and the revenue as a value in USD.
         */
        public final class AdRevenueLogger implements MaxAdRevenueListener {
            private final Context context;

            AdRevenueLogger(Context context) {
                this.context = context;
            }

            @Override
            public final void onAdRevenuePaid(@NonNull MaxAd maxAd) {
                double revenue = maxAd.getRevenue();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this.context);
                Bundle bundle = new Bundle();
                bundle.putString("ad_platform", "appLovin");
                bundle.putString("ad_source", maxAd.getNetworkName());
                bundle.putString("ad_format", maxAd.getFormat().getLabel());
                bundle.putString("ad_unit_name", maxAd.getAdUnitId());
                bundle.putDouble("value", revenue);
                bundle.putString("currency", "USD");
                analytics.logEvent("ad_impression", bundle);
            }
        }
    }
}
