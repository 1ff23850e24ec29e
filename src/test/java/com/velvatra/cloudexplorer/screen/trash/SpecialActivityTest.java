/*
 * Robolectric tests for the trash and safe box screens. Files are created under the external root
 * and moved out through the storage browser's sheets. Each move is then checked three ways: the
 * file_special table read straight from the app's database, the files on disk, and the rows
 * SpecialActivity lists. The trash() helper deletes one file at a time and waits on the table's
 * row count, so each move has finished before the next starts and before assertions run. It also
 * fills the trash and safeBox fields, which later steps use to build expected paths. Each test
 * starts from an emptied root sorted by name ascending.
 */
package com.velvatra.cloudexplorer.screen.trash;

import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.longPress;
import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.menu;
import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.names;
import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.open;
import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.row;
import static com.velvatra.cloudexplorer.screen.storage.StorageActivityTest.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.database.ManagerDatabase;
import com.velvatra.cloudexplorer.dialogui.DialogProperties;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.storage.StorageActivity;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.media.StorageSizes;

@RunWith(AppTestRunner.class)
public class SpecialActivityTest extends ScreenTest {
    /**
     * Trash folder as the app resolves it for the browser; set by trash(), so it stays null until
     * that helper has run.
     */
    private String trash;
    /**
     * Safe box folder; set by trash() or directly in the safe box test before it is read.
     */
    private String safeBox;

    @Before
    public void emptyRoot() throws IOException {
        // root is inherited from ScreenTest; it is pointed at the app's external root and emptied
        // so files from an earlier test cannot show up in listings.
        root = new File(StorageSizes.StorageDirs.ExternalRoot);
        root.mkdirs();
        FileUtils.cleanDirectory(root);
        sortBy("NAME", "ASC");
    }

