/*
 * After the Mobile Ads SDK finishes initializing, creates the app-open loader for the current
 * activity, sets the interstitial cooldown from remote config and schedules the first interstitial
 * load 3 seconds later. When no activity is current, it does nothing.
 */
package ads;

import android.app.Activity;
import android.os.Handler;

import com.ads.control.admob.AdsOpenManager;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import config.RemoteConfig;

public final class AdInitListener implements OnInitializationCompleteListener {
    public final AdsOpenManager manager;

    public AdInitListener(AdsOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        if (manager.currentActivity != null) {
            manager.openAdLoader = manager.new OpenAdLoader(manager.currentActivity);
            AdDisplayManager adDisplayManager = AdDisplayManager.getInstance();
            Activity ac = manager.currentActivity;

            // inter_distance is in seconds; for example 30 gives 30000 ms.
            adDisplayManager.intervalMs = (long) RemoteConfig.getInstance().getLong("inter_distance") * 1000;
            // Backdates the last show so the first interstitial waits inter_distance_start
            // seconds. With inter_distance 30 and inter_distance_start 10, lastShownTime is now -
            // 20000 and the cooldown ends at now + 10000.
            adDisplayManager.lastShownTime = System.currentTimeMillis() - ((long) (RemoteConfig.getInstance().getLong("inter_distance") - RemoteConfig.getInstance().getLong("inter_distance_start")) * 1000);

            // makes sure the controller instance exists
            AdManager.getInstance();
            // The first interstitial load starts 3000 ms after initialization, using the activity
            // that was current at that moment.
            new Handler().postDelayed(new InterstitialLoadTask(adDisplayManager, ac), 3000);
        }
    }
}
