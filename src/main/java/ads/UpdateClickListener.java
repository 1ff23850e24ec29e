/*
 * A click tries the market: scheme first, which a store app handles; only if no activity can
 * handle it does it open the store's web page for the same package.
 */
package ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of packageName, so that the user can install the required update.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final String packageName;
    public final Activity activity;

    public UpdateClickListener(String packageName, Activity activity) {
        this.packageName = packageName;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
