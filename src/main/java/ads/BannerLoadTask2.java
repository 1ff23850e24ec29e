/*
 * Runs as the delayed task from loadBanner. It builds an AdMob adaptive banner for the screen and
 * swaps it into the container once loaded; on failure it resizes the placeholder to banner_height
 * and hands the container to AdManager. Clicks are counted per ad unit and per session in AdPrefs.
 * Past remote config limits, the banner is cleared, or AdMob is switched off for the session and
 * AdManager loads an interstitial, and each click is also logged as a select_content analytics
 * event.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.velvatra.cloudexplorer.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;
import util.AdPrefs;

import java.util.Random;
import java.util.UUID;

public final class BannerLoadTask2 implements Runnable {
    public final AdDisplayManager manager;
    public final Activity activity;
    public final String screenName;
    public final RelativeLayout layout;
    /**
     * Placeholder inflated by loadBanner; its layout params are RelativeLayout params, which the
     * failure handler casts back.
     */
    public final View view;

    public BannerLoadTask2(AdDisplayManager manager, Activity activity, String screenName, RelativeLayout layout, View view) {
        this.manager = manager;
        this.activity = activity;
        this.screenName = screenName;
        this.layout = layout;
        this.view = view;
    }


    @Override
    public final void run() {
        final AdView adView = new AdView(activity);
        final String bannerId;
        // An empty per-screen id falls back to the shared admob_banner unit.
        if (RemoteConfig.getInstance().getString(screenName + "_banner_id").isEmpty()) {
            bannerId = RemoteConfig.getInstance().getString("admob_banner");
        } else {
            bannerId = RemoteConfig.getInstance().getString(screenName + "_banner_id");
        }
        adView.setAdUnitId(bannerId);
        // Resets this unit's click counter on every load.
        AdPrefs.putInt(0, bannerId + "_click");

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, the same computation loadBanner used, so the ad size matches the height
        // already reserved.
        int adaptiveWidth = (int) (widthPixels / density);

        AdSize hugeSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adaptiveWidth);
        adView.setAdSize(hugeSize);

        // A fresh request id is made on every run. These extras are attached only when
        // <screen>_banner_collapsible is true.
        final Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        extras.putString("collapsible_request_id", UUID.randomUUID().toString());

        AdRequest adRequest;
        if (RemoteConfig.getInstance().getBoolean(screenName + "_banner_collapsible")) {
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                super.onAdFailedToLoad(e);
                Log.e("AdsDebug", "Banner onAdFailedToLoad");
                // Waits a random 300 to 499 ms before falling back to AdManager in the same
                // container.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                        view.setLayoutParams(layoutParams);
                        view.requestLayout();
                        AdManager.getInstance().initAndLoadBanner(activity, layout);
                    }
                }, new Random().nextInt(200) + 300);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AdsDebug", "Banner onAdLoaded");
                try {
                    if (activity != null) {
                        // The loaded AdView replaces the placeholder, and any exception from the
                        // swap is ignored.
                        layout.removeAllViews();
                        layout.addView(adView);
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                String adID = bannerId + "_click";
                AdPrefs.putInt(AdPrefs.getCount(bannerId + "_click") + 1, adID);
                // With admob_invalid_banner_click at 3, the third click clears the banner and
                // destroys the activity's nativeAd after 100 ms; a failed cast to BaseAdsActivity
                // is ignored.
                if (AdPrefs.getCount(bannerId + "_click") >= RemoteConfig.getInstance().getLong("admob_invalid_banner_click")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                layout.removeAllViews();
                                layout.requestLayout();
                                if (((BaseAdsActivity) activity).nativeAd != null) {
                                    ((BaseAdsActivity) activity).nativeAd.destroy();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    }, 100);
                }
                //check click
                int clicks = AdPrefs.getInt("admob_total_click_per_session", 0) + 1;
                // The same name is used as the AdPrefs key and the remote config limit. With a
                // limit of 5, the fifth click sets admob_disable_session and its time, then asks
                // AdManager for an interstitial after 1000 to 1999 ms.
                AdPrefs.putInt(clicks, "admob_total_click_per_session");
                if (clicks >= RemoteConfig.getInstance().getLong("admob_total_click_per_session")) {
                    AdPrefs.putBoolean("admob_disable_session", true);
                    AdPrefs.setAdmobDisableTime(System.currentTimeMillis());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AdManager.getInstance().initAndLoadInterstitial((AppCompatActivity) activity);
                            } catch (Exception ignored) {

                            }
                        }
                    }, new Random().nextInt(1000) + 1000);
                }
                try {
                    // Uses AdsOpenManager's current activity as context, and logs item_id
                    // click_ad_N with the session count N; any failure is ignored.
                    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(AdsOpenManager.getInstance().currentActivity);
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "click_ad_" + clicks);
                    bundle.putString("item_name", "admob_" + "click");
                    bundle.putString("content_type", "image");
                    firebaseAnalytics.logEvent("select_content", bundle);
                } catch (Exception d) {

                }
            }
        });
        adView.loadAd(adRequest);
        Log.e("AdsDebug", "Banner load ads");
    }
}
