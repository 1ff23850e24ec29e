/*
 * Loads one AdMob native ad for adUnitId and binds it into a caller-supplied NativeAdView inside
 * container. The loaded ad is owned by the activity's nativeAd field, so the activity must be a
 * BaseAdsActivity. run() configures the request (muted video, any media aspect ratio, AdChoices at
 * the top right), attaches the load and click listeners, and starts it; all results arrive later
 * through those listeners. A successful load binds the assets after a 100 ms delay. A failed load
 * hands off to AdManager to try fallbackAdUnitId in failedContainer. Each click updates click
 * counters in AdPrefs, which are checked against limits from RemoteConfig.
 */
package ads;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;
import util.AdPrefs;
import util.VideoLifecycleListener;

import java.util.Random;

/**
 * Holds every input of one load so it can run later; the listener callbacks read these final
 * fields long after construction, which keeps the activity and views reachable until those
 * callbacks finish.
 */
public final class NativeAdLoadTask implements Runnable {
    /**
     * Cast to BaseAdsActivity outside any try block when an ad loads, so passing another Activity
     * type makes that binding throw.
     */
    public final Activity activity;
    public final String adUnitId;
    /**
     * Optional placeholder; null skips the stop call, and a non-null one is only stopped here,
     * never hidden or removed.
     */
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * Emptied on each successful load before nativeAdView is added, so it ends up with that single
     * child.
     */
    public final RelativeLayout container;
    /**
     * Expected to contain children with the ad_* ids; any id it lacks leaves that asset
     * unregistered, and the null checks below then skip it.
     */
    public final NativeAdView nativeAdView;
    /**
     * Used only when the load fails, together with failedContainer and fallbackView, as the
     * arguments of the retry through AdManager.
     */
    public final String fallbackAdUnitId;
    /**
     * This is also the view that is cleared when this unit's click count reaches the invalid-click
     * limit; container is not cleared then.
     */
    public final RelativeLayout failedContainer;
    public final View fallbackView;

