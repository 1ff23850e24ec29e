package com.ads.control.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.core.state.g_2;

import com.ads.control.admob.AdsOpenManager;
import com.applovin.impl.hu;
import com.applovin.impl.sy;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.velvatra.cloudexplorer.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.b_2;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ads.AdInitListener;

import h7.m;

import j8.c_2;
import j8.d_2;
import j8.e_2;
import j8.f_2;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import util.AdPrefs;

import k8.j_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Splash base that starts the ad SDK only after two steps are both done: the remote config fetch
 * has completed and the consent step has run. Whichever step finishes second triggers initAdsSDK,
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
        AppLovinPrivacySettings.setHasUserConsent(true, this);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this);
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this, 1);

        initAdsSDK();
    }

    /**
     * Does nothing unless both flags are set, ads are enabled by the "enable_ads" flag, and
     * neither ad-free nor the AdMob-disabled preference is on.
     */
    public void initAdsSDK() {
        if (isLoadRemoteConfig && isLoadConsent) {
            if (e_2.c().b("enable_ads")) {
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

    public void loadRemoteConfig() {
        h7.m remoteConfigExecutor = h7.m.INSTANCE;

        e_2 firebaseRemoteConfig = e_2.c();
        f_2.a_2 builder = new f_2.a_2();
        builder.a = 3600L;
        f_2 remoteConfigSettings = new f_2(builder);

        Tasks.call(firebaseRemoteConfig.c, new d_2(firebaseRemoteConfig, remoteConfigSettings));

        // Read the default values from the XML resource
        Context context = firebaseRemoteConfig.a;
        HashMap<String, String> defaults = new HashMap<>();
        try {
            Resources resources = context.getResources();
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Expects entries shaped as entry, key, value. Key and value are reset whenever an
                // entry closes, so a value never carries over into the next entry. An entry
                // missing either part is dropped with a warning.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaults.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Cleared at every end tag, so whitespace text between tags is ignored
                        // instead of being logged as an unexpected tag.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        switch (tagName) {
                            case "key":
                                key = xml.getText();
                                break;
                            case "value":
                                value = xml.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Parse errors are only logged. Entries read before the error stay in the map and are
            // still applied as defaults.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        k8.f_2 defaultConfigs = null;
        try {
            Date defaultFetchTime = k8.f_2.g;
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject defaultValues = new JSONObject(defaults);
            defaultConfigs = new k8.f_2(defaultValues, defaultFetchTime, emptyArray, emptyObject, 0L);
        } catch (JSONException e) {
            // On failure defaultConfigs stays null, so no defaults are applied and the fetch below
            // still runs.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            Tasks.forResult(null);
        }
        if (defaultConfigs != null) {
            firebaseRemoteConfig.f.c(defaultConfigs).onSuccessTask(remoteConfigExecutor, new g_2(5));
        }

        // Fetch with the stored minimum interval, then activate
        b_2 fetchHandler = firebaseRemoteConfig.g;
        // Uses the interval stored in preferences, or the default constant when none has been
        // stored.
        long minimumFetchInterval = fetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", b_2.i);
        // Copies the shared header map so that adding the fetch-type header leaves the original
        // unchanged.
        HashMap headers = new HashMap<>(fetchHandler.h);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        fetchHandler.e.b().continueWithTask(fetchHandler.c, new k8.g_2(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(remoteConfigExecutor, new hu(7))
                .onSuccessTask(firebaseRemoteConfig.c, new sy(firebaseRemoteConfig, 7))
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Runs on success and on failure alike. A failed fetch still unblocks ad start-up,
                // which then uses whatever values are already present.
                SplashBaseActivity.this.isLoadRemoteConfig = true;
                SplashBaseActivity.this.initAdsSDK();
            }
        });
        j_2 realtimeHandler = firebaseRemoteConfig.k;

        // Activate the new values whenever a realtime update arrives
        c_2 listener = new c_2() {
            @Override
            public void onUpdate(j8.b_2 configUpdate) {
                firebaseRemoteConfig.a().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                    }
                });
            }

            @Override
            public void onError(FirebaseRemoteConfigException error) {
            }
        };
        // The inner block re-enters the same monitor, which Java permits. Because the list is
        // never empty right after the add, the call below always runs.
        synchronized (realtimeHandler) {
            realtimeHandler.a.add(listener);
            synchronized (realtimeHandler) {
                if (!realtimeHandler.a.isEmpty()) {
                    realtimeHandler.b.e(0L);
                }
            }

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remote config is started first so its asynchronous fetch is already in flight. Consent
        // then sets its flag synchronously, so normally the fetch completion is what starts the
        // ads.
        loadRemoteConfig();
        loadConsent();
    }
}
