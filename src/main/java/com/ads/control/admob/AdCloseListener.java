/*
 * Records the outcome of an AdMob app-open load on the shared OpenAdLoader: a loaded ad with its
 * load time, or on failure only the end of loading.
 */
package com.ads.control.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/**
 * Result of an AdMob app-open load: keeps the ad and its load time on the loader.
 */
public final class AdCloseListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdsOpenManager.OpenAdLoader loader;
    public final Activity activity;

    public AdCloseListener(AdsOpenManager.OpenAdLoader loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        loader.admobAd = appOpenAd;
        // The load time is stored in epoch milliseconds beside the ad.
        loader.loadTimeMillis = new Date().getTime();
        // The loading flag is cleared on both outcomes, so it never stays set.
        loader.admobLoading = false;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // On failure, admobAd is left as it was.
        loader.admobLoading = false;
    }
}
