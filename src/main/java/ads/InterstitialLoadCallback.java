/*
 * Handles the outcome of one interstitial load for an AdDisplayManager and activity. On success it
 * stores the ad in loader.interstitialAd and attaches a full-screen callback built from this
 * object, which gives later show events access to the same loader and activity.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdDisplayManager loader;
    public final Activity activity;

    public InterstitialLoadCallback(AdDisplayManager loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadError) {
        Log.e("demo.dev", "InterstitialAd onAdFailedToLoad");
       // Clearing the field keeps a failed load from leaving an old ad to show; the retry runs
       // after 1000 to 1999 ms, since nextInt(1000) yields 0 to 999.
       loader.interstitialAd = null;

        // Delay load lại
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                AdManager.getInstance().initAndLoadInterstitial(activity);
            }
        }, new Random().nextInt(1000) + 1000);
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

        Log.e("demo.dev", "InterstitialAd onAdLoaded");
        // Gán quảng cáo vào loader
        loader.interstitialAd = interstitialAd;

        // Gán callback toàn màn hình
        interstitialAd.setFullScreenContentCallback(
                new InterstitialFullScreenCallback(InterstitialLoadCallback.this)
        );

    }
}
