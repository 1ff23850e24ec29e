/*
 * Robolectric tests for the duplicate file finder. Files with seeded contents are written to a
 * shadow external storage, and a scan is started from a card on DuplicateMainActivity. Results are
 * read from the static duplicateGroups list and from the screen the scan starts. scan() pumps the
 * main looper while real time passes so the background scan can finish, and it returns the started
 * intent, which later tests feed to DuplicateActivity or NoFileActiviy. Because duplicateGroups is
 * static, tests also check that a scan replaces its contents instead of adding to them.
 */
package dornelia.com.sellsourcecode.duplicatefileremover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

import model.DuplicateFile;
import model.DuplicateGroup;

@RunWith(AppTestRunner.class)
public class DuplicateMainActivityTest {
    /**
     * External storage root of the shadow environment; every helper path is relative to it.
     */
    private File root;

    @Before
    public void storage() {
        // The analysing animation loops forever: frames must wait for the clock.
        ShadowChoreographer.setPaused(true);
        // Registers a primary external volume so getExternalStorageDirectory returns a folder the
        // test can write to.
        ShadowEnvironment.addExternalDir("primary");
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void stopKoin() {
        // Leaves no Koin context behind, so the next test's application can start one again.
        GlobalContext.INSTANCE.stopKoin();
    }

    static byte[] bytes(int size, long seed) {
        // Fills size bytes with lowercase letters from a Random seeded with seed, so equal seeds
        // give equal contents and different seeds almost surely differ.
        byte[] data = new byte[size];
        Random random = new Random(seed);
        for (int i = 0; i < size; i++) {
            data[i] = (byte) ('a' + random.nextInt(26));
        }
        return data;
    }

    File file(String path, byte[] data) throws IOException {
        File f = new File(root, path);
        // Parents are created first, since paths such as Pictures/copy/a2.jpg nest below root.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
        return f;
    }

    static void idle() {
        // Advances the main looper clock by 100 ms, running posts and animation frames due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a kind on the start screen and returns the screen the finished scan opens. */
    static Intent scan(DuplicateMainActivity activity, int card) throws InterruptedException {
        activity.findViewById(card).performClick();
        // Polls up to 2000 times, each turn advancing the looper 100 ms and sleeping 5 ms of real
        // time so the scan thread can progress; peek leaves the intent in place.
        for (int i = 0; i < 2000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(5);
        }
        // getNextStartedActivity consumes the intent, so a later call sees the next one; the
        // result is null if nothing started in time.
        return shadowOf(activity).getNextStartedActivity();
    }

    static TreeSet<String> names(DuplicateGroup group) {
        // A TreeSet sorts the names, so the string form does not depend on the order the scan
        // found the files in.
        TreeSet<String> names = new TreeSet<>();
        for (DuplicateFile file : group.files) {
            names.add(file.file.getName());
        }
        return names;
    }

    private ActivityController<DuplicateMainActivity> screen() {
        // Grants both media permissions before building, unlike the last test, which builds
        // without them and sees them requested.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        return Robolectric.buildActivity(DuplicateMainActivity.class).setup();
    }

    private DuplicateMainActivity start() {
        return screen().get();
    }

    /**
     * Writes one identical image pair (a.jpg, copy/a2.jpg), a same-size pair b.jpg and c.jpg that
     * differ only at byte 4995, a lone 4000-byte u.jpg, and an identical audio pair s.mp3 and
     * old/s2.mp3.
     */
    private void imageAndAudioTree() throws IOException {
        byte[] photo = bytes(5000, 1);
        file("Pictures/a.jpg", photo);
        file("Pictures/copy/a2.jpg", photo);
        byte[] nearly = bytes(5000, 2);
        file("Pictures/b.jpg", nearly);
        // Flips one byte to another letter: 'z' becomes 'y' and anything else becomes 'z', so
        // c.jpg always differs from b.jpg.
        nearly[4995] = (byte) (nearly[4995] == 'z' ? 'y' : 'z');
        file("Pictures/c.jpg", nearly);
        file("Pictures/u.jpg", bytes(4000, 3));
        byte[] song = bytes(4200, 4);
        file("Music/s.mp3", song);
        file("Music/old/s2.mp3", song);
    }

    @Test
    public void scanGroupsOnlyIdenticalFilesOfTheChosenKind() throws Exception {
        imageAndAudioTree();
        DuplicateMainActivity activity = start();

        Intent images = scan(activity, R.id.cvImage);
        assertEquals(DuplicateActivity.class.getName(), images.getComponent().getClassName());
        assertEquals("Duplicate images", images.getStringExtra("title_tool_bar"));
        // Only a.jpg and a2.jpg group: b.jpg and c.jpg share a size but not contents, u.jpg has no
        // partner, and the mp3 files are another kind.
        assertEquals(1, DuplicateMainActivity.duplicateGroups.size());
        DuplicateGroup group = DuplicateMainActivity.duplicateGroups.get(0);
        assertEquals("Group: 1", group.title);
        assertEquals("[a.jpg, a2.jpg]", names(group).toString());
        // All but the first file of a group start ticked.
        assertFalse(group.files.get(0).checked);
        assertTrue(group.files.get(1).checked);

        scan(activity, R.id.cvAudio);
        // A scan of another kind replaces the static groups instead of adding to them.
        assertEquals(1, DuplicateMainActivity.duplicateGroups.size());
        assertEquals("[s.mp3, s2.mp3]", names(DuplicateMainActivity.duplicateGroups.get(0)).toString());

        // two pairs of one size but other contents make a group each, each keeping one copy
        byte[] p = bytes(6000, 7);
        byte[] q = bytes(6000, 8);
        file("Pictures/p1.jpg", p);
        file("Pictures/p2.jpg", p);
        file("Pictures/q1.jpg", q);
        file("Pictures/q2.jpg", q);
        // The groups are compared as a sorted set because their order is not fixed.
        scan(activity, R.id.cvImage);
        TreeSet<String> groups = new TreeSet<>();
        for (DuplicateGroup each : DuplicateMainActivity.duplicateGroups) {
            groups.add(names(each).toString());
            assertFalse(each.files.get(0).checked);
        }
        assertEquals("[[a.jpg, a2.jpg], [p1.jpg, p2.jpg], [q1.jpg, q2.jpg]]", groups.toString());
    }

    @Test
    public void aScanLeftByATurnedScreenAddsNothingToTheNextOne() throws Exception {
        imageAndAudioTree();
        List<Runnable> queued = new ArrayList<>();
        // AsyncTask work now runs only when the test runs it, so both screens' scans are queued
        // before either starts.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<DuplicateMainActivity> screen = screen();
        screen.get().findViewById(R.id.cvImage).performClick();
        // the screen turns: the old one goes and a new one scans
        screen.pause().stop().destroy();
        start().findViewById(R.id.cvImage).performClick();
        // the two scans run one after the other, as AsyncTask's serial executor runs them
        for (Runnable task : queued) {
            task.run();
        }
        idle();
        // Two scans over the same tree leave one group, so the destroyed screen's scan added
        // nothing to the new one.
        assertEquals(1, DuplicateMainActivity.duplicateGroups.size());
        assertEquals("[a.jpg, a2.jpg]", names(DuplicateMainActivity.duplicateGroups.get(0)).toString());
    }

    @Test
    public void resultScreenOpensAndDeletesTheTickedFiles() throws Exception {
        imageAndAudioTree();
        Intent images = scan(start(), R.id.cvImage);
        ArrayList<DuplicateFile> files = DuplicateMainActivity.duplicateGroups.get(0).files;
        File first = files.get(0).file;
        File second = files.get(1).file;

        DuplicateActivity result = Robolectric.buildActivity(DuplicateActivity.class, images).setup().get();
        // Lets the result lists bind their rows before they are read.
        idle();
        assertEquals("Duplicate images", ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView sections = result.findViewById(R.id.recycler_view);
        // The outer list holds one section per group; the inner list of the first section holds
        // that group's files.
        RecyclerView rows = sections.getChildAt(0).findViewById(R.id.item_recycler_view);
        assertEquals(2, rows.getChildCount());

        // Tick the first file, untick the second.
        rows.getChildAt(0).findViewById(R.id.btn_check).performClick();
        rows.getChildAt(1).findViewById(R.id.btn_check).performClick();
        // Each tap toggles: file 0 started unticked and file 1 ticked, so both flip.
        assertTrue(files.get(0).checked);
        assertFalse(files.get(1).checked);

        // Tapping a card opens the file through a chooser wrapping a VIEW intent with a content
        // URI from the app's provider.
        rows.getChildAt(1).findViewById(R.id.rlCard).performClick();
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("content://com.velvatra.cloudexplorer.provider/"));

        result.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete runs only after the dialog's positive button; idling lets it finish.
        idle();
        // Only the ticked first file is deleted; its partner and the unrelated b.jpg and c.jpg
        // stay.
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertTrue(new File(root, "Pictures/b.jpg").exists());
        assertTrue(new File(root, "Pictures/c.jpg").exists());
        // One file left is no duplicate: the no-file screen takes over.
        assertTrue(DuplicateMainActivity.duplicateGroups.isEmpty());
        // The chooser intent was already consumed, so the next started intent is the no-file
        // screen.
        assertEquals(NoFileActiviy.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }

    @Test
    public void nothingFoundShowsTheNoFileScreen() throws Exception {
        imageAndAudioTree();
        // The tree holds no videos, so the video scan goes straight to the no-file screen.
        Intent none = scan(start(), R.id.cvVideo);
        assertEquals(NoFileActiviy.class.getName(), none.getComponent().getClassName());

        NoFileActiviy screen = Robolectric.buildActivity(NoFileActiviy.class, none).setup().get();
        // The title comes from the intent the scan built.
        assertEquals("Duplicate videos", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void contentCheckReadsTheLastBytesOfLargeFilesAndAllOfSmallOnes() throws Exception {
        byte[] data = bytes(10000, 5);
        File a = file("x/a.dat", data);
        File same = file("x/same.dat", data);
        // a, same and last are 10000 bytes; last differs only at byte 9990, near the end.
        data[9990] = (byte) (data[9990] == 'z' ? 'y' : 'z');
        File lastDiffers = file("x/last.dat", data);
        byte[] small = bytes(2000, 6);
        File s1 = file("x/s1.dat", small);
        // s1 and s2 are 2000 bytes and differ at byte 1000, in the middle.
        small[1000] = (byte) (small[1000] == 'z' ? 'y' : 'z');
        File s2 = file("x/s2.dat", small);

        assertTrue(DuplicateMainActivity.areFilesIdentical(a, same));
        assertFalse(DuplicateMainActivity.areFilesIdentical(a, lastDiffers));
        assertFalse(DuplicateMainActivity.areFilesIdentical(s1, s2));
        // a and s1 differ in length.
        assertFalse(DuplicateMainActivity.areFilesIdentical(a, s1));
        // bytes that are no text, such as 0x80 and 0x81, still tell files apart
        byte[] binary = new byte[10000];
        // All other bytes of the 10000 stay zero, so the two files differ only in their first
        // byte.
        binary[0] = (byte) 0x80;
        File b1 = file("x/b1.dat", binary);
        binary[0] = (byte) 0x81;
        assertFalse(DuplicateMainActivity.areFilesIdentical(b1, file("x/b2.dat", binary)));
    }

    @Test
    public void asksForTheMediaPermissionsOnAndroid13AndLater() {
        // Built without granting the permissions, so the activity requests them on start.
        DuplicateMainActivity activity = Robolectric.buildActivity(DuplicateMainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