    public NativeAdLoadTask(Activity activity, String adUnitId, ShimmerFrameLayout shimmerLayout, RelativeLayout container, NativeAdView nativeAdView, String fallbackAdUnitId, RelativeLayout failedContainer, View fallbackView) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.shimmerLayout = shimmerLayout;
        this.container = container;
        this.nativeAdView = nativeAdView;
        this.fallbackAdUnitId = fallbackAdUnitId;
        this.failedContainer = failedContainer;
        this.fallbackView = fallbackView;
    }

    @Override
    public final void run() {
        // The native-ad listener handles success; the AdListener attached below handles clicks and
        // failure.
        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        Log.e("demo.dev", "Native onNativeAdLoaded");
                        // Binding is posted 100 ms later on a Handler tied to the callback
                        // thread's Looper, so the activity may be destroyed in between, which the
                        // next check covers.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                // A destroyed activity will never show the ad, so the ad is
                                // destroyed here to release its resources instead of being stored.
                                if (activity.isDestroyed()) {
                                    nativeAd.destroy();
                                    return;
                                }
                                if (shimmerLayout != null) {
                                    shimmerLayout.stopShimmer();
                                }
                                // The activity keeps one current ad: the previous one is destroyed
                                // before being replaced, but not when it is the same object, since
                                // that would destroy the ad about to be shown.
                                if (((BaseAdsActivity) activity).nativeAd != null && ((BaseAdsActivity) activity).nativeAd != nativeAd) {
                                    ((BaseAdsActivity) activity).nativeAd.destroy();
                                }
                                ((BaseAdsActivity) activity).nativeAd = nativeAd;
                                // removeAllViews also detaches nativeAdView if it is still a child
                                // from an earlier load, so addView does not fail on a view that
                                // already has a parent.
                                container.removeAllViews();
                                container.addView(nativeAdView);
                                NativeAdView adView = nativeAdView;
                                if (adView != null && nativeAd != null) {
                                    // The media view is registered only when the layout has
                                    // ad_media; layouts without it show no media.
                                    if (adView.findViewById(R.id.ad_media) != null)
                                        adView.setMediaView(adView.findViewById(R.id.ad_media));
                                    // Each asset view is registered even if findViewById returns
                                    // null; the getter checks below then skip that asset.
                                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                                    // Tints only the filled stars: layer 2 of a standard RatingBar
                                    // progress LayerDrawable is the progress layer, and SRC_ATOP
                                    // recolors it while keeping its shape; the cast assumes the
                                    // progress drawable is a LayerDrawable.
                                    RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
                                    if (ratingBar != null) {
                                        LayerDrawable bar = (LayerDrawable) ratingBar.getProgressDrawable();
                                        if (bar != null) {
                                            Drawable filledStars =
                                                    bar.getDrawable(2);
                                            filledStars.setColorFilter(Color.parseColor("#FAA618"), PorterDuff.Mode.SRC_ATOP);

                                        }
                                    }
                                    if (adView.getHeadlineView() != null) {
                                        if (nativeAd.getHeadline() != null) {
                                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                                        }
                                    }
                                    // CENTER_INSIDE scales the image to fit fully inside the media
                                    // view without cropping.
                                    if (adView.getMediaView() != null) {
                                        if (adView.getMediaView() != null) {
                                            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                                        }
                                        if (adView.getMediaView() != null) {
                                            adView.getMediaView().setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                        }
                                    }

                                    // Each optional asset below is handled the same way: a null
                                    // value hides its view with GONE, which frees its layout
                                    // space, and otherwise the view is made VISIBLE and filled;
                                    // the casts assume the layout uses a TextView, Button,
                                    // ImageView or RatingBar as matching.
                                    if (nativeAd.getBody() == null) {
                                        if (adView.getBodyView() != null) {
                                            adView.getBodyView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        // The view is made VISIBLE whenever this ad has a body,
                                        // even if an earlier ad on the same layout hid it.
                                        if (adView.getBodyView() != null) {
                                            adView.getBodyView().setVisibility(View.VISIBLE);
                                        }
                                        if (adView.getBodyView() != null) {
                                            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                                        }
                                    }
                                    if (nativeAd.getCallToAction() == null) {
                                        if (adView.getCallToActionView() != null) {
                                            adView.getCallToActionView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adView.getCallToActionView() != null) {
                                            adView.getCallToActionView().setVisibility(View.VISIBLE);
                                        }
                                        if (adView.getCallToActionView() != null) {
                                            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                                        }
                                    }
                                    // The icon drawable is set before the view is made visible.
                                    if (nativeAd.getIcon() == null) {
                                        if (adView.getIconView() != null) {
                                            adView.getIconView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        // getIcon() returns a NativeAd.Image, and its drawable is
                                        // copied into the ImageView.
                                        if (adView.getIconView() != null) {
                                            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                        }
                                        if (adView.getIconView() != null) {
                                            adView.getIconView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (nativeAd.getPrice() == null) {
                                        if (adView.getPriceView() != null) {
                                            adView.getPriceView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adView.getPriceView() != null) {
                                            adView.getPriceView().setVisibility(View.VISIBLE);
                                        }
                                        if (adView.getPriceView() != null) {
                                            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                                        }
                                    }
                                    if (nativeAd.getStore() == null) {
                                        if (adView.getStoreView() != null) {
                                            adView.getStoreView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adView.getStoreView() != null) {
                                            adView.getStoreView().setVisibility(View.VISIBLE);
                                        }
                                        if (adView.getStoreView() != null) {
                                            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                                        }
                                    }
                                    // The rating arrives as a Double and is narrowed with
                                    // floatValue for the RatingBar, so 4.5 becomes 4.5f.
                                    if (nativeAd.getStarRating() == null) {
                                        if (adView.getStarRatingView() != null) {
                                            adView.getStarRatingView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adView.getStarRatingView() != null) {
                                            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                                        }
                                        if (adView.getStarRatingView() != null) {
                                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (nativeAd.getAdvertiser() == null) {
                                        if (adView.getAdvertiserView() != null) {
                                            adView.getAdvertiserView().setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (adView.getAdvertiserView() != null) {
                                            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                        }
                                        if (adView.getAdvertiserView() != null) {
                                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The ad is registered with the view last, after every asset
                                    // view is set and filled, so the SDK tracks clicks and
                                    // impressions on the final views.
                                    adView.setNativeAd(nativeAd);
                                    // Lifecycle callbacks are attached only when the media holds
                                    // video; a null controller or image-only media skips this
                                    // step.
                                    if (nativeAd.getMediaContent() != null) {
                                        VideoController vc = nativeAd.getMediaContent().getVideoController();
                                        if (vc != null && vc.hasVideoContent()) {
                                            vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());
                                        }
                                    }
                                }
                            }
                        }, 100);
                    }
                });
        // Force video muted
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        // Any aspect ratio accepts both landscape and portrait media; AdChoices is placed at the
        // top right corner of the ad view.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build();
        builder.withNativeAdOptions(adOptions);
        // Click and failure events arrive here; success is handled by the listener set with
        // forNativeAd.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public final void onAdClicked() {
                        super.onAdClicked();
                        // Two counters are kept: a per-unit count under adUnitId + "_click" and a
                        // session-wide count under admob_total_click_per_session, and each is
                        // compared with its own RemoteConfig limit.
                        String key = adUnitId + "_click";
                        int clicks = AdPrefs.getClickCount(adUnitId + "_click");
                        int AdsPerSession = AdPrefs.getInt("admob_total_click_per_session", 0);
                        int click_invalid = RemoteConfig.getInstance().getNumber("admob_invalid_native_click");

                        // AdPrefs.putInt takes the value first and the key second; the incremented
                        // count is stored before the check below reads it again.
                        AdPrefs.putInt(++clicks, key);

                        // Example: with a limit of 3 and two earlier clicks on this unit, the
                        // stored count becomes 3, and 3 >= 3 clears failedContainer and destroys
                        // the activity's ad 100 ms later. A limit of 0 or less triggers on the
                        // first click.
                        if (AdPrefs.getClickCount(adUnitId + "_click") >= click_invalid) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    // The try block swallows any failure, including a cast error
                                    // when the activity is not a BaseAdsActivity.
                                    try {
                                        failedContainer.removeAllViews();
                                        failedContainer.requestLayout();
                                        if (((BaseAdsActivity) activity).nativeAd != null) {
                                            ((BaseAdsActivity) activity).nativeAd.destroy();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }, 100);

                        }
                        // The session count is incremented from the value read at the start of
                        // this click. Example: with a limit of 5 and 4 stored clicks the count
                        // becomes 5, so ads are disabled for the session, the disable time is
                        // saved and an interstitial load is scheduled 1000 to 1999 ms later.
                        AdsPerSession++;
                        AdPrefs.putInt(AdsPerSession, "admob_total_click_per_session");
                        int click = RemoteConfig.getInstance().getNumber("admob_total_click_per_session");
                        if (AdsPerSession >= click) {
                            AdPrefs.putBoolean("admob_disable_session", true);
                            AdPrefs.saveDisableTime(System.currentTimeMillis());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public final void run() {

                                    try {
                                        // The cast sits inside the try, so an activity that is not
                                        // an AppCompatActivity simply skips the reload.
                                        AdManager.getInstance().initAndLoadInterstitial((AppCompatActivity) activity);
                                    } catch (Exception e) {
                                    }
                                }
                            }, new Random().nextInt(1000) + 1000);
                        }

                        // Logs a select_content event whose item_id carries the new session click
                        // count, such as click_ad_5; any exception is dropped, so the rest of the
                        // click handling is not affected.
                        try {
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AdsOpenManager.getInstance().currentActivity);
                            Bundle logEventMudule = new Bundle();
                            logEventMudule.putString("item_id", "click_ad_" + AdsPerSession);
                            logEventMudule.putString("item_name", "admob_click");
                            logEventMudule.putString("content_type", "image");
                            mFirebaseAnalytics.logEvent("select_content", logEventMudule);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is not retried on adUnitId; instead fallbackAdUnitId is
                        // loaded into failedContainer with fallbackView through AdManager.
                        AdManager.getInstance().initAndLoadNative(activity, fallbackAdUnitId, failedContainer, fallbackView);
                        Log.e("demo.dev", "Native onAdFailedToLoad");
                    }
                })
                .build();
        // Starts the request and returns at once; all results arrive through the listeners above,
        // so the log below runs before any of them.
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.e("demo.dev", "Native ads load");
    }
}
