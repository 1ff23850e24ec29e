/*
 * Loads and shows AppLovin MAX banner, native and interstitial ads in activity layouts, taking ad
 * unit ids, on/off switches and percentages from RemoteConfig. Each initAndLoad method first
 * initializes the AppLovin SDK if needed and starts the matching load method from the init
 * callback. Banner and native loads store their view or loader on the activity, so the activity
 * must be a BaseAdsActivity. The interstitial, its close callback and AdDisplayManager's
 * last-shown time are shared state: loadInterstitial must run before showInterstitial can show
 * anything, and each close is reported to whichever callback showInterstitial set last.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvatra.cloudexplorer.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.SecureRandom;

import config.RemoteConfig;
import util.AdPrefs;
import util.DimenUtils;

public final class AdManager {
    /**
     * Created lazily by getInstance; because the field is public, other code can also replace it.
     */
    public static AdManager instance;
    /**
     * loadInterstitial replaces this whenever it is null or not ready; showInterstitial and the
     * listener installed with it both use whatever instance the field holds.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Each showInterstitial call overwrites this, and the interstitial listener reads it only when
     * the ad later closes or fails, so only the most recent caller is told.
     */
    public AdCloseCallback closeCallback;

    /**
     * Creates the instance when the static field is null, then returns that same object on later
     * calls.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * mediumSize picks the medium layouts over the larger ones, and topLayout picks the top
     * variant over the bottom one. The medium top layout binds no icon or star rating, both bottom
     * variants add icon and star rating, and both larger variants also bind a media view. Each
     * layout must contain views with the ids given to its binder.
     */
    public static MaxNativeAdView createNativeAdView(Activity activity, boolean mediumSize, boolean topLayout) {
        MaxNativeAdViewBinder binder;
        if (mediumSize) {
            binder = topLayout ? new MaxNativeAdViewBinder.Builder(R.layout.native_ads_medium_top_applovin)
                    .setTitleTextViewId(R.id.native_ad_title)
                    .setBodyTextViewId(R.id.native_ad_body)
                    .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                    .setOptionsContentViewGroupId(R.id.ad_choices_container)
                    .setCallToActionButtonId(R.id.native_ad_call_to_action)
                    .build() : new MaxNativeAdViewBinder.Builder(R.layout.native_ads_medium_bottom_applovin)
                    .setTitleTextViewId(R.id.native_ad_title)
                    .setBodyTextViewId(R.id.native_ad_body)
                    .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                    .setIconImageViewId(R.id.native_ad_icon)
                    .setStarRatingContentViewGroupId(R.id.star_rating_view)
                    .setOptionsContentViewGroupId(R.id.ad_choices_container)
                    .setCallToActionButtonId(R.id.native_ad_call_to_action)
                    .build();
            return new MaxNativeAdView(binder, activity);
        }
        binder = topLayout ? new MaxNativeAdViewBinder.Builder(R.layout.native_ads_larger_top_applovin)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .setCallToActionButtonId(R.id.native_ad_call_to_action)
                .build() : new MaxNativeAdViewBinder.Builder(R.layout.native_ads_larger_bottom_applovin)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_ad_sponsored_label)
                .setIconImageViewId(R.id.native_ad_icon)
                .setStarRatingContentViewGroupId(R.id.star_rating_view)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .setCallToActionButtonId(R.id.native_ad_call_to_action)
                .build();
        return new MaxNativeAdView(binder, activity);
    }

    /**
     * Starts the shimmer if the layout has one, then builds a banner for the remote
     * applovin_banner_ads unit at full width and banner_height pixels. The banner is swapped into
     * the layout only after it loads, and a failed load empties the slot. The activity must be a
     * BaseAdsActivity, because the banner is stored in its adView field.
     */
    public static void loadBannerAd(Activity activity, RelativeLayout layout) {
        ShimmerFrameLayout shimmerLayout = layout.findViewById(R.id.shimmerLayout);
        if (shimmerLayout != null) shimmerLayout.startShimmer();

        // The shimmer is started before this check, so when ads are turned off remotely it is
        // stopped again and the slot is cleared.
        if (!RemoteConfig.getInstance().getBoolean("enable_ads")) {
            if (shimmerLayout != null) shimmerLayout.stopShimmer();
            layout.removeAllViews();
            layout.requestLayout();
            return;
        }

        MaxAdView banner = new MaxAdView(RemoteConfig.getInstance().getString("applovin_banner_ads"), activity);
        ((BaseAdsActivity) activity).adView = banner;
        int height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        banner.loadAd();

        banner.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (activity != null) {
                    // Clearing the layout first replaces the placeholder children, shimmer
                    // included, with the loaded banner.
                    layout.removeAllViews();
                    layout.addView(banner);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                try {
                    // Emptying the slot also removes the shimmer, so no placeholder stays on
                    // screen after a failure. Any exception here is ignored.
                    layout.removeAllViews();
                    layout.requestLayout();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });

        // Each paid banner impression is logged to Firebase Analytics as an ad_impression event
        // with network, format, unit id and revenue value in USD, the same fields RevenueListener
        // sends.
        banner.setRevenueListener(ad -> {
            double valueMicros = ad.getRevenue();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle params = new Bundle();
            params.putString("ad_platform", "appLovin");
            params.putString("ad_source", ad.getNetworkName());
            params.putString("ad_format", ad.getFormat().getLabel());
            params.putString("ad_unit_name", ad.getAdUnitId());
            params.putDouble("value", valueMicros);
            params.putString("currency", "USD");
            firebaseAnalytics.logEvent("ad_impression", params);
        });
    }

    /**
     * Puts adLoadingPlaceholder into the layout, picks a native layout for this placement from
     * remote config, then loads a native ad into it. The placeholder must contain
     * container_ads_native and rlt_native, and optionally shimmerLayout. The lookups run after it
     * becomes the only child, and the callbacks use rltNative and nativeContainer without null
     * checks.
     */
    public static void loadNativeAd(Activity activity, String placement, RelativeLayout layout, View adLoadingPlaceholder) {
        // When the remote switch applovin_native_disable is on, the slot is emptied and nothing is
        // loaded.
        if (RemoteConfig.getInstance().getBoolean("applovin_native_disable")) {
            layout.removeAllViews();
            layout.requestLayout();
            return;
        }
        // Removing the old children first means the findViewById lookups below can only find views
        // inside adLoadingPlaceholder.
        layout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        layoutParams.setMargins(
                DimenUtils.dpToPx(activity, 8.0F),
                DimenUtils.dpToPx(activity, 8.0F),
                DimenUtils.dpToPx(activity, 8.0F),
                DimenUtils.dpToPx(activity, 8.0F)
        );
        layout.addView(adLoadingPlaceholder, layoutParams);
        layout.requestLayout();
        RelativeLayout rltNative = layout.findViewById(R.id.container_ads_native);
        ShimmerFrameLayout shimmerLayout = layout.findViewById(R.id.shimmerLayout);
        if (shimmerLayout != null) shimmerLayout.startShimmer();

        MaxNativeAdView adView;
        // Passing mediumSize false selects the larger layouts. random runs from 1 to 100 and top
        // is chosen when random < percent. For example, percent 30 picks top for draws 1 to 29, or
        // 29 in 100. A percent of 1 or less never picks top, and 101 or more always does.
        if (RemoteConfig.getInstance().getBoolean(placement + "_enable_native_larger")) {
            int percent = (int) RemoteConfig.getInstance().getLong(placement + "_percent_native_top");
            int random = new SecureRandom().nextInt(100) + 1;
            adView = (random < percent) ? createNativeAdView(activity, false, true) : createNativeAdView(activity, false, false);
        } else {
            int percent = (int) RemoteConfig.getInstance().getLong(placement + "_percent_native_medium_top");
            int random = new SecureRandom().nextInt(100) + 1;
            adView = (random < percent) ? createNativeAdView(activity, true, true) : createNativeAdView(activity, true, false);
        }
        // rltNative receives a loaded ad view, while this container is the one cleared on load
        // failure or after too many clicks.
        final RelativeLayout nativeContainer = layout.findViewById(R.id.rlt_native);
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(RemoteConfig.getInstance().getString("applovin_native_ads"), activity);
        nativeAdLoader.loadAd(adView);
        ((BaseAdsActivity) activity).nativeAdLoader = nativeAdLoader;
        // The click counter key is built from the native unit id and reset to zero on every load,
        // so the limit counts only clicks since the latest load.
        String keyNativeDefault = RemoteConfig.getInstance().getString("applovin_native_ads") + "_click";
        AdPrefs.setInt(0, keyNativeDefault);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(@Nullable MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                try {
                    // Destroys the ad kept from the previous load before storing the new one, so
                    // the activity holds only the newest ad. Any exception from this cleanup is
                    // ignored and the new ad is still shown.
                    if (((BaseAdsActivity) activity).nativeAdLoader != null) {
                        ((BaseAdsActivity) activity).nativeAdLoader.destroy(((BaseAdsActivity) activity).loadedNativeAd);
                    }
                } catch (Exception ex) {
                }
                if (shimmerLayout != null) shimmerLayout.stopShimmer();
                ((BaseAdsActivity) activity).loadedNativeAd = ad;
                rltNative.removeAllViews();
                rltNative.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String s, MaxError error) {
                super.onNativeAdLoadFailed(s, error);
                if (shimmerLayout != null) shimmerLayout.stopShimmer();
                nativeContainer.removeAllViews();
                nativeContainer.requestLayout();
            }

            @Override
            public void onNativeAdClicked(MaxAd ad) {
                super.onNativeAdClicked(ad);
                // Count clicks and hide the native ad once the configured limit is reached
                AdPrefs.setInt(AdPrefs.getInt(keyNativeDefault) + 1, keyNativeDefault);
                // For example, with admob_invalid_native_click at 3, the third click since the
                // last load gives 3 >= 3. The container is then cleared 100 ms later through a
                // Handler on the calling thread's looper, and later clicks meet the condition
                // again.
                if (AdPrefs.getInt(keyNativeDefault) >= RemoteConfig.getInstance().getLong("admob_invalid_native_click")) {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> {
                        try {
                            nativeContainer.removeAllViews();
                            nativeContainer.requestLayout();
                        } catch (Exception ex) {
                        }
                    }, 100);
                }
            }

            @Override
            public void onNativeAdExpired(MaxAd ad) {
                super.onNativeAdExpired(ad);

            }
        });
        // Native impressions are logged with the same ad_impression fields as the banner.
        nativeAdLoader.setRevenueListener(ad -> {
            double valueMicros = ad.getRevenue();
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle params = new Bundle();
            params.putString("ad_platform", "appLovin");
            params.putString("ad_source", ad.getNetworkName());
            params.putString("ad_format", ad.getFormat().getLabel());
            params.putString("ad_unit_name", ad.getAdUnitId());
            params.putDouble("value", valueMicros);
            params.putString("currency", "USD");
            firebaseAnalytics.logEvent("ad_impression", params);
        });
    }

    /**
     * Returns true only when an interstitial exists, the context is an Activity and the SDK
     * reports the ad ready; showInterstitial checks this before calling showAd.
     */
    public final boolean isInterstitialReady(Context context) {
        return interstitialAd != null
                && context instanceof Activity
                && interstitialAd.isReady();
    }

    /**
     * If the SDK is not initialized, initializes it with the remote applovin_sdk_key and the max
     * mediation provider and loads the banner in the completion callback; otherwise it loads at
     * once.
     */
    public final void initAndLoadBanner(Activity activity, RelativeLayout layout) {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();

            AppLovinSdk.getInstance(activity).initialize(initConfig, config -> loadBannerAd(activity, layout));
        } else {
            loadBannerAd(activity, layout);
        }
    }

    /**
     * Returns early while a ready interstitial exists, so repeated calls keep it. Otherwise a new
     * MaxInterstitialAd replaces the field and starts loading.
     */
    public final void loadInterstitial(Activity activity) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            return;
        }
        interstitialAd = new MaxInterstitialAd(RemoteConfig.getInstance().getString("applovin_inter_ads"), activity);
        interstitialAd.loadAd();
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // After a close, the next ad starts loading, the caller is told true and the
                // shared last-shown time restarts the interval between shows.
                interstitialAd.loadAd();
                if (closeCallback != null) closeCallback.onAdClosed(true);
                AdDisplayManager.getInstance().lastShownTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // When showing fails, a replacement starts loading and the caller is told false,
                // so the flow the caller was waiting on can continue.
                interstitialAd.loadAd();
                if (closeCallback != null) closeCallback.onAdClosed(false);
            }
        });

        // Interstitial revenue goes through RevenueListener, which logs the same event as the
        // banner and native listeners.
        interstitialAd.setRevenueListener(new RevenueListener(activity));
    }

    /**
     * Same SDK init-then-load pattern as initAndLoadBanner, ending in loadInterstitial.
     */
    public final void initAndLoadInterstitial(Activity activity) {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();
            AppLovinSdk.getInstance(activity).initialize(initConfig, config -> loadInterstitial(activity));
        } else {
            loadInterstitial(activity);
        }
    }

    /**
     * Same SDK init-then-load pattern, passing all arguments through to loadNativeAd.
     */
    public final void initAndLoadNative(Activity activity, String placement, RelativeLayout layout, View adLoadingPlaceholder) {
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration
                    .builder(RemoteConfig.getInstance().getString("applovin_sdk_key"), activity)
                    .setMediationProvider("max")
                    .build();
            AppLovinSdk.getInstance(activity).initialize(initConfig, config -> loadNativeAd(activity, placement, layout, adLoadingPlaceholder));
        } else {
            loadNativeAd(activity, placement, layout, adLoadingPlaceholder);
        }
    }

    /**
     * Every path that does not show the ad calls the callback right away with false. When the ad
     * is shown, the listener calls it later with true on close or false on display failure.
     */
    public final void showInterstitial(Activity activity, AdCloseCallback callback) {
        closeCallback = callback;
        // Ad-free users and the remote enable_ads switch being off both skip the ad.
        if (AdPrefs.isAdFree() || !RemoteConfig.getInstance().getBoolean("enable_ads")) {
            if (closeCallback != null) closeCallback.onAdClosed(false);
        } else if (AdDisplayManager.getInstance().lastShownTime + AdDisplayManager.getInstance().intervalMs < System.currentTimeMillis()) {
            if (isInterstitialReady(activity)) {
                interstitialAd.showAd();
                // The show time is stamped in AdDisplayManager and in AdsOpenManager's
                // lastShownMillis. onAdHidden stamps AdDisplayManager again when the ad closes.
                AdDisplayManager.getInstance().lastShownTime = System.currentTimeMillis();
                AdsOpenManager.getInstance().lastShownMillis = System.currentTimeMillis();
            } else {
                if (closeCallback != null) closeCallback.onAdClosed(false);
            }
        } else {
            if (closeCallback != null) closeCallback.onAdClosed(false);
        }
    }
}
