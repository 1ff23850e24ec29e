/*
 * Places banner, native and interstitial ads into the current screen, reading per-screen behaviour
 * from remote config keys built from the activity's simple class name. Banner and native loads put
 * a placeholder into the view with id rlt_native, then post a task 100 ms later that either loads
 * an AdMob ad or hands the container to AdManager. Interstitials are shown by starting
 * AdApperActivity with type "inter" once intervalMs has passed since lastShownTime, and every path
 * that shows nothing calls the callback with false. One shared instance holds the cooldown state,
 * the pending interstitial callback and the loaded AdMob interstitial.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.control.activity.AdApperActivity;
import com.ads.control.activity.BaseAdsActivity;
import com.ads.control.admob.AdsOpenManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import config.RemoteConfig;
import util.AdPrefs;
import util.DimenUtils;

import java.security.SecureRandom;

public final class AdDisplayManager {
    /**
     * Created lazily by getInstance; public, so other classes can read it directly.
     */
    public static AdDisplayManager instance;
    /**
     * Set by showInterstitial before any branch that may show an ad; the early exits in that
     * method call it with false.
     */
    public AdCloseCallback interstitialCallback;
    /**
     * loadInterstitial returns at once while this is non-null, and showInterstitial takes non-null
     * to mean an AdMob interstitial is ready.
     */
    public InterstitialAd interstitialAd;
    /**
     * Millisecond timestamp. showInterstitial refuses while lastShownTime + intervalMs is at or
     * after now, and AdInitListener backdates it at startup.
     */
    public long lastShownTime = 0L;
    /**
     * Reset by every loadBanner call and set by the first layout pass afterwards, so one
     * loadBanner call inflates and loads at most once.
     */
    public boolean bannerLoading = false;
    /**
     * Stays zero, meaning no cooldown, until AdInitListener sets it from inter_distance seconds
     * times 1000.
     */
    public long intervalMs;

    /**
     * Static, with the manager passed in. AppLovin flags route the load to AdManager; otherwise
     * AdMob loads the admob_inter unit and hands the result to InterstitialLoadCallback.
     */
    public static void loadInterstitial(AdDisplayManager adDisplayManager, Activity activity) {
        if (adDisplayManager.interstitialAd != null)
            return;
        if (RemoteConfig.getInstance().getBoolean("applovin_enable")
                || RemoteConfig.getInstance().getBoolean("applovin_enable_inter")) {
            AdManager.getInstance().initAndLoadInterstitial(activity);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            Log.e("AdsDebug", "InterstitialAd load ads");
            InterstitialAd.load(activity,
                    RemoteConfig.getInstance().getString("admob_inter"),
                    adRequest,
                    new InterstitialLoadCallback(adDisplayManager, activity));
        }
    }

    /**
     * The whole class's state lives on the one object returned here.
     */
    public static AdDisplayManager getInstance() {
        if (instance == null) {
            instance = new AdDisplayManager();
        }
        return instance;
    }

    /**
     * Class.toString gives text such as "class com.example.MainActivity"; loadBanner cuts it down
     * to the part after the last dot.
     */
    public final void showBanner(Activity activity) {
        String name = activity.getClass().toString();
        loadBanner(activity, name);
    }

    public final void loadBanner(final Activity activity, String className) {
        bannerLoading = false;
        if (activity == null) {
            return;
        }

        // "class com.example.MainActivity" becomes "MainActivity", giving keys such as
        // MainActivity_disable_banner. With no dot, in is -1 and the name is kept whole.
        int in = className.lastIndexOf(".");
        if (in > 0) {
            className = className.substring(in + 1, className.length());
        }
        final String screen = className;
        // The same rlt_native container also receives native ads in loadNative.
        final RelativeLayout container = activity.findViewById(R.id.rlt_native);
        // Any one of these failing hides the container in the else branch below.
        if (!AdPrefs.isAdsRemoved() && RemoteConfig.getInstance().getBoolean("enable_ads") && !RemoteConfig.getInstance().getBoolean(screen + "_disable_banner")) {
            if (container == null) {
                return;
            }

            // Waiting for a layout pass means the container is attached and measured before the ad
            // view is inflated into it.
            ViewTreeObserver vto = container.getViewTreeObserver();
            // The listener removes itself once it starts a load. bannerLoading limits inflating and
            // loading to the first pass after loadBanner.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public final void onGlobalLayout() {
                    if (!bannerLoading) {
                        bannerLoading = true;
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        LayoutInflater inflater = activity.getLayoutInflater();
                        final View view = inflater.inflate(R.layout.ads_item_admob_banner, null);

                        if (container == null) {
                            return;
                        }

                        container.removeAllViews();
                        // Any of these three conditions keeps AdMob out: the placeholder gets the
                        // fixed banner_height and FallbackBannerTask gives the container to
                        // AdManager.
                        if (RemoteConfig.getInstance().getBoolean("applovin_enable")
                                || AdPrefs.isAdmobDisabled()
                                || RemoteConfig.getInstance().getBoolean("applovin_enable_banner")) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
                            view.setLayoutParams(layoutParams);
                            view.requestLayout();
                            container.addView(view, layoutParams);
                            container.requestLayout();
                            new Handler().postDelayed(new FallbackBannerTask(activity, container), 100);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            Display display = activity.getWindowManager().getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);
                            // Width in dp is pixels over density, e.g. 1080 px at density 2.625
                            // gives 411 dp. The adaptive height is converted back to pixels, so
                            // the placeholder already has the banner's height before the load
                            // starts.
                            AdSize hugeSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (outMetrics.widthPixels / outMetrics.density));
                            layoutParams.height = DimenUtils.dpToPx(activity, hugeSize.getHeight());
                            view.setLayoutParams(layoutParams);
                            view.requestLayout();
                            container.addView(view, layoutParams);
                            container.requestLayout();
                            // BannerLoadTask2 later replaces this placeholder with the AdView, or
                            // falls back to AdManager.
                            new Handler().postDelayed(new BannerLoadTask2(AdDisplayManager.this, activity, screen, container, view), 100);
                        }
                    }
                }
            });
        } else {
            // Unlike the native path, the banner path also sets the container to GONE when ads are
            // off for this screen.
            if (container != null) {
                container.removeAllViews();
                container.requestLayout();
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null parentView makes loadNative look its views up in the whole activity.
     */
    public final void showNative(Activity activity) {
        String name = activity.getClass().toString();
        loadNative(activity, name, null);
    }

    /**
     * When parentView is given, views are looked up inside it rather than the activity, so a
     * native ad can be placed in a layout other than the activity's own.
     */
    public final void loadNative(final Activity activity, String className, RelativeLayout parentView) {
        if (activity.isDestroyed()) {
            return;
        }

        int in = className.lastIndexOf(".");
        if (in > 0) {
            className = className.substring(in + 1, className.length());
        }
        final String screen = className;
        final LinearLayout right = parentView != null ? parentView.findViewById(R.id.ln_right_control) : activity.findViewById(R.id.ln_right_control);
        final RelativeLayout container = parentView != null ? parentView.findViewById(R.id.rlt_native) : activity.findViewById(R.id.rlt_native);
        if (!AdPrefs.isAdsRemoved() && RemoteConfig.getInstance().getBoolean("enable_ads") && !RemoteConfig.getInstance().getBoolean("disable_ads_native")) {
            // A per-screen flag swaps the native ad for a banner in the same container.
            if (RemoteConfig.getInstance().getBoolean(screen + "_enable_banner")) {
                loadBanner(activity, screen);
            } else {
                if (!RemoteConfig.getInstance().getBoolean(screen + "_disable_native")) {
                    LayoutInflater inflater = activity.getLayoutInflater();
                    final View view;
                    final View viewLoading;
                    // Two layout families, medium and larger, each with a top and bottom variant
                    // chosen by its own percent key.
                    if (!RemoteConfig.getInstance().getBoolean(screen + "_enable_native_larger")) {
                        // nextInt(100) + 1 ranges over 1..100 and the test is inclusive. So percent 0
                        // never picks the top layout, 50 picks it 50 times in 100, and 100
                        // always picks it.
                        int percent = (int) RemoteConfig.getInstance().getLong(screen + "_percent_native_medium_top");
                        if (new SecureRandom().nextInt(100) + 1 <= percent) {
                            viewLoading = inflater.inflate(R.layout.native_ads_medium_top_loading, null);
                            view = inflater.inflate(R.layout.native_ads_medium_top, null);
                        } else {
                            viewLoading = inflater.inflate(R.layout.native_ads_medium_bottom_loading, null);
                            view = inflater.inflate(R.layout.native_ads_medium_bottom, null);
                        }
                    } else {
                        // Same inclusive 1..100 draw as above, using the larger layouts' percent
                        // key.
                        int percent = (int) RemoteConfig.getInstance().getLong(screen + "_percent_native_top");
                        if (new SecureRandom().nextInt(100) + 1 <= percent) {
                            viewLoading = inflater.inflate(R.layout.native_ads_larger_top_loading, null);
                            view = inflater.inflate(R.layout.native_ads_larger_top, null);
                        } else {
                            viewLoading = inflater.inflate(R.layout.native_ads_larger_bottom_loading, null);
                            view = inflater.inflate(R.layout.native_ads_larger_bottom, null);
                        }
                    }

                    // With no container nothing is added and no load is scheduled.
                    if (container != null) {
                        container.removeAllViews();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(DimenUtils.dpToPx(activity, 8), DimenUtils.dpToPx(activity, 8), DimenUtils.dpToPx(activity, 8), DimenUtils.dpToPx(activity, 8));
                        // The loading variant of the chosen layout is shown first, with 8 dp
                        // margins on each side.
                        container.addView(viewLoading, params);
                        container.requestLayout();

                        // Must exist whenever rlt_native exists, because it is used on the next
                        // line without a null check.
                        RelativeLayout containView = parentView != null ? parentView.findViewById(R.id.container_ads_native) : activity.findViewById(R.id.container_ads_native);
                        ShimmerFrameLayout shimmerFrameLayout = containView.findViewById(R.id.shimmerLayout);
                        if (shimmerFrameLayout != null) {
                            shimmerFrameLayout.startShimmer();
                        }

                        // Any one of these four flags routes the native slot away from AdMob.
                        if (RemoteConfig.getInstance().getBoolean("applovin_enable")
                                || AdPrefs.isAdmobDisabled()
                                || RemoteConfig.getInstance().getBoolean("applovin_enable_native")
                                || RemoteConfig.getInstance().getBoolean(screen + "_applovin_enable_native")) {
                            // In the non-AdMob route this flag empties the slot instead of loading
                            // anything.
                            if(RemoteConfig.getInstance().getBoolean("applovin_native_disable")) {
                                container.removeAllViews();
                                container.requestLayout();
                            } else {
                                // Only the loading placeholder is passed on; the inflated AdMob
                                // view is not used on this route.
                                new Handler().postDelayed(new BannerLoadTask(activity, screen, container, viewLoading), 100);
                            }
                        } else {
                            final NativeAdView nativeAdView = view.findViewById(R.id.nativeAdView);
                            final String nativeId;
                            // An empty per-screen id falls back to the shared admob_native unit.
                            if (RemoteConfig.getInstance().getString(screen + "_native_id").isEmpty()) {
                                nativeId = RemoteConfig.getInstance().getString("admob_native");
                            } else {
                                nativeId = RemoteConfig.getInstance().getString(screen + "_native_id");
                            }
                            // Each load resets the click counter for this unit; the key is the
                            // unit id plus "_click", the same scheme BannerLoadTask2 uses for
                            // banners.
                            AdPrefs.putInt(0, nativeId + "_click");
                            // The AdMob native view, the shimmer and both containers are handed
                            // over so the task can swap the placeholder for the real ad.
                            new Handler().postDelayed(new NativeAdLoadTask(activity, nativeId, shimmerFrameLayout, containView, nativeAdView, screen, container, viewLoading), 100);
                        }
                    }
                } else {
                    // A screen with <screen>_disable_native empties the slot but leaves it
                    // visible.
                    if (container != null) {
                        container.removeAllViews();
                        container.requestLayout();
                    }
                }
            }
        } else {
            if (container != null) {
                container.removeAllViews();
                container.requestLayout();
            }
        }
    }

    /**
     * Checks run in order: current activity type, ads switched off, cooldown, then which network
     * has an ad ready.
     */
    public final void showInterstitial(AdCloseCallback dismissCallback) {
        // The current activity must be a BaseAdsActivity because every show path casts it to start
        // AdApperActivity. Here the argument is called directly, as interstitialCallback is not
        // yet updated.
        if (AdsOpenManager.getInstance().currentActivity == null
                || !(AdsOpenManager.getInstance().currentActivity instanceof BaseAdsActivity)) {
            dismissCallback.onAdClosed(false);
            return;
        }
        this.interstitialCallback = dismissCallback;
        if (AdPrefs.isAdsRemoved()
                || !RemoteConfig.getInstance().getBoolean("enable_ads")) {
            if (this.interstitialCallback != null) this.interstitialCallback.onAdClosed(false);
            return;
        }

        long time = System.currentTimeMillis();
        // With intervalMs 30000 and lastShownTime 1,000,000, calls up to and including time
        // 1,030,000 are refused; the first allowed time is 1,030,001.
        if (lastShownTime + intervalMs >= time) {
            if (this.interstitialCallback != null) this.interstitialCallback.onAdClosed(false);
            return;
        }

        Activity activity = AdsOpenManager.getInstance().currentActivity;
        // activity is a non-null BaseAdsActivity by now, so this is true exactly when an AdMob
        // interstitial is held.
        boolean isShowAdmob = interstitialAd != null && activity instanceof Activity;
        if (isShowAdmob) {
            // Even with an AdMob ad loaded, a disabled AdMob falls back to whether AdManager has
            // an interstitial ready.
            if (AdPrefs.isAdmobDisabled()) {
                if (AdManager.getInstance().isInterstitialReady(AdsOpenManager.getInstance().currentActivity)) {
                    Intent intent = new Intent(AdsOpenManager.getInstance().currentActivity, AdApperActivity.class);
                    intent.putExtra("type", "inter");
                    ((BaseAdsActivity) AdsOpenManager.getInstance().currentActivity).startActivity(intent);
                } else {
                    if (this.interstitialCallback != null) this.interstitialCallback.onAdClosed(false);
                }
            } else {
                // Normal AdMob case: AdApperActivity is started without checking AdManager.
                Intent intent = new Intent(AdsOpenManager.getInstance().currentActivity, AdApperActivity.class);
                intent.putExtra("type", "inter");
                ((BaseAdsActivity) AdsOpenManager.getInstance().currentActivity).startActivity(intent);
            }
        } else {
            // No AdMob ad held, so AdManager must have one ready or the callback gets false.
            if (AdManager.getInstance().isInterstitialReady(AdsOpenManager.getInstance().currentActivity)) {
                Intent intent = new Intent(AdsOpenManager.getInstance().currentActivity, AdApperActivity.class);
                intent.putExtra("type", "inter");
                ((BaseAdsActivity) AdsOpenManager.getInstance().currentActivity).startActivity(intent);
            } else {
                if (this.interstitialCallback != null) this.interstitialCallback.onAdClosed(false);
            }
        }
    }

    /**
     * showInterstitial for callers that go on the same way whether or not an ad was shown.
     */
    public final void showInterstitialAds(Runnable next) {
        // The boolean passed to the callback is ignored.
        showInterstitial(shown -> next.run());
    }

    /**
     * Attaching a screen loads only its banner, not native or interstitial ads.
     */
    public final void attach(Activity activity) {
        showBanner(activity);
    }

    public long getLastInterstitialTime() {
        return lastShownTime;
    }

    /**
     * Setting this to the current time starts a fresh wait of intervalMs before the next
     * interstitial.
     */
    public void setLastInterstitialTime(long time) {
        lastShownTime = time;
    }
}
