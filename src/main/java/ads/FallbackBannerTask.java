/*
 * Delayed task from loadBanner that gives the activity and the banner container to
 * AdManager.initAndLoadBanner when AppLovin or disabled AdMob keeps banners away from AdMob.
 */
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public final class FallbackBannerTask implements Runnable {
    public final Activity activity;
    public final RelativeLayout layout;

    public FallbackBannerTask(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void run() {
        AdManager.getInstance().initAndLoadBanner(activity, layout);
    }
}
