/*
 * Stateless static helpers for the cleaner screens. One checks whether this app holds usage-stats
 * access, one loads an installed app's icon with a fallback to the app's own launcher icon, and
 * one turns a junk path into a display label.
 */
package app.cleaner;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import com.velvatra.cloudexplorer.R;

public final class PermissionUtils2 {
    /**
     * 检查app是否开启了使用统计权限
     */
    public static boolean hasUsageStatsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 判断当前版本必须是API 26及以上，否则直接return true
            return true;
        }
        int mode;
        // Both branches read the same app op for this process uid and package without throwing;
        // only the method name differs by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                    .unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                            context.getPackageName());
        } else {
            // API 29以下 使用checkOpNoThrow()
            mode = ((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                    .checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                            context.getPackageName());
        }
        // MODE_DEFAULT means the op has no explicit setting, so the answer falls back to whether
        // PACKAGE_USAGE_STATS is granted. Otherwise only MODE_ALLOWED counts, so MODE_IGNORED or
        // MODE_ERRORED return false.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) ==
                    PackageManager.PERMISSION_GRANTED;
        } else {
            return (mode == AppOpsManager.MODE_ALLOWED);
        }
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIcon(AppCompatActivity activity, String packageName) {
        // If the package is not installed, or any other exception occurs, the stack trace is
        // logged and the ic_launcher drawable is returned instead.
        try {
            return activity.getApplicationContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_launcher);
        } catch (Exception e) {
            e.printStackTrace();
            return activity.getApplicationContext().getResources().getDrawable(R.drawable.ic_launcher);
        }
    }

    public static String getJunkDisplayName(Context context, String p) {
        // Substrings are tested in a fixed order and the first match wins, so a path containing
        // both "Game cache" and "Log" gets the game cache label. The "Log" test is case-sensitive.
        // With no match, it returns the last slash-separated segment: "/a/b/c.tmp" gives "c.tmp",
        // "/a/b/" gives "b" because split drops trailing empty strings, and an empty p gives an
        // empty string.
        if (p.contains("Empty folders")) {
            return context.getString(R.string.pc_empty_folder);
        }
        if (p.contains("Face detection cache")) {
            return context.getString(R.string.no_face_detection_cache);
        }
        if (p.contains("Game cache")) {
            return context.getString(R.string.pc_game_cache);
        }
        if (p.contains("thumbnails")) {
            return context.getString(R.string.pc_thumbnails);
        }
        if (p.contains("Log")) {
            return context.getString(R.string.pc_log_file);
        }
        String[] parts = p.split("/");
        return parts[parts.length - 1];
    }
}
