/*
 * Runnable that stores an activity, ad unit id, container and view, and on run passes them
 * unchanged to AdManager.getInstance().initAndLoadNative, so that native load can be scheduled as
 * a task.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public final class BannerLoadTask implements Runnable {

    public final Activity activity;
    public final String adUnitId;
    public final RelativeLayout container;
    public final View adView;

    public BannerLoadTask(Activity activity, String adUnitId, RelativeLayout container, View adView) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.container = container;
        this.adView = adView;
    }

    @Override
    public final void run() {
        AdManager.getInstance().initAndLoadNative(activity, adUnitId, container, adView);
    }
}
