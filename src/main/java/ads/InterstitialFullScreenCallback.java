package ads;

import android.os.Bundle;
import android.os.Handler;

import com.ads.control.admob.AdsOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.RemoteConfig;
import util.AdPrefs;

import java.util.Random;

/**
 * Counts interstitial clicks toward the shared session cap and reports show or dismiss results
 * back to the loader.
 */
public final class InterstitialFullScreenCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public InterstitialFullScreenCallback(InterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        // Uses the same session key as native ad clicks, so both kinds add to one total.
        int clicksPerSession = AdPrefs.getInt("admob_total_click_per_session", 0) + 1;
        AdPrefs.putInt(clicksPerSession, "admob_total_click_per_session");

        // Example: with a cap of 4, the fourth click disables ads for the session.
        if (clicksPerSession >= RemoteConfig.getInstance().getNumber("admob_total_click_per_session")) {
            AdPrefs.putBoolean("admob_disable_session", true); // không bật quảng cáo phiên này nữa
            AdPrefs.saveDisableTime(System.currentTimeMillis()); // giới hạn bởi thời gian

            AdsOpenManager manager = AdsOpenManager.getInstance();
            if (RemoteConfig.getInstance().getBoolean("enable_finish_ads")) {
                // This runs only when the remote flag is set, 500 ms after the cap is reached.
                new Handler().postDelayed(new CloseAdActivityTask(manager), 500L);
            }

            // Load lại để hiển thị sau (nếu cần thiết)
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // The reload is delayed by 1000 to 1999 ms.
                    AdManager.getInstance().initAndLoadInterstitial(loadCallback.activity);
                }
            }, new Random().nextInt(1000) + 1000);
        }

        // Ghi log analytics (đã an toàn với try-catch)
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AdsOpenManager.getInstance().currentActivity);
            Bundle logEventMudule = new Bundle();
            // item_id carries the running session count, e.g. "click_ad_4".
            logEventMudule.putString("item_id", "click_ad_" + clicksPerSession);
            logEventMudule.putString("item_name", "admob_click");
            logEventMudule.putString("content_type", "image");
            mFirebaseAnalytics.logEvent("select_content", logEventMudule);
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Gửi callback đóng quảng cáo
        loadCallback.loader.interstitialCallback.onAdClosed(true);

        // Tải lại quảng cáo ở nền sau khi bị đóng
        AdDisplayManager.loadInterstitial(loadCallback.loader, loadCallback.activity);

        // Đánh dấu thời điểm hiển thị quảng cáo
        loadCallback.loader.lastShownTime = System.currentTimeMillis();
        // Both the loader and AdsOpenManager get the same dismissal time.
        AdsOpenManager.getInstance().lastShownMillis = System.currentTimeMillis();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // Gửi callback lỗi đóng quảng cáo
        loadCallback.loader.interstitialCallback.onAdClosed(false);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Xoá reference khi quảng cáo đang hiển thị
        loadCallback.loader.interstitialAd = null;
    }
}
