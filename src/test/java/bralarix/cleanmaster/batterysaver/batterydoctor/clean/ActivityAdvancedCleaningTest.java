/*
 * Robolectric tests that drive ActivityAdvancedCleaning end to end on shadow external storage.
 * Each test writes files under the storage root, starts the activity and runs the main looper
 * until the scan's result card shows. It then checks the grouped junk lists, the "Clean" label and
 * which files survive cleaning. grantStorage pauses the choreographer and grants all-files access
 * before each test, and stopKoin clears the Koin context after it. The static helpers create sized
 * files, wait on a bounded loop and print items as name=size strings.
 */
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
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.velvatra.cloudexplorer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import model.JunkItem;

@RunWith(AppTestRunner.class)
public class ActivityAdvancedCleaningTest {
    /**
     * The shadow external storage directory, read again by grantStorage before each test.
     */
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

    /**
     * Sets an app op for this app's uid and package on the shadow AppOpsManager; the tests use it
     * to grant or deny MANAGE_EXTERNAL_STORAGE.
     */
    static void setOp(String op, int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(op, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * Writes size zero bytes at dir/path and creates the parent folders first; size 0 gives an
     * empty file.
     */
    static File file(File dir, String path, int size) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Advances the main looper 100 ms per round, for at most 4000 rounds (400 s of looper time).
     * It sleeps 2 ms each round so background threads can move on, and fails the test if the
     * condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 4000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Items with a name, such as grouped ad caches, print that name, and file items print their
     * file name; the size is cut to whole bytes, e.g. "old.apk=1000".
     */
    static ArrayList<String> names(ArrayList<JunkItem> items) {
        ArrayList<String> out = new ArrayList<>();
        for (JunkItem item : items) {
            out.add((item.name != null ? item.name : new File(item.path).getName()) + "=" + (long) item.size);
        }
        return out;
    }

    private ActivityAdvancedCleaning scan() throws InterruptedException {
        ActivityAdvancedCleaning activity = Robolectric.buildActivity(ActivityAdvancedCleaning.class).setup().get();
        // The result card appears only once every kind of scan has finished.
        waitFor(() -> activity.resultCard.getVisibility() == View.VISIBLE);
        // One frame lays the list out; its first group binds the "Clean" label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void scansJunkByKindAndCleansExactlyTheTickedItems() throws Exception {
        // One file for each kind the scan looks for, plus keep.txt in Documents, which no kind
        // matches.
        File oldApk = file(root, "Apps/old.apk", 1000);
        File setupApk = file(root, "Download/setup.apk", 2000);
        File ad1 = file(root, "UnityAdsVideoCache/v1.dat", 500);
        File ad2 = file(root, "UnityAdsVideoCache/v2.dat", 600);
        File emptyDir = new File(root, "EmptyDir");
        emptyDir.mkdirs();
        File tmp = file(root, "Temp/a.tmp", 300);
        File log = file(root, "logs/b.log", 400);
        File thumb = file(root, "DCIM/.thumbnails/t1.jpg", 800);
        File pdf = file(root, "Download/doc.pdf", 700);
        File emptyFile = file(root, "Download/empty.txt", 0);
        // setLength makes a 12 MiB (12582912 bytes) file without writing it, and the file is
        // listed under binItems.
        File big = new File(root, "Movies/big.mkv");
        big.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(12L * 1024 * 1024);
        }
        File keep = file(root, "Documents/keep.txt", 100);
        // a removable card whose id is no UUID is passed over by the app cache part
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("card", new File("/storage/1234-ABCD"), "SD card", Process.myUserHandle(),
                        Environment.MEDIA_MOUNTED).setIsRemovable(true).setFsUuid("1234-ABCD").build());

        ActivityAdvancedCleaning activity = scan();

        // Every kind's spinner has turned into its check mark.
        for (View done : new View[]{activity.systemCacheIcon, activity.apkIcon, activity.adCacheIcon, activity.downloadScanIcon, activity.binScanIcon}) {
            assertEquals(View.VISIBLE, done.getVisibility());
        }
        assertEquals("[setup.apk=2000, old.apk=1000]", names(activity.apkItems).toString());
        // EmptyDir counts as 4096 bytes under "Empty folders", and UnityAdsCache sums 500 + 600 =
        // 1100.
        assertEquals("[Empty folders=4096, UnityAdsCache=1100, thumbnails=800, Log=400, temp files=300]", names(activity.adCacheItems).toString());
        assertEquals("[doc.pdf=700, empty.txt=0]", names(activity.downloadItems).toString());
        assertEquals("[big.mkv=12582912]", names(activity.binItems).toString());
        assertEquals(3000, activity.apkSize, 0.5);
        // 6696 = 4096 + 1100 + 800 + 400 + 300.
        assertEquals(6696, activity.adCacheSize, 0.5);
        // APK and ad cache start ticked: 9696 bytes.
        TextView cleanLabel = activity.findViewById(R.id.tv_scanning);
        // 3000 + 6696 = 9696 bytes, and 9696 / 1024 ≈ 9.47 KB.
        assertEquals("Clean 9.47 KB", cleanLabel.getText().toString());

        // Untick old.apk, tick doc.pdf.
        activity.cacheAdapter.getChildView(1, 1, false, null, activity.expandableList).findViewById(R.id.cb_item).performClick();
        activity.cacheAdapter.getChildView(3, 0, false, null, activity.expandableList).findViewById(R.id.cb_item).performClick();
        assertEquals("Clean 9.18 KB", cleanLabel.getText().toString());

        // The clean button opens a warning dialog, and that dialog's btn_clean starts the
        // deletion.
        activity.findViewById(R.id.btn_clean_junk).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.btn_clean).performClick();
        waitFor(() -> activity.doneView.getVisibility() == View.VISIBLE);

