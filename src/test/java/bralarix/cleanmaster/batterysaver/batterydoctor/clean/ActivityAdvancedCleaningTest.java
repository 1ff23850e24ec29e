package bralarix.cleanmaster.batterysaver.batterydoctor.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.velvatra.cloudexplorer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import model.JunkItem;

@RunWith(RobolectricTestRunner.class)
public class ActivityAdvancedCleaningTest {
    private File root;

    @Before
    public void grantStorage() {
        // The spinners animate forever: frames must wait for the clock.
        ShadowChoreographer.setPaused(true);
        root = Environment.getExternalStorageDirectory();
        // Environment.isExternalStorageManager() looks at the user's first storage dir.
        ShadowEnvironment.addExternalDir("primary");
        setOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    static void setOp(String op, int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    static File file(File dir, String path, int size) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    static ArrayList<String> names(ArrayList<JunkItem> items) {
        ArrayList<String> out = new ArrayList<>();
        for (JunkItem item : items) {
            out.add((item.name != null ? item.name : new File(item.path).getName()) + "=" + (long) item.size);
        }
        return out;
    }

    private ActivityAdvancedCleaning scan() throws InterruptedException {
        ActivityAdvancedCleaning activity = Robolectric.buildActivity(ActivityAdvancedCleaning.class).setup().get();
        try { waitFor(() -> activity.resultCard.getVisibility() == View.VISIBLE); } catch (AssertionError e) {
            app.zenbebex.JunkScanner j = activity.junkScanner;
            System.out.println("DEBUG scanner=" + j + (j == null ? "" : " " + j.cacheScanDone + j.apkScanDone + j.zenbeBexDone + j.downloadScanDone + j.largeScanDone + " views=" + j.cacheSizeView)
              + " dialog=" + ShadowDialog.getLatestDialog() + " mgr=" + Environment.isExternalStorageManager() + " usage=" + app.cleaner.PermissionUtils2.hasUsageStatsPermission(activity) + " root=" + root + " list=" + java.util.Arrays.toString(root.list()));
            throw e; }
        // One frame lays the list out; its first group binds the "Clean" label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void scansJunkByKindAndCleansExactlyTheTickedItems() throws Exception {
        File oldApk = file(root, "Apps/old.apk", 1000);
        File setupApk = file(root, "Download/setup.apk", 2000);
        File ad1 = file(root, "UnityAdsVideoCache/v1.dat", 500);
        File ad2 = file(root, "UnityAdsVideoCache/v2.dat", 600);
        File emptyDir = new File(root, "EmptyDir");
        emptyDir.mkdirs();
        File tmp = file(root, "Temp/a.tmp", 300);
        File log = file(root, "logs/b.log", 400);
        File pdf = file(root, "Download/doc.pdf", 700);
        File emptyFile = file(root, "Download/empty.txt", 0);
        File big = new File(root, "Movies/big.mkv");
        big.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(12L * 1024 * 1024);
        }
        File keep = file(root, "Documents/keep.txt", 100);

        ActivityAdvancedCleaning activity = scan();

        assertEquals("[setup.apk=2000, old.apk=1000]", names(activity.apkItems).toString());
        assertEquals("[Empty folders=4096, UnityAdsCache=1100, Log=400, temp files=300]", names(activity.adCacheItems).toString());
        assertEquals("[doc.pdf=700, empty.txt=0]", names(activity.downloadItems).toString());
        assertEquals("[big.mkv=12582912]", names(activity.binItems).toString());
        assertEquals(3000, activity.apkSize, 0.5);
        assertEquals(5896, activity.adCacheSize, 0.5);
        // APK and ad cache start ticked: 8896 bytes.
        TextView cleanLabel = activity.findViewById(R.id.tv_scanning);
        assertEquals("Clean 8.69 KB", cleanLabel.getText().toString());

        // Untick old.apk, tick doc.pdf.
        activity.cacheAdapter.getChildView(1, 1, false, null, activity.expandableList).findViewById(R.id.cb_item).performClick();
        activity.cacheAdapter.getChildView(3, 0, false, null, activity.expandableList).findViewById(R.id.cb_item).performClick();
        assertEquals("Clean 8.39 KB", cleanLabel.getText().toString());

        activity.findViewById(R.id.btn_clean_junk).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btn_clean).performClick();
        waitFor(() -> activity.doneView.getVisibility() == View.VISIBLE);

        for (File gone : new File[]{setupApk, ad1, ad2, emptyDir, tmp, log, pdf}) {
            assertFalse(gone.getPath(), gone.exists());
        }
        for (File kept : new File[]{oldApk, emptyFile, big, keep}) {
            assertTrue(kept.getPath(), kept.exists());
        }
        assertEquals("8.39 KB of junk cleared", activity.doneInfo.getText().toString());

        activity.findViewById(R.id.btn_app_manager).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
