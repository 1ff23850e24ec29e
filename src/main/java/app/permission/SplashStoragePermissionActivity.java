/*
 * Activity base that asks for broad storage access and reports the outcome as a Boolean to a
 * ResultCallback. requestPermissionStorage picks the route by SDK level. On 30 and up it opens the
 * all-files-access settings screen through activityLauncher and re-checks
 * Environment.isExternalStorageManager when that screen returns. From M up to 29 it requests
 * WRITE_EXTERNAL_STORAGE at runtime with request code 111 and answers in
 * onRequestPermissionsResult. Below M it answers true at once.
 */
package app.permission;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.velvatra.cloudexplorer.utils.PermissionUtils;

import com.ads.control.activity.SplashBaseActivity;

import callback.ResultCallback;

public class SplashStoragePermissionActivity extends SplashBaseActivity {

    /**
     * Set on every requestPermissionStorage call; it is read only when request code 111 comes
     * back.
     */
    private ResultCallback<Boolean> listenerPermissionStorage;


    public ActivityLauncher<Intent, ActivityResult> activityLauncher;

    public SplashStoragePermissionActivity() {
        ActivityResultContracts.StartActivityForResult result = new ActivityResultContracts.StartActivityForResult();
        // Built in the constructor so the launcher is registered before the activity starts.
        activityLauncher = new ActivityLauncher<>(this, result);
    }

    /**
     * Ignores the returned ActivityResult and reports the current all-files-access state, because
     * the grant is made on the settings screen rather than carried in the result.
     */
    private static void lambdaStorageResultFirst(ResultCallback resultCallback, ActivityResult e) {
        if (Environment.isExternalStorageManager()) {
            resultCallback.onResult(true);
        } else {
            resultCallback.onResult(false);
        }
    }

    private static void lambdaStorageResultSecond(ResultCallback resultCallback, ActivityResult e) {
        if (Environment.isExternalStorageManager()) {
            resultCallback.onResult(true);
        } else {
            resultCallback.onResult(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 111) {
            // Re-checks the permission directly instead of reading grantResults.
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (listenerPermissionStorage != null) {
                    listenerPermissionStorage.onResult(true);
                }
            } else {
                if (listenerPermissionStorage != null) {
                    listenerPermissionStorage.onResult(false);
                }
            }
        }
    }

    public void requestPermissionStorage(ResultCallback<Boolean> listener) {
        this.listenerPermissionStorage = listener;
        // API 30 and above: all-files access is granted from a settings screen, not from a runtime
        // dialog.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    final String ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION";
                    Intent intent = new Intent(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The package: URI opens this app's own page; if anything in this try throws,
                    // the catch opens the general all-files-access list instead.
                    intent.setData(Uri.parse(String.format("package:%s", getPackageName())));
                    // Passing a listener replaces the launcher's stored one, so the result reaches
                    // the latest request.
                    activityLauncher.launchWithCallback(intent, (result) -> dispatchStorageResultFirst(listener, (ActivityResult) result));
                } catch (Exception e) {
                    Intent intent = new Intent();
                    String ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION";
                    intent.setAction(ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    activityLauncher.launchWithCallback(intent, (result) -> dispatchStorageResultSecond(listener, (ActivityResult) result));
                }
            } else {
                listener.onResult(true);
            }
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String[] r = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (!PermissionUtils.hasAllPermissions(this, r)) {
                    // The answer arrives later in onRequestPermissionsResult, matched by request
                    // code 111.
                    ActivityCompat.requestPermissions(this, r, 111);
                }
            } else {
                listener.onResult(true);
            }
        } else {

            // Below M, storage permission is granted at install, so access is reported at once.
            listener.onResult(true);
        }
    }

    // Entry points for the activity result callbacks
    public static void dispatchStorageResultSecond(ResultCallback resultCallback, ActivityResult result) {
        // Runs the same all-files-access re-check as the first route; the result argument is not
        // read.
        lambdaStorageResultSecond(resultCallback, result);
    }

    public static void dispatchStorageResultFirst(ResultCallback resultCallback, ActivityResult result) {
        lambdaStorageResultFirst(resultCallback, result);
    }


}