        // Every ticked item is gone, including the empty folder; unticked or never-ticked files
        // stay.
        for (File gone : new File[]{setupApk, ad1, ad2, emptyDir, tmp, log, thumb, pdf}) {
            assertFalse(gone.getPath(), gone.exists());
        }
        for (File kept : new File[]{oldApk, emptyFile, big, keep}) {
            assertTrue(kept.getPath(), kept.exists());
        }
        assertEquals("9.18 KB of junk cleared", activity.doneInfo.getText().toString());

        // btn_app_manager ends the activity with RESULT_OK.
        activity.findViewById(R.id.btn_app_manager).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailDialogDeletesOneItemAndGroupTickSelectsAllOfAKind() throws Exception {
        // 3072 + 1024 = 4096 bytes, so ticking the Download group later reads 4 KB.
        File pdf = file(root, "Download/doc.pdf", 3072);
        File zip = file(root, "Download/pack.zip", 1024);
        ActivityAdvancedCleaning activity = scan();
        TextView cleanLabel = activity.findViewById(R.id.tv_scanning);
        // With no APK or ad cache files present, nothing starts ticked and the label reads 0 KB.
        assertEquals("Clean 0 KB", cleanLabel.getText().toString());

        // Ticking the Download group selects both files.
        View group = activity.cacheAdapter.getGroupView(3, true, null, activity.expandableList);
        group.findViewById(R.id.cb_group).performClick();
        assertEquals("Clean 4 KB", cleanLabel.getText().toString());

        // The row opens its detail dialog, whose delete removes the file at once.
        activity.cacheAdapter.getChildView(3, 0, false, null, activity.expandableList).findViewById(R.id.btn_item_clean_junk).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("doc.pdf", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        detail.findViewById(R.id.btn_clean).performClick();
        assertFalse(pdf.exists());
        assertTrue(zip.exists());
        assertEquals("[pack.zip=1024]", names(activity.downloadItems).toString());
        // Only pack.zip's 1024 bytes stay ticked, so the label reads 1 KB and junkPaths holds just
        // its path.
        assertEquals("Clean 1 KB", cleanLabel.getText().toString());
        assertEquals("[" + zip.getPath() + "]", activity.junkPaths.toString());
    }

    @Test
    public void withoutAllFilesAccessItAsksForItThenScans() throws Exception {
        file(root, "Apps/old.apk", 1000);
        // MODE_ERRORED denies all-files access, so the activity shows its permission dialog
        // instead of scanning.
        setOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ERRORED);
        ActivityAdvancedCleaning activity = Robolectric.buildActivity(ActivityAdvancedCleaning.class).setup().get();
        Dialog permissions = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.permission_1_check).getVisibility());
        assertEquals(View.VISIBLE, permissions.findViewById(R.id.button_set_2).getVisibility());

        // OK launches the all-files access settings screen for a result, with the activity's
        // request code.
        permissions.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(ActivityAdvancedCleaning.REQUEST_MANAGE_ALL_FILES_PERMISSION, settings.requestCode);

        // Access is granted before the result arrives, so handling the result starts the scan.
        setOp(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        waitFor(() -> activity.resultCard.getVisibility() == View.VISIBLE);
        assertEquals("[old.apk=1000]", names(activity.apkItems).toString());
    }
}
