package com.ads.control.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Screen events of a shown AdMob app-open ad: the requester hears the result once, and the next ad
 * starts loading when this one is gone.
 */
public final class OpenAdContentCallback extends FullScreenContentCallback {
    public final AdsOpenManager.OpenAdLoader loader;

    public OpenAdContentCallback(AdsOpenManager.OpenAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.admobAd = null;
        if (loader.callback != null) {
            loader.callback.onSuccess();
            loader.callback = null;
        }
        if (loader.manager.currentActivity != null) {
            loader.loadAdmobAd(loader.manager.currentActivity);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        loader.admobAd = null;
        if (loader.callback != null) {
            loader.callback.onFailed();
            loader.callback = null;
        }
    }
}
