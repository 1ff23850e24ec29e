/*
 * Checks and requests runtime permissions and routes the answer to a caller's listener.
 * requestStoragePermission first checks every permission through hasAllPermissions. Only when one
 * is missing does it store the listener on the base activity and then ask the system. The listener
 * is therefore in place before the result arrives.
 */
package com.velvatra.cloudexplorer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvatra.cloudexplorer.base.BaseActivity;
import com.velvatra.cloudexplorer.base.BaseActivitySplash;

/**
 * Runtime permission checks and requests.
 */
public final class PermissionUtils {

    public interface OnRequestPermissionsResult {
        void permissionAccept(int requestCode);

        void permissionCancel(int requestCode);
    }

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasAllPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted. An empty array counts as all granted, so the
        // request method accepts at once.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts at once when all are granted; else asks for them, and the base activity hands the
     * answer to listener.
     */
    public static void requestStoragePermission(Activity activity, String[] permissions, int requestCode,
                                                OnRequestPermissionsResult listener) {
        if (hasAllPermissions(activity, permissions)) {
            listener.permissionAccept(requestCode);
            return;
        }
        // Only the two base activity types store the listener. For any other activity the request
        // is still made, but the listener is not registered here.
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).setOnRequestPermissionsResult(listener);
        } else if (activity instanceof BaseActivitySplash) {
            ((BaseActivitySplash<?>) activity).setOnRequestPermissionsResult(listener);
        }
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