    /** Opens the trash or the safe box as the drawer does. */
    private SpecialActivity special(Activity home, String dir) {
        // The activity is built from the intent start() actually fired, so the extras under test
        // are the ones the app itself passes.
        SpecialActivity.start(home, dir);
        return Robolectric.buildActivity(SpecialActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Deletes the named files of folder to the trash from the browser, one by one. */
    private StorageActivity trash(String folder, String... files) {
        StorageActivity browser = open();
        trash = StorageSizes.StorageDirs.getTrashDir(browser);
        safeBox = StorageSizes.StorageDirs.getSafeBoxDir(browser);
        // Tapping the folder row's mask enters the folder before any file sheet is opened.
        row(browser.binding.rcvFolder, folder, R.id.viewMask);
        for (String name : files) {
            // Counted per file: each deletion must add exactly one file_special row before the
            // next one is started, which keeps the background moves one after another.
            int before = rows().size();
            sheet(browser, name, b -> b.tvDelete);
            confirm(browser.getSupportFragmentManager(), true, null);
            waitFor(() -> rows().size() == before + 1);
        }
        return browser;
    }

    /** The file_special table, each row as "path_storage | path_save | file_type", by path_save. */
    private static List<String> rows() {
        // Ordering by path_save makes the list independent of insertion order; for example
        // trash/new.txt sorts before trash/old.txt whichever was deleted first.
        List<String> rows = new ArrayList<>();
        // The database comes from Koin, so the test reads the same instance the app writes;
        // try-with-resources closes the cursor even if a read throws.
        try (Cursor cursor = KoinJavaComponent.<ManagerDatabase>get(ManagerDatabase.class).getOpenHelper()
                .getReadableDatabase().query("SELECT path_storage, path_save, file_type FROM file_special ORDER BY path_save")) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " | " + cursor.getString(1) + " | " + cursor.getInt(2));
            }
        }
        return rows;
    }

    /**
     * Formats an expected row the way rows() does: storage is resolved under root, save is used
     * verbatim, and type is the int column, 1 for trash moves and 2 for safe box moves in these
     * tests.
     */
    private String record(String storage, String save, int type) {
        return new File(root, storage).getPath() + " | " + save + " | " + type;
    }

    @Test
    public void deletingMovesToTheTrashWhichListsNewestFirst() throws Exception {
        file("Docs/old.txt", 2, 5);
        file("Docs/new.txt", 3, 1);
        // old.txt is trashed first, then new.txt.
        StorageActivity browser = trash("Docs", "old.txt", "new.txt");
        // The table order is by path_save, which is alphabetical, not the order of deletion.
        assertEquals(List.of(record("Docs/new.txt", trash + "/new.txt", 1), record("Docs/old.txt", trash + "/old.txt", 1)), rows());
        assertFalse(new File(root, "Docs/old.txt").exists());
        assertEquals(2, new File(trash, "old.txt").length());
        // Both files left Docs, so the browser list must empty as well.
        waitFor(() -> names(browser.binding.rcvFolder).isEmpty());

        SpecialActivity screen = special(browser, trash);
        // The trash screen lists by recency instead: new.txt, deleted second, comes first.
        assertEquals(List.of("new.txt", "old.txt"), names(screen.binding.rcvFolder));
        sheet(screen, screen.binding.rcvFolder, "old.txt", b -> b.tvProperties);
        DialogProperties properties = shown(screen.getSupportFragmentManager(), DialogProperties.class);
        // For an item in the trash the properties dialog shows the name without its extension and
        // hides the path row.
        assertEquals("old", properties.binding.tvName.getText().toString());
        assertEquals(View.GONE, properties.binding.tvPath.getVisibility());
    }

    @Test
    public void restoresEveryFileToItsOwnPathAndName() throws Exception {
        file("A/deep/x.txt", 1, 2);
        file("B/x.txt", 2, 1);
        // The first x.txt goes to the trash under its own name.
        StorageActivity browser = trash("B", "x.txt");
        browser.onBackPressed();
        // Idling lets the root listing reload before its rows are tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row(browser.binding.rcvFolder, "A", R.id.viewMask);
        row(browser.binding.rcvFolder, "deep", R.id.viewMask);
        sheet(browser, "x.txt", b -> b.tvDelete);
        confirm(browser.getSupportFragmentManager(), true, null);
        waitFor(() -> rows().size() == 2);
        // The second x.txt clashes with the one already in the trash, so it is stored as "x
        // (1).txt".
        assertTrue(new File(trash, "x (1).txt").exists());
        // With A gone, the restore must recreate A/deep itself.
        FileUtils.deleteDirectory(new File(root, "A"));

        SpecialActivity screen = special(browser, trash);
        menu(screen.findViewById(R.id.imvRight), R.id.menu_select_all);
        menu(screen.findViewById(R.id.imvRight), R.id.menu_restore);
        confirm(screen.getSupportFragmentManager(), null, null);
        waitFor(() -> rows().isEmpty() && names(screen.binding.rcvFolder).isEmpty());
        // Each file lands on its original path and name, not on its trash name; lengths 1 and 2
        // tell the two apart.
        assertEquals(1, new File(root, "A/deep/x.txt").length());
        assertEquals(2, new File(root, "B/x.txt").length());
        assertEquals(0, new File(trash).list().length);
        assertEquals(screen.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesASelectionForGoodInsideTheTrash() throws Exception {
        file("Docs/a.txt", 1, 3);
        file("Docs/b.txt", 1, 2);
        file("Docs/c.txt", 1, 1);
        StorageActivity browser = trash("Docs", "a.txt", "b.txt", "c.txt");
        SpecialActivity screen = special(browser, trash);
        // A long press on a.txt starts selection mode; tapping c.txt then adds it, leaving b.txt
        // out.
        longPress(screen.binding.rcvFolder, names(screen.binding.rcvFolder).indexOf("a.txt"));
        row(screen.binding.rcvFolder, "c.txt", R.id.viewMask);
        menu(screen.findViewById(R.id.imvRight), R.id.menu_delete);
        confirm(screen.getSupportFragmentManager(), null, null);
        waitFor(() -> rows().size() == 1);
        // Permanent deletion removes both the records and the trash files of a.txt and c.txt.
        assertEquals(List.of(record("Docs/b.txt", trash + "/b.txt", 1)), rows());
        assertEquals(List.of("b.txt"), List.of(new File(trash).list()));
        waitFor(() -> names(screen.binding.rcvFolder).equals(List.of("b.txt")));
    }

    @Test
    public void theSafeBoxKeepsARenamedFileAndRestoresItUnderTheNewName() throws Exception {
        file("Data/a.txt", 4, 0);
        StorageActivity browser = open();
        safeBox = StorageSizes.StorageDirs.getSafeBoxDir(browser);
        row(browser.binding.rcvFolder, "Data", R.id.viewMask);
        // The safe box action moves the file with no confirmation step, and the record gets type
        // 2.
        sheet(browser, "a.txt", b -> b.tvSafeBox);
        waitFor(() -> rows().size() == 1);
        assertEquals(List.of(record("Data/a.txt", safeBox + "/a.txt", 2)), rows());
        assertFalse(new File(root, "Data/a.txt").exists());

        SpecialActivity screen = special(browser, safeBox);
        sheet(screen, screen.binding.rcvFolder, "a.txt", b -> b.tvRename);
        // Renaming to "b" keeps the .txt extension and changes both the stored original path and
        // the safe box path.
        confirm(screen.getSupportFragmentManager(), null, "b");
        waitFor(() -> rows().equals(List.of(record("Data/b.txt", safeBox + "/b.txt", 2))));
        assertTrue(new File(safeBox, "b.txt").exists());
        sheet(screen, screen.binding.rcvFolder, "b.txt", b -> b.tvRestore);
        confirm(screen.getSupportFragmentManager(), null, null);
        waitFor(() -> rows().isEmpty());
        // Restore uses the new name in the original folder; length 4 shows it is the same content.
        assertEquals(4, new File(root, "Data/b.txt").length());
    }

    @Test
    public void theTrashSizeCountsOnlyFilesStillThere() throws Exception {
        file("Docs/a.txt", 3, 0);
        file("Docs/b.txt", 5, 0);
        List<Long> sizes = new ArrayList<>();
        // Every value the trash size LiveData emits is kept, so the test can check both an earlier
        // total and the latest one.
        KoinJavaComponent.<GlobalViewModel>get(GlobalViewModel.class).getTotalSizeTrash().observeForever(sizes::add);
        trash("Docs", "a.txt");
        waitFor(() -> sizes.contains(3L));
        // Removes the trash copy behind the app's back while its record stays.
        new File(trash, "a.txt").delete();
        StorageActivity browser = open();
        row(browser.binding.rcvFolder, "Docs", R.id.viewMask);
        sheet(browser, "b.txt", b -> b.tvDelete);
        confirm(browser.getSupportFragmentManager(), true, null);
        // The wait is for exactly one record, not a count one higher: once b.txt is trashed the
        // record of the vanished a.txt is gone, so the count trash() waits on is never reached.
        waitFor(() -> rows().equals(List.of(record("Docs/b.txt", trash + "/b.txt", 1))));
        // The latest total is 5, b.txt's size alone, not 3 + 5 = 8.
        waitFor(() -> sizes.get(sizes.size() - 1) == 5L);
    }
}
