package com.velvatra.cloudexplorer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvatra.cloudexplorer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher icon and walks on as a user does: the intro's pages, the
 * storage permission (granted on the system screen it opens), the splash's wait, then whatever
 * screen comes next. With a folder given, each screen shown is saved there as a picture.
 */
public final class Launcher {
    private final File pictures;
    public final List<Activity> shown = new ArrayList<>();

    public Launcher(File pictures) {
        this.pictures = pictures;
    }

    /** Runs from the launcher icon until a screen that is neither the intro nor the splash shows. */
    public Activity start() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = show(intent);
        while (activity.getClass().getSimpleName().equals("IntroActivity")
                || activity.getClass().getSimpleName().equals("SplashActivity")) {
            if (activity.getClass().getSimpleName().equals("SplashActivity")) {
                idle(Duration.ofSeconds(7));
                grantOnPermissionDialog(activity);
            } else if (!activity.isFinishing()) {
                walkIntro(activity);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // System screens (the all-files access settings) are passed over.
            while (next != null && next.getComponent() == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
            }
            activity = show(next);
        }
        return activity;
    }

    private Activity show(Intent intent) throws IOException {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(Duration.ofMillis(500));
            shown.add(activity);
            picture(activity, activity.getClass().getSimpleName());
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** "Next" through the three pages, then the permission dialog's button. */
    private void walkIntro(Activity intro) throws IOException {
        for (int page = 0; page < 3; page++) {
            intro.findViewById(R.id.btnNext).performClick();
            idle(Duration.ofMillis(300));
        }
        grantOnPermissionDialog(intro);
    }

    /** Taps the permission dialog's button when it shows, and grants all-files access on the settings screen it opens. */
    private void grantOnPermissionDialog(Activity activity) throws IOException {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.getClass().getSimpleName().equals("DialogAskPermission")) {
                picture(activity, activity.getClass().getSimpleName() + "-permission");
                fragment.requireView().findViewById(R.id.tv_positive).performClick();
                idle(Duration.ofMillis(100));
                Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
                grantAllFilesAccess();
                shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
                idle(Duration.ofMillis(300));
                return;
            }
        }
    }

    /** What the user's switch on the all-files access screen does. */
    public static void grantAllFilesAccess() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private void picture(Activity activity, String name) throws IOException {
        if (pictures == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        pictures.mkdirs();
        File file = new File(pictures, shown.size() + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
