package com.ads.control.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ads.control.admob.AdsOpenManager;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.ads.MobileAds;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ads.AdInitListener;

import config.RemoteConfig;

import util.AdPrefs;


/**
 * Splash base that starts the ad SDK only after two steps are both done: the remote config has
 * been loaded and the consent step has run. Whichever step finishes second triggers initAdsSDK,
 * and the earlier call returns without doing anything.
 */
public abstract class SplashBaseActivity extends BaseAdsActivity {

    private boolean isLoadRemoteConfig;
    private boolean isLoadConsent;

    public SplashBaseActivity() {
        this.isLoadRemoteConfig = false;
        this.isLoadConsent = false;
    }

    /**
     * Sets isLoadConsent before calling initAdsSDK so that the check there sees it. The consent
     * values given to the ad networks here are fixed constants.
     */
    private void initializeMobileAdsSdk() {
        isLoadConsent = true;
        AppLovinPrivacySettings.setHasUserConsent(false, this);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, MBridgeConstans.IS_SWITCH_OFF);

        initAdsSDK();
    }

    /**
     * Does nothing unless both flags are set, ads are enabled by the "enable_ads" flag, and
     * neither ad-free nor the AdMob-disabled preference is on.
     */
    public void initAdsSDK() {
        if (isLoadRemoteConfig && isLoadConsent) {
            if (RemoteConfig.getInstance().getBoolean("enable_ads")) {
                if (!AdPrefs.isAdFree() && !AdPrefs.isAdmobDisabled()) {
                    AdsOpenManager manager = AdsOpenManager.getInstance();
                    // Initializes only while an activity whose class name contains "Splash" is
                    // current. If the user has already moved on, the call returns and nothing is
                    // initialized from here.
                    if (!manager.currentActivity.getClass().toString().contains("Splash")) {
                        return;
                    }

                    String[] devices = manager.application.getResources().getStringArray(R.array.device_id);
                    AdInitListener initListener = new AdInitListener(manager);
                    MobileAds.initialize(manager.application, initListener);
                }
            }
        }
    }

    public void loadConsent() {
        initializeMobileAdsSdk();
    }

    /**
     * Values come from the app's defaults resource through RemoteConfig, so there is no fetch to
     * wait for.
     */
    public void loadRemoteConfig() {
        RemoteConfig.getInstance();
        SplashBaseActivity.this.isLoadRemoteConfig = true;
        SplashBaseActivity.this.initAdsSDK();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remote config is loaded first, so the consent step is the one that starts the ads.
        loadRemoteConfig();
        loadConsent();
    }
}
