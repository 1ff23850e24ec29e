/*
 * Serves as an abstract activity base that themes the window, connects in-app billing and hosts
 * shared ad, rating and upsell helpers for its subclasses. In onCreate, activities whose class
 * name contains HomeActivity or MainActivity create the billing controller and may then show
 * either a new-app redirect dialog or, at most once per calendar day, the purchase screen. Billing
 * callbacks feed processPurchased, which stores the pro flag and first-purchase dates in AdPrefs,
 * and priceUpdate, which caches display prices there for later screens. Results returned through
 * activityLauncher are handed once to the registered DismissAdActivity listener. Ad objects kept
 * in the public fields are released in onDestroy.
 */
package com.ads.control.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import billing.AdController;
import billing.ProductListener;
import billing.ProductPrice;
import billing.PurchasedItem;
import billing.SubscriptionListener;

import localization.AdCloseListener;

import com.ads.control.customview.CustomTextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.rey.material.drawable.RippleDrawable;

import config.RemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import util.AdPrefs;
import util.DimenUtils;

/**
 * Subclasses inherit the theming, billing and ad teardown done in the lifecycle methods here, so
 * overriding onCreate or onDestroy must still call through to this class.
 */
public abstract class BaseAdsActivity extends AdCloseListener {
    /**
     * Stays null until checkIAPProversion succeeds, and every purchase helper below silently does
     * nothing while it is null.
     */
    private AdController billingConnector;

    /**
     * USE ACTIVITY LAUNCHER TO START ACTIVITY FOR RESULT
     */
    private ActivityResultLauncher<Intent> activityLauncher;

    /**
     * Subclasses launch screens with this so that an OK result carrying data reaches the
     * DismissAdActivity set through setDismissAdActivity.
     */
    public ActivityResultLauncher<Intent> getActivityLauncher() {
        return activityLauncher;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so it applies when the window content is
        // inflated; below API 23 neither theme nor bar colours are set here and the manifest theme
        // stays in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isDarkMode = AdPrefs.getBoolean("APP_THEME_DARK");
            View decorView = getWindow().getDecorView();
            if (isDarkMode) {
                setTheme(R.style.AppThemeDarkAds);
                int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().setStatusBarColor(Color.parseColor("#000000"));
                getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            } else {
                setTheme(R.style.AppThemeAds);
                int uiOptions = 8192;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
                getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
            }
        }


        // The class-name test matches any subclass whose name contains either string, so only
        // those entry screens pay for the billing connection.
        super.onCreate(savedInstanceState);
        if (getClass().toString().contains("HomeActivity") || getClass().toString().contains("MainActivity")) {
            // Billing starts before the dialog checks, so prices and restored purchases can arrive
            // while the dialogs are deciding what to show.
            checkIAPProversion();
        }

