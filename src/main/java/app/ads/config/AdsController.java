/*
 * Pairs an AdsConfig with helpers: the constructor builds an IndicatorDrawer from that config,
 * bannerHelper stays null until assigned, and OnFinishedListener is a no-argument callback.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import banner.BannerAdHelper;
import config.AdsConfig;
import indicator.IndicatorDrawer;

public final class AdsController {

    public AdsConfig config;

    public IndicatorDrawer interstitialHelper;

    public AdsController(@NonNull AdsConfig config) {
        this.config = config;
        interstitialHelper = new IndicatorDrawer(config);
    }

    public BannerAdHelper bannerHelper;

    public interface OnFinishedListener {
        void onFinished();
    }
}
