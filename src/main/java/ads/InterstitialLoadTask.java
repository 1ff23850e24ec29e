/*
 * Runnable that calls the static AdDisplayManager.loadInterstitial with its stored loader and
 * activity, so the interstitial load can be scheduled as a task.
 */
package ads;

import android.app.Activity;

public final class InterstitialLoadTask implements Runnable {
    public final AdDisplayManager loader;
    public final Activity activity;

    public InterstitialLoadTask(AdDisplayManager loader, Activity activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdDisplayManager.loadInterstitial(this.loader, this.activity);
    }
}
