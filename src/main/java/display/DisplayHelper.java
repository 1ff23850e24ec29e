/*
 * Static window-inset helpers: setupActivity makes the window's decor fit inside the system bars,
 * and setupRootView asks for insets to be dispatched to the given view again.
 */
package display;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

/**
 * Keeps a screen's content inside the system bars.
 */
public final class DisplayHelper {

    private DisplayHelper() {
    }

    public static void setupRootView(View root, Activity activity) {
        ViewCompat.requestApplyInsets(root);
    }

    public static void setupActivity(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    }
}
