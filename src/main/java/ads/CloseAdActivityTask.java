/*
 * Finishes the activity AdsOpenManager tracks as current when its class string contains
 * "AdActivity", ignoring any exception, such as when no activity is current.
 */
package ads;

import com.ads.control.admob.AdsOpenManager;

public final class CloseAdActivityTask implements Runnable {
    public final AdsOpenManager manager;

    public CloseAdActivityTask(AdsOpenManager manager) {
        this.manager = manager;
    }


    @Override
    public final void run() {
        try {
            if (manager.currentActivity.getClass().toString().contains("AdActivity")) {
                manager.currentActivity.finish();
            }
        } catch (Exception ignored) {

        }
    }
}