        if (getClass().toString().contains("HomeActivity") || getClass().toString().contains("MainActivity")) {
            // checkShowDialogNewApp also returns true for pro users, which skips the purchase
            // screen for them; the daily check runs only when no redirect dialog was shown.
            if (!checkShowDialogNewApp()) {
                boolean showIap = checkShowDialogVip();
                if (showIap) {
                    // The handler is bound to the main thread's looper, so the launch runs after
                    // onCreate returns, and the remote flag is read at that moment rather than
                    // now.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // from_home is false here, unlike buyPro, which passes true;
                            // InAppActivity can tell the automatic daily prompt from a
                            // user-triggered one.
                            if (RemoteConfig.getInstance().getBoolean("show_inapp_home")) {
                                Intent intent = new Intent(BaseAdsActivity.this, InAppActivity.class);
                                intent.putExtra("from_home", false);
                                startActivity(intent);
                            }
                        }
                    }, 10);
                }
            }
        }



        // Registration happens in onCreate because result launchers must be registered before the
        // activity reaches the started state.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Cancelled results and OK results without an intent are ignored and leave the
                    // listener in place for a later result.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String type = data.getStringExtra("type");
                            // A missing or empty type extra hands the listener null instead of the
                            // intent, so the listener can treat a plain close differently from a
                            // typed result.
                            if (type == null || type.isEmpty()) {
                                if (dismissAdActivity != null) {
                                    dismissAdActivity.onDissmiss(null);
                                    // Clearing the listener makes each registration fire at most
                                    // once; callers must set it again before the next launch.
                                    dismissAdActivity = null;
                                }
                            } else {
                                if (dismissAdActivity != null) {
                                    dismissAdActivity.onDissmiss(data);
                                    dismissAdActivity = null;
                                }
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad object is released in its own try block so a failure in one does not stop the
        // others from being freed.
        if (nativeAd != null) {
            try {
                nativeAd.destroy();
            } catch (Exception ingore) {
            }
        }
        // The MAX native ad is released through its loader, so both loadedNativeAd and
        // nativeAdLoader must be set for this step to succeed; any exception is swallowed.
        if (loadedNativeAd != null) {
            try {
                nativeAdLoader.destroy(loadedNativeAd);
            } catch (Exception ingore) {
            }
        }
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posting through runOnUiThread lets ad callbacks on any thread call this; layouts without
     * rlt_native are unaffected.
     */
    public void hideAds() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout rltNative;
                    rltNative = findViewById(R.id.rlt_native);
                    if (rltNative != null) {
                        // INVISIBLE keeps the container's space in the layout, so content around
                        // it does not shift when ads are hidden or shown again.
                        rltNative.setVisibility(View.INVISIBLE);
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Mirror of hideAds, restoring visibility of the same rlt_native container.
     */
    public void showAds() {

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout rltNative = null;
                    rltNative = findViewById(R.id.rlt_native);
                    if (rltNative != null) {
                        rltNative.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception ignore) {

        }

    }

    /**
     * Returns the default display's width in pixels as reported by Display.getSize.
     */
    public int getWidthScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Records the launch time that buyProDuringTest uses for throttling, and opens the purchase
     * screen only for non-pro users.
     */
    public void buyPro() {
        if (!AdPrefs.isPro()) {
                timeProStart = System.currentTimeMillis();
                Intent intent = new Intent(BaseAdsActivity.this, InAppActivity.class);
                intent.putExtra("from_home", true);
                startActivity(intent);
        }
    }

    /**
     * Starts at zero, so the first throttled call always passes the 15-second check.
     */
    private long timeProStart;
    public void buyProDuringTest() {
        // Throttles launches to one per 15000 ms: after a launch at t=0 s, a call at t=10 s does
        // nothing and one at t=16 s opens the screen again. buyPro also resets the timer.
        if (System.currentTimeMillis() - timeProStart > 15000) {
            if (!AdPrefs.isPro()) {
                timeProStart = System.currentTimeMillis();
                Intent intent = new Intent(BaseAdsActivity.this, InAppActivity.class);
                intent.putExtra("from_home", true);
                startActivity(intent);
            }
        }
    }


    /**
     * Opens the purchase screen with no pro check and no throttling.
     */
    public void buyProIAP() {
        Intent intent = new Intent(BaseAdsActivity.this, InAppActivity.class);
        intent.putExtra("from_home", false);
        startActivity(intent);

    }

    /**
     * Picks the monthly subscription or the one-time pro product from string resources; nothing
     * happens until checkIAPProversion has created the controller.
     */
    public void buyPro(boolean isSubscription) {
        if (isSubscription) {
            if (billingConnector != null) {
                String sku = getString(R.string.sub_key_month);
                billingConnector.getConnector().subscribe(this, sku);
            }
        } else {
            if (billingConnector != null) {
                String sku = getString(R.string.pro_key);
                billingConnector.getConnector().purchase(this, sku);
            }
        }
    }

    /**
     * Same routing as the boolean overload but with a caller-supplied product id, which must be
     * one of the ids registered in checkIAPProversion for the controller to know it.
     */
    public void buyPro(String sku, boolean isSubscription) {
        if (billingConnector != null) {
            if (isSubscription) {
                billingConnector.getConnector().subscribe(this, sku);
            } else {
                billingConnector.getConnector().purchase(this, sku);
            }
        }
    }

    /**
     * Writes only the isPro preference; nothing here clears it again.
     */
    public void settingPro() {
        AdPrefs.putBoolean("isPro", true);
    }


    /**
     * Only one listener is held at a time, and setting a new one replaces any pending one.
     */
    public void setDismissAdActivity(DismissAdActivity dismissAdActivity) {
        this.dismissAdActivity = dismissAdActivity;
    }

    private DismissAdActivity dismissAdActivity;

    /**
     * Receives the result intent when the launched screen returned a non-empty type extra,
     * otherwise null.
     */
    public interface DismissAdActivity {
        void onDissmiss(Intent data);
    }

    public void setUpToolBar(View view) {
        TypedValue tv = new TypedValue();
        // If the theme has no actionBarSize attribute the view keeps its current background.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            int mActionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            // Half the action bar height gives a pill or circle shape; for example a 56-pixel bar
            // gives a 28-pixel corner radius.
            int radius = mActionBarSize / 2;
            int rippleColor = DimenUtils.getThemeColor(BaseAdsActivity.this, R.attr.rd_rippleColor);
            int backgroundColor = DimenUtils.getThemeColor(BaseAdsActivity.this, R.attr.rd_backgroundColor);
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            // Ripple background whose corners are rounded to half the action bar height
            RippleDrawable rippleDrawable = new RippleDrawable.Builder().backgroundAnimDuration(300).backgroundColor(backgroundColor)
                    .rippleType(0).delayClickType(0).delayRippleTime(0).maxRippleRadius(0).rippleAnimDuration(400)
                    .rippleColor(rippleColor).inInterpolator(accelerateInterpolator).outInterpolator(decelerateInterpolator)
                    .maskType(0).cornerRadius(radius).padding(0).build();
            view.setBackground(rippleDrawable);
        }
    }

    /**
     * Clearing the translucent status flag lets the transparent status bar colour set below take
     * effect while content is laid out behind the bars.
     */
    public void requestFullScreen() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Also locks the activity to portrait, so callers get that side effect along with the
        // fullscreen layout.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Counts calls in the count_rating preference and requests the review flow when the count
     * modulo 30 equals 5 and the count is at most 300, so stored values 5, 35, 65 up to 275
     * trigger a request.
     */
    public void showRatingInApp() {
        int count = AdPrefs.getInt("count_rating", 0);
        // At 305 the modulo test passes but the cap fails, and neither branch increments, so the
        // stored count stays at 305 from then on.
        if (count % 30 == 5) {
            if (count <= 300) {
                count++;
                AdPrefs.putInt(count, "count_rating");
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }
                // The application context is preferred for the review manager; the activity itself
                // is still passed later when the flow is launched.
                ReviewManager manager = ReviewManagerFactory.create(context);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> handleReviewTask(manager, task));
            }
        } else {
            count++;
            AdPrefs.putInt(count, "count_rating");
        }
    }

    /**
     * Safe to call repeatedly: the controller and its listeners are created only on the first
     * successful call, and any exception leaves billingConnector null.
     */
    public void checkIAPProversion() {
        try {
            if (billingConnector == null) {
                // Three id lists go to the controller: the one-time pro product, the subscription
                // base-plan names, and the five subscription periods that processPurchased and
                // priceUpdate check.
                List<String> skuList = Collections.singletonList(getString(R.string.pro_key));

                List<String> skusListSubSII = Arrays.asList("base");
                List<String> skusList = Arrays.asList(getString(R.string.sub_key_month),
                        getString(R.string.sub_key_year), getString(R.string.sub_key_six_month), getString(R.string.sub_key_three_month), getString(R.string.sub_key_week));

                Log.e("jane.roe", "checkIAPProversion");
                Log.e("jane.roe", "iap key : " + RemoteConfig.getInstance().getString("gg_service_key"));
                // The service key comes from remote config, so its value depends on whether the
                // remote values were fetched before this runs.
                billingConnector = new AdController(this, skuList, skusListSubSII, skusList,
                        RemoteConfig.getInstance().getString("gg_service_key"));

                // The connection listener only logs status and response code; purchases are not
                // retried from here.
                billingConnector.getConnector().connectionListeners.add((responseCode, status) -> {
                    Log.e("jane.roe", "checkIAPProversion This is the status: " + status + " and" +
                            " response code is: " + responseCode);
                });

                // Restored and new one-time purchases go through the same path, so reinstalling
                // the app restores pro status once the restore arrives.
                billingConnector.getConnector().purchaseListeners.add(new ProductListener() {
                    @Override
                    public void onProductRestored(@NonNull PurchasedItem purchase) {
                        processPurchased(purchase);
                    }

                    @Override
                    public void onProductPurchased(@NonNull PurchasedItem purchase) {
                        processPurchased(purchase);
                    }

                    @Override
                    public void onPricesUpdated(@NonNull Map<String, ? extends List<ProductPrice>> products) {
                        priceUpdate(products);
                    }
                });

                // Subscriptions share the handlers used for one-time products, since
                // processPurchased and priceUpdate check every known id.
                billingConnector.getConnector().subscriptionListeners.add(new SubscriptionListener() {
                    @Override
                    public void onSubscriptionRestored(@NonNull PurchasedItem purchase) {
                        processPurchased(purchase);
                    }

                    @Override
                    public void onSubscriptionPurchased(@NonNull PurchasedItem purchase) {
                        processPurchased(purchase);
                    }

                    @Override
                    public void onPricesUpdated(@NonNull Map<String, ? extends List<ProductPrice>> skuDetails) {
                        priceUpdate(skuDetails);
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Each known product id gets its own check; a match stores the first purchase time under id
     * plus _date_time only if none was saved, then sets the pro flag, and an unknown id changes
     * nothing.
     */
    public void processPurchased(@NonNull PurchasedItem purchase) {
        if (purchase.sku.equals(getString(R.string.pro_key))) {
            // The null check keeps the earliest purchase time, so a restore on a later launch does
            // not overwrite it.
            if (AdPrefs.getString(getString(R.string.pro_key) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.pro_key) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
        if (purchase.sku.equals(getString(R.string.sub_key_month))) {
            if (AdPrefs.getString(getString(R.string.sub_key_month) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.sub_key_month) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
        if (purchase.sku.equals(getString(R.string.sub_key_year))) {
            if (AdPrefs.getString(getString(R.string.sub_key_year) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.sub_key_year) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
        if (purchase.sku.equals(getString(R.string.sub_key_six_month))) {
            if (AdPrefs.getString(getString(R.string.sub_key_six_month) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.sub_key_six_month) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
        if (purchase.sku.equals(getString(R.string.sub_key_three_month))) {
            if (AdPrefs.getString(getString(R.string.sub_key_three_month) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.sub_key_three_month) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
        if (purchase.sku.equals(getString(R.string.sub_key_week))) {
            if (AdPrefs.getString(getString(R.string.sub_key_week) + "_date_time") == null) {
                AdPrefs.putString(getString(R.string.sub_key_week) + "_date_time", DimenUtils.getCurrentDateTime());
            }
            settingPro();
        }
    }

    /**
     * Caches display prices in AdPrefs under id plus _price; product ids missing from the map keep
     * any price stored earlier.
     */
    public void priceUpdate(@NonNull Map<String, ? extends List<ProductPrice>> purchases) {
        if (purchases.get(getString(R.string.pro_key)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.pro_key));
            // The one-time product stores a price only when exactly one entry arrives; any other
            // count leaves its cached price as it was.
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.pro_key) + "_price", (details.get(0)).price);
            }
        }

        // A subscription with one entry stores it as the price; with two, the higher amount
        // becomes _price and the lower _price_offer; with three or more nothing is written.
        if (purchases.get(getString(R.string.sub_key_month)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.sub_key_month));
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.sub_key_month) + "_price", (details.get(0)).price);
            } else {
                try {
                    if (details.size() == 2) {
                        // Worked example: amounts 4.99 then 1.99 take the else branch, storing the
                        // first entry's text as _price and the second as _price_offer; if the
                        // amounts are equal, the else branch also applies.
                        if (details.get(0).priceAmount < details.get(1).priceAmount) {
                            AdPrefs.putString(getString(R.string.sub_key_month) + "_price", (details.get(1)).price);
                            AdPrefs.putString(getString(R.string.sub_key_month) + "_price_offer", (details.get(0)).price);
                        } else {
                            AdPrefs.putString(getString(R.string.sub_key_month) + "_price", (details.get(0)).price);
                            AdPrefs.putString(getString(R.string.sub_key_month) + "_price_offer", (details.get(1)).price);
                        }
                    }
                } catch (Exception e) {
                }
            }


        }


        if (purchases.get(getString(R.string.sub_key_year)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.sub_key_year));
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.sub_key_year) + "_price", (details.get(0)).price);
            } else {
                try {
                    if (details.size() == 2) {
                        if (details.get(0).priceAmount < details.get(1).priceAmount) {
                            AdPrefs.putString(getString(R.string.sub_key_year) + "_price", (details.get(1)).price);
                            AdPrefs.putString(getString(R.string.sub_key_year) + "_price_offer", (details.get(0)).price);
                        } else {
                            AdPrefs.putString(getString(R.string.sub_key_year) + "_price", (details.get(0)).price);
                            AdPrefs.putString(getString(R.string.sub_key_year) + "_price_offer", (details.get(1)).price);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        if (purchases.get(getString(R.string.sub_key_six_month)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.sub_key_six_month));
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.sub_key_six_month) + "_price", (details.get(0)).price);
            } else {
                try {
                    if (details.size() == 2) {
                        if (details.get(0).priceAmount < details.get(1).priceAmount) {
                            AdPrefs.putString(getString(R.string.sub_key_six_month) + "_price", (details.get(1)).price);
                            AdPrefs.putString(getString(R.string.sub_key_six_month) + "_price_offer", (details.get(0)).price);
                        } else {
                            AdPrefs.putString(getString(R.string.sub_key_six_month) + "_price", (details.get(0)).price);
                            AdPrefs.putString(getString(R.string.sub_key_six_month) + "_price_offer", (details.get(1)).price);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        if (purchases.get(getString(R.string.sub_key_three_month)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.sub_key_three_month));
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.sub_key_three_month) + "_price", (details.get(0)).price);
            } else {
                try {
                    if (details.size() == 2) {
                        if (details.get(0).priceAmount < details.get(1).priceAmount) {
                            AdPrefs.putString(getString(R.string.sub_key_three_month) + "_price", (details.get(1)).price);
                            AdPrefs.putString(getString(R.string.sub_key_three_month) + "_price_offer", (details.get(0)).price);
                        } else {
                            AdPrefs.putString(getString(R.string.sub_key_three_month) + "_price", (details.get(0)).price);
                            AdPrefs.putString(getString(R.string.sub_key_three_month) + "_price_offer", (details.get(1)).price);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        if (purchases.get(getString(R.string.sub_key_week)) != null) {
            List<ProductPrice> details = purchases.get(getString(R.string.sub_key_week));
            if (details.size() == 1) {
                AdPrefs.putString(getString(R.string.sub_key_week) + "_price", (details.get(0)).price);
            } else {
                try {
                    if (details.size() == 2) {
                        if (details.get(0).priceAmount < details.get(1).priceAmount) {
                            AdPrefs.putString(getString(R.string.sub_key_week) + "_price", (details.get(1)).price);
                            AdPrefs.putString(getString(R.string.sub_key_week) + "_price_offer", (details.get(0)).price);
                        } else {
                            AdPrefs.putString(getString(R.string.sub_key_week) + "_price", (details.get(0)).price);
                            AdPrefs.putString(getString(R.string.sub_key_week) + "_price_offer", (details.get(1)).price);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private static void handleReviewRequest(Task<Void> flow) {

    }

    /**
     * A failed review request is dropped without retry; the next chance comes when showRatingInApp
     * hits another trigger count.
     */
    private void handleReviewTask(ReviewManager manager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(BaseAdsActivity::handleReviewRequest);
        }
    }

    /**
     * Returns true when onCreate must skip the daily purchase prompt: either the user is already
     * pro, or the redirect dialog was just shown.
     */
    public boolean checkShowDialogNewApp() {
        if (AdPrefs.isPro()) {
            return true;
        }

        // The forced flag wins over the percentage; the percentage is read only when the flag is
        // off.
        boolean showNewAppDialog = RemoteConfig.getInstance().getBoolean("newapp_redirect");
        if (showNewAppDialog) {
            showDialogDownloadNewApp();
            return true;
        } else {
            // Shows the dialog to roughly percentValue out of 100 launches: with 20, nextInt(100)
            // yields 0 to 99 and values 0 to 19 pass. Values of 100 or more always pass, and zero
            // or below never do.
            int percentValue = (int) RemoteConfig.getInstance().getLong("newapp_redirect_percent");
            if (percentValue > 0) {
                int randomNum = new Random().nextInt(100);
                if (randomNum < percentValue) {
                    showDialogDownloadNewApp();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true at most once per calendar day, and only when a date was already saved and the
     * user is not pro; the very first call stores today and returns false.
     */
    public boolean checkShowDialogVip() {
        try {
            Calendar c = Calendar.getInstance();
            Date date = c.getTime();
            System.out.println("Current time => " + date);
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(date);
            String savedDate = "";
            // A missing preference is treated as an empty string so the checks below can tell a
            // first run from an earlier day.
            if (AdPrefs.getString("current_date") == null) {
                savedDate = "";
            } else {
                savedDate = AdPrefs.getString("current_date");
            }

            // The date is updated even for pro users, so becoming non-pro later still waits for
            // the next day change before prompting.
            if (!savedDate.equals(formattedDate) && !savedDate.isEmpty()) {
                AdPrefs.putString("current_date", formattedDate);
                if (!AdPrefs.isPro()) {
                    return true;
                }
            }

            // Stores the first-run date without prompting, so a fresh install sees the purchase
            // screen no earlier than the next day.
            if (savedDate.isEmpty()) {
                AdPrefs.putString("current_date", formattedDate);
            }
            return false;
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Banner view for subclasses to assign; onDestroy destroys it when set.
     */
    public MaxAdView adView;

    public NativeAd nativeAd;

    /**
     * The loader and the ad it produced are kept together because onDestroy releases the ad
     * through this loader.
     */
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd loadedNativeAd;

    /**
     * Builds the promotion dialog entirely from the newapp_ remote config values: name, two
     * optional descriptions, an icon, three screenshots and the target package.
     */
    private void showDialogDownloadNewApp() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside taps do not close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ads_customdialog_moreapp);

        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        CustomTextView tv_quit = dialog.findViewById(R.id.btn_custom_dialog_exit_quit);
        CustomTextView tv_rate = dialog.findViewById(R.id.btn_custom_dialog_exit_ok);
        CustomTextView tv_app_name = dialog.findViewById(R.id.tv_app_name);
        ImageView icon_app = dialog.findViewById(R.id.icon_app);
        CustomTextView btn_install = dialog.findViewById(R.id.btn_install);
        CustomTextView tv_des1 = dialog.findViewById(R.id.tv_description_1);
        CustomTextView tv_des2 = dialog.findViewById(R.id.tv_description_2);

        ImageView img_ads_1 = dialog.findViewById(R.id.img_ads_1);
        ImageView img_ads_2 = dialog.findViewById(R.id.img_ads_2);
        ImageView img_ads_3 = dialog.findViewById(R.id.img_ads_3);

        tv_app_name.setText(RemoteConfig.getInstance().getString("newapp_name"));
        // Each description line is hidden with GONE when its remote value is empty, so the layout
        // collapses instead of leaving a blank gap.
        if (!RemoteConfig.getInstance().getString("newapp_des1").isEmpty()) {
            tv_des1.setText(RemoteConfig.getInstance().getString("newapp_des1"));
            tv_des1.setVisibility(View.VISIBLE);
        } else {
            tv_des1.setVisibility(View.GONE);
        }

        if (!RemoteConfig.getInstance().getString("newapp_des2").isEmpty()) {
            tv_des2.setText(RemoteConfig.getInstance().getString("newapp_des2"));
            tv_des2.setVisibility(View.VISIBLE);
        } else {
            tv_des2.setVisibility(View.GONE);
        }

        // The quit button is INVISIBLE rather than GONE, so it still takes its place in the
        // layout.
        tv_quit.setVisibility(View.INVISIBLE);

        // The same placeholder is shared by all four image loads and stays visible until each
        // remote image arrives or when a load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ads_default_bg);

        Glide.with(BaseAdsActivity.this).
                setDefaultRequestOptions(requestOptions)
                .load(RemoteConfig.getInstance().getString("newapp_icon")).into(icon_app);

        Glide.with(BaseAdsActivity.this).
                setDefaultRequestOptions(requestOptions)
                .load(RemoteConfig.getInstance().getString("newapp_img1")).into(img_ads_1);

        Glide.with(BaseAdsActivity.this).
                setDefaultRequestOptions(requestOptions)
                .load(RemoteConfig.getInstance().getString("newapp_img2")).into(img_ads_2);

        Glide.with(BaseAdsActivity.this).
                setDefaultRequestOptions(requestOptions)
                .load(RemoteConfig.getInstance().getString("newapp_img3")).into(img_ads_3);

        // Both buttons open the same store listing for the remote package name.
        tv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = RemoteConfig.getInstance().getString("newapp_package");
                try {
                    // The market scheme is tried first; if no app handles it, the
                    // ActivityNotFoundException is caught and the web listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // Same store redirect as the button above, attached to the install button.
        btn_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = RemoteConfig.getInstance().getString("newapp_package");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        dialog.show();
    }



}
