/*
 * Robolectric tests that drive the storage browser only through its UI. Each test lays out files
 * under the external root, opens StorageActivity, taps rows, popup menus, bottom sheets and
 * dialogs, and then checks the listed names, the files on disk, the bookmark table, toasts and
 * started intents. The shared helpers (open, row, sheet, menu, pick, grantMedia, longPress,
 * rowText, favorites) are public or package-visible so other screen tests can reuse them. Every
 * test starts from emptyRoot, which empties the root and sorts by name ascending so listing orders
 * are predictable. Background jobs are awaited through waitFor conditions or taskByTask, never
 * fixed sleeps.
 */
package com.velvatra.cloudexplorer.screen.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.adapter.FolderManagerAdapter;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetFileDetail;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetMenu;
import com.velvatra.cloudexplorer.database.ManagerDatabase;
import com.velvatra.cloudexplorer.databinding.BottomsheetFileDetailBinding;
import com.velvatra.cloudexplorer.dialogui.DialogAdvanceSetting;
import com.velvatra.cloudexplorer.dialogui.DialogMessage;
import com.velvatra.cloudexplorer.dialogui.DialogProperties;
import com.velvatra.cloudexplorer.dialogui.DialogSortBy;
import com.velvatra.cloudexplorer.model.SortBy;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.compressed.CompressedActivity;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.selectFolder.SelectFolderActivity;
import com.velvatra.cloudexplorer.utils.Toolbox;
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import app.media.StorageSizes;
import prefs.AppPrefs;

@RunWith(AppTestRunner.class)
public class StorageActivityTest extends ScreenTest {

    /** The app keeps the first external root it saw; each test starts from an empty one. */
    @Before
    public void emptyRoot() throws IOException {
        // root is not declared here, so it is inherited from ScreenTest; it is pointed at the same
        // root before every test.
        root = new File(StorageSizes.StorageDirs.ExternalRoot);
        root.mkdirs();
        // mkdirs comes first because commons-io cleanDirectory throws on a folder that does not
        // exist; together they leave the root present but empty.
        FileUtils.cleanDirectory(root);
        // Name ascending is what the expected lists assume, e.g. ".hidden", "b.txt", "sub", where
        // the dot sorts before letters.
        sortBy("NAME", "ASC");
    }

    /** Opens the browser as the home storage card does. */
    public static StorageActivity open() {
        return open(StorageSizes.StorageDirs.ExternalRoot);
    }

    /** Opens the browser on a folder, as a bookmark or the Downloads tile does. */
    static StorageActivity open(String folder) {
        // A bare host activity stands in for the caller so that StorageActivity.start builds its
        // own intent; the screen is then built from that exact intent, with the extras the real
        // entry point sets, and setup runs it through to resumed.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        StorageActivity.start(home, folder);
        return Robolectric.buildActivity(StorageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * Reads the adapter's backing list rather than bound rows, so it also covers rows that were
     * never laid out; it throws ClassCastException if the adapter is not a FolderManagerAdapter.
     */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (File file : ((FolderManagerAdapter) list.getAdapter()).list) {
            names.add(file.getName());
        }
        return names;
    }

    public static void row(RecyclerView list, String name, int id) {
        // indexOf returns -1 when no row has that name, and that -1 is passed to tapRow unchanged.
        tapRow(list, names(list).indexOf(name), id);
    }

    /** Opens the file sheet of the named row and taps one of its actions. */
    public static void sheet(StorageActivity activity, String name, Function<BottomsheetFileDetailBinding, View> action) {
        sheet(activity, activity.binding.rcvFolder, name, action);
    }

    /**
     * Takes any FragmentActivity and list so the same flow works on screens other than
     * StorageActivity; tapping ivMore on the row opens the file sheet, which is then looked up in
     * the fragment manager.
     */
    public static void sheet(FragmentActivity activity, RecyclerView list, String name, Function<BottomsheetFileDetailBinding, View> action) {
        row(list, name, R.id.ivMore);
        // The caller's function only chooses which view of the sheet's binding gets tapped, e.g. b
        // -> b.tvCopy.
        tap(action.apply(shown(activity.getSupportFragmentManager(), BottomSheetFileDetail.class).binding));
    }

    /** Taps the popup menu item with that id, the popup opened by tapping anchor. */
    public static void menu(View anchor, int itemId) {
        tap(anchor);
        // The popup is found as the application's latest popup window, so this must run right
        // after tap(anchor) opens it; if its content holds no ListView, listIn returns null and
        // the loop throws NullPointerException.
        ListView list = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by menu item id, not position, so hidden or reordered items do not
            // shift the match.
            if (((MenuItemImpl) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
                // Idling the main looper lets work that the item click posted finish before the
                // caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An id that is not in the popup fails the test and names the missing id.
        throw new AssertionError("no menu item " + itemId);
    }

    /**
     * Depth-first search that returns the first ListView found, or null if there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check in the loop condition stops at leaf views before any cast to
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Answers the folder picker that the action opened with the named folder under the root. */
    public static void pick(Activity activity, String folder) {
        // Consumes the pending start-for-result request, so each pick answers exactly one request
        // the action made.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectFolderActivity picker = Robolectric.buildActivity(SelectFolderActivity.class, request.intent).setup().get();
        // Taps the folder's row to enter it, then tvMoveHere returns the folder now shown.
        row(picker.binding.rcvFolder, folder, R.id.viewMask);
        tap(picker.binding.tvMoveHere);
        // Feeds the picker's result code and intent back to the calling activity, which runs its
        // result handling as if the picker had finished.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Grants the three media read permissions; the copy and move tests call it before opening the
     * screen.
     */
    public static void grantMedia() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    @Test
    public void browsesWithTheBreadcrumbAndGoesUpOnBack() throws Exception {
        // The third argument of file is 0 here; the other tests pass it as well.
        file("Docs/sub/a.txt", 3, 0);
        file("Docs/b.txt", 3, 0);
        file("Docs/.hidden", 3, 0);
        // With hidden files off, Docs/.hidden must not appear in the listing further down.
        AppPrefs.putBoolean("show hidden file", false);
        StorageActivity activity = open();
        RecyclerView list = activity.binding.rcvFolder;
        assertEquals(List.of("Docs"), names(list));

        row(list, "Docs", R.id.viewMask);
        assertEquals(List.of("b.txt", "sub"), names(list));
        row(list, "sub", R.id.viewMask);
        assertEquals(List.of("a.txt"), names(list));
        // Three breadcrumb entries: the root, Docs and sub.
        assertEquals(3, activity.binding.rcvFolderPath.getAdapter().getItemCount());
        // Tapping breadcrumb index 1 jumps straight back to Docs without stepping through back
        // presses.
        tapRow(activity.binding.rcvFolderPath, 1, R.id.tv_title);
        assertEquals(List.of("b.txt", "sub"), names(list));

        // The flag is flipped before going back, so the ".hidden" row in the next listing shows
        // that the setting is read again when a folder is listed.
        AppPrefs.putBoolean("show hidden file", true);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Docs"), names(list));
        row(list, "Docs", R.id.viewMask);
        assertEquals(List.of(".hidden", "b.txt", "sub"), names(list));
        // The first back returns to the root; the second, with no parent left, finishes the
        // screen.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensADeepFolderWithItsParentsAbove() throws Exception {
        file("A/My.Docs/c.txt", 1, 0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The folder name holds a dot to check that the title keeps the whole name instead of
        // cutting off something that looks like an extension.
        StorageActivity.start(home, new File(root, "A/My.Docs").getPath());
        ActivityController<StorageActivity> screen =
                Robolectric.buildActivity(StorageActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // turning the screen keeps the folder and its parents once each
        StorageActivity activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("c.txt"), names(activity.binding.rcvFolder));
        // Three breadcrumb entries after recreation: the root, A and My.Docs, with none repeated.
        assertEquals(3, activity.binding.rcvFolderPath.getAdapter().getItemCount());
        assertEquals("My.Docs", activity.binding.tvTitle.getText().toString());
        // Back from the deep folder lists its parent A, which holds only My.Docs.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("My.Docs"), names(activity.binding.rcvFolder));
    }

    @Test
    public void copiesThroughTheFolderPickerAndNumbersAClash() throws Exception {
        // Sizes 4 and 2 tell the copied file apart from the one that already sits in Dest.
        file("a.txt", 4, 0);
        file("Dest/a.txt", 2, 0);
        grantMedia();
        StorageActivity activity = open();
        // Bookmarking first lets the final assertion show that copying leaves the bookmark on the
        // source path.
        sheet(activity, "a.txt", b -> b.tvBookmark);
        waitFor(() -> favorites().size() == 1);
        sheet(activity, "a.txt", b -> b.tvCopy);
        pick(activity, "Dest");
        waitFor(() -> activity.getString(R.string.copied_file).equals(ShadowToast.getTextOfLatestToast()));
        // The clashing copy is numbered before the extension: a.txt becomes "a (1).txt", and the
        // existing a.txt is untouched.
        assertEquals(4, new File(root, "Dest/a (1).txt").length());
        assertEquals(2, new File(root, "Dest/a.txt").length());
        assertTrue(new File(root, "a.txt").exists());
        assertEquals(List.of(new File(root, "a.txt").getPath()), favorites());
    }

    @Test
    public void thePickerOpensFoldersOnlyAndReturnsTheOneShown() throws Exception {
        // A file in Dest lets the test check that tapping a file does not navigate.
        file("Dest/Sub/x.txt", 1, 0);
        file("Dest/y.txt", 1, 0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SelectFolderActivity picker = Robolectric.buildActivity(SelectFolderActivity.class,
                new Intent(home, SelectFolderActivity.class)).setup().get();
        row(picker.binding.rcvFolder, "Dest", R.id.viewMask);
        // Tapping y.txt leaves the picker in Dest, so the listing stays "Sub", "y.txt".
        row(picker.binding.rcvFolder, "y.txt", R.id.viewMask);
        assertEquals(List.of("Sub", "y.txt"), names(picker.binding.rcvFolder));
        row(picker.binding.rcvFolder, "Sub", R.id.viewMask);
        // Enters Sub and backs out again, so the folder returned is the one shown after back, not
        // the deepest one visited.
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tap(picker.binding.tvMoveHere);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker returns the folder path under the "data result" extra.
        assertEquals(new File(root, "Dest").getPath(), shadowOf(picker).getResultIntent().getStringExtra("data result"));
    }

    @Test
    public void sortsAsTheSortDialogSays() throws Exception {
        file("small.txt", 1, 3);
        // Sizes 9, 5 and 1 give big, mid, small under size descending.
        file("big.txt", 9, 1);
        file("mid.txt", 5, 2);
        StorageActivity activity = open();
        menu(activity.binding.ivMore, R.id.menu_sort_by);
        DialogSortBy dialog = shown(activity.getSupportFragmentManager(), DialogSortBy.class);
        dialog.binding.rdSize.setChecked(true);
        tap(dialog.binding.btnDesc);
        assertEquals(List.of("big.txt", "mid.txt", "small.txt"), names(activity.binding.rcvFolder));
        menu(activity.binding.ivMore, R.id.menu_sort_by);
        dialog = shown(activity.getSupportFragmentManager(), DialogSortBy.class);
        // Last-modified ascending is expected to give small, mid, big; that order rests on the
        // third argument passed to file above.
        dialog.binding.rdLastModified.setChecked(true);
        tap(dialog.binding.btnAsc);
        assertEquals(List.of("small.txt", "mid.txt", "big.txt"), names(activity.binding.rcvFolder));
        // The choice is also kept in Toolbox's sort setting, not only applied to this list.
        assertEquals(SortBy.ColloumType.LAST_MODIFIED, Toolbox.getSortBy().getColloumType());
    }

    @Test
    public void displayOptionsShapeTheRows() throws Exception {
        file("Docs/report.pdf", 2048, 0);
        file(".secret", 1, 0);
        // The options are set from the compressed screen's menu, so the storage screen opened
        // afterwards shows they are not tied to one screen.
        CompressedActivity other = Robolectric.buildActivity(CompressedActivity.class).setup().get();
        tap(other.findViewById(R.id.imvRight));
        tap(shown(other.getSupportFragmentManager(), BottomSheetMenu.class).binding.tvAdvance);
        DialogAdvanceSetting dialog = shown(other.getSupportFragmentManager(), DialogAdvanceSetting.class);
        dialog.binding.cbFileSize.setChecked(false);
        dialog.binding.cbFolderSize.setChecked(false);
        dialog.binding.cbFullName.setChecked(false);
        dialog.binding.cbShow.setChecked(false);
        // The dialog is dismissed before the storage screen opens, so the unchecked boxes are in
        // effect when the rows bind.
        dialog.dismiss();

        StorageActivity activity = open();
        RecyclerView list = activity.binding.rcvFolder;
        // With "show" unchecked, .secret is left out of the root listing.
        assertEquals(List.of("Docs"), names(list));
        // With folder size off, the Docs row's date line carries no item count.
        assertFalse(rowText(list, 0, R.id.tvDate).contains("item"));
        row(list, "Docs", R.id.viewMask);
        // With full name off, report.pdf is shown as "report".
        assertEquals("report", rowText(list, 0, R.id.tvTitle));
        // 2048 bytes would read as "2.00 KB" (see the properties test); with file size off no KB
        // text appears.
        assertFalse(rowText(list, 0, R.id.tvDate).contains("KB"));
    }

    @Test
    public void selectsSeveralToShareThenSelectsAllAndDeletesForGood() throws Exception {
        file("a.txt", 1, 0);
        file("b.txt", 1, 0);
        file("c.txt", 1, 0);
        StorageActivity activity = open();
        RecyclerView list = activity.binding.rcvFolder;
        // Position 0 is a.txt under name order; the long press starts selection mode, and the next
        // tap on b.txt adds it.
        longPress(list, 0);
        row(list, "b.txt", R.id.viewMask);
        tap(activity.binding.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, so the real send intent sits inside its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // Two streams: a.txt and b.txt.
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        menu(activity.binding.ivMore, R.id.menu_select_all);
        tap(activity.binding.ivDelete);
        // The delete dialog is answered with false as its first argument; the empty trash folder
        // checked below shows the items were removed without going there.
        confirm(activity.getSupportFragmentManager(), false, null);
        waitFor(() -> root.list().length == 0);
        // The disk is emptied first, then the list catches up; both are awaited separately.
        waitFor(() -> names(list).isEmpty());
        assertEquals(0, new File(StorageSizes.StorageDirs.getTrashDir(activity)).list().length);
    }

    @Test
    public void createsAFolderButNotWithAnEmptyOrTakenName() throws Exception {
        StorageActivity activity = open();
        menu(activity.binding.ivMore, R.id.menu_add_folder);
        confirm(activity.getSupportFragmentManager(), null, "New");
        assertTrue(new File(root, "New").isDirectory());
        assertEquals(List.of("New"), names(activity.binding.rcvFolder));
        assertEquals(activity.getString(R.string.create_folder_successfully), ShadowToast.getTextOfLatestToast());
        // A taken name and an empty name both end in the same failure toast.
        for (String name : new String[]{"New", ""}) {
            menu(activity.binding.ivMore, R.id.menu_add_folder);
            confirm(activity.getSupportFragmentManager(), null, name);
            assertEquals(activity.getString(R.string.create_folder_fail), ShadowToast.getTextOfLatestToast());
        }
        // After both failures the root still holds only "New".
        assertEquals(1, root.list().length);
    }

    @Test
    public void movesASelectionAndReindexesIt() throws Exception {
        file("a.txt", 4, 0);
        file("Dest/keep.txt", 1, 0);
        grantMedia();
        StorageActivity activity = open();
        // The row is found by name rather than assuming a position.
        longPress(activity.binding.rcvFolder, names(activity.binding.rcvFolder).indexOf("a.txt"));
        menu(activity.binding.ivMore, R.id.menu_move);
        pick(activity, "Dest");
        File moved = new File(root, "Dest/a.txt");
        waitFor(() -> moved.exists() && !new File(root, "a.txt").exists());
        // The moved file's new path is handed to the media scanner.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(moved.getPath()));
        // the whole-storage re-index also hands the scanner the files nobody touched
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().contains(new File(root, "Dest/keep.txt").getPath()));
        // After the move the root lists only Dest.
        waitFor(() -> names(activity.binding.rcvFolder).equals(List.of("Dest")));
    }

    @Test
    public void renamesAFileAndItsBookmark() throws Exception {
        file("Docs/report.pdf", 1, 0);
        StorageActivity activity = open();
        row(activity.binding.rcvFolder, "Docs", R.id.viewMask);
        sheet(activity, "report.pdf", b -> b.tvBookmark);
        waitFor(() -> favorites().equals(List.of(new File(root, "Docs/report.pdf").getPath())));
        sheet(activity, "report.pdf", b -> b.tvRename);
        // Only "final" is typed, yet the file becomes final.pdf, so the extension is kept.
        confirm(activity.getSupportFragmentManager(), null, "final");
        // The bookmark follows the rename to the new path instead of being dropped.
        waitFor(() -> favorites().equals(List.of(new File(root, "Docs/final.pdf").getPath())));
        assertTrue(new File(root, "Docs/final.pdf").exists());
        assertEquals(List.of("final.pdf"), names(activity.binding.rcvFolder));
    }

    @Test
    public void aFileSheetSurvivesTheScreenBeingMadeAgain() throws Exception {
        file("a.txt", 1, 0);
        ActivityController<StorageActivity> controller = Robolectric.buildActivity(StorageActivity.class,
                new Intent().putExtra("data root folder", root.getPath())).setup();
        row(controller.get().binding.rcvFolder, "a.txt", R.id.ivMore);
        // The sheet opened before recreation is restored by the fragment manager, still showing
        // a.txt.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetFileDetail sheet = shown(controller.get().getSupportFragmentManager(), BottomSheetFileDetail.class);
        assertEquals("a.txt", sheet.binding.tvName.getText().toString());
        // its job went with the old screen: an action closes it
        tap(sheet.binding.tvCopy);
        assertNull(shown(controller.get().getSupportFragmentManager(), BottomSheetFileDetail.class));

        // a rename question turned with the screen closes
        sheet(controller.get(), "a.txt", b -> b.tvRename);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The rename dialog does not survive recreation, and the file keeps its name.
        assertNull(shown(controller.get().getSupportFragmentManager(), DialogMessage.class));
        assertTrue(new File(root, "a.txt").exists());
    }

    @Test
    public void bookmarksAndUnbookmarks() throws Exception {
        file("a.txt", 1, 0);
        StorageActivity activity = open();
        sheet(activity, "a.txt", b -> b.tvBookmark);
        waitFor(() -> favorites().size() == 1);
        row(activity.binding.rcvFolder, "a.txt", R.id.ivMore);
        BottomSheetFileDetail detail = shown(activity.getSupportFragmentManager(), BottomSheetFileDetail.class);
        // An already bookmarked file's sheet offers remove_bookmask instead of adding again.
        assertEquals(activity.getString(R.string.remove_bookmask), detail.binding.tvBookmark.getText().toString());
        tap(detail.binding.tvBookmark);
        waitFor(() -> favorites().isEmpty());
    }

    @Test
    public void compressesASelectionButNotOverAnArchiveThatExists() throws Exception {
        file("a.txt", 3, 0);
        file("Sub/b.txt", 5, 0);
        StorageActivity activity = open();
        menu(activity.binding.ivMore, R.id.menu_select_all);
        menu(activity.binding.ivMore, R.id.menu_compress);
        // The archive name is typed without an extension, and pack.zip is created.
        confirm(activity.getSupportFragmentManager(), null, "pack");
        waitFor(() -> activity.getString(R.string.compress_success).equals(ShadowToast.getTextOfLatestToast()));
        try (ZipFile zip = new ZipFile(new File(root, "pack.zip"))) {
            // Entries keep paths relative to the folder, e.g. Sub/b.txt, and their sizes match the
            // 3 and 5 bytes written.
            assertEquals(3, zip.getEntry("a.txt").getSize());
            assertEquals(5, zip.getEntry("Sub/b.txt").getSize());
        }
        waitFor(() -> names(activity.binding.rcvFolder).contains("pack.zip"));
        sheet(activity, "a.txt", b -> b.tvCompress);
        confirm(activity.getSupportFragmentManager(), null, "pack");
        // Checked straight after confirming, without waiting, so refusing to overwrite pack.zip
        // happens before any background job.
        assertEquals(activity.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheProgressDropsTheArchiveAndTheNextJobShowsItsOwn() throws Exception {
        // long enough to zip (about two seconds) that the cancel lands while it runs
        byte[] block = new byte[1 << 20];
        // A fixed seed makes the 1 MiB block the same on every run, and random bytes leave deflate
        // little to gain.
        new Random(1).nextBytes(block);
        try (OutputStream out = new FileOutputStream(new File(root, "big.bin"))) {
            // 128 writes of 1 MiB make a 128 MiB input.
            for (int i = 0; i < 128; i++) {
                out.write(block);
            }
        }
        StorageActivity activity = open();
        // Two rounds: the second checks that a new job shows its own progress dialog and cancels
        // again after the first was dropped.
        for (int run = 0; run < 2; run++) {
            sheet(activity, "big.bin", b -> b.tvCompress);
            confirm(activity.getSupportFragmentManager(), null, "big");
            // Task-by-task stepping catches the progress dialog while it is still showing.
            taskByTask(() -> progressDialog(activity) != null);
            progressDialog(activity).cancel();
            // Cancelling deletes the partly written big.zip.
            waitFor(() -> !new File(root, "big.zip").exists());
            shadowOf(Looper.getMainLooper()).idle();
            // Once the posted work runs, no progress dialog of this screen is left showing.
            assertNull(progressDialog(activity));
        }
        // Removes the 128 MiB input; if an assertion fails first, the next emptyRoot clears it.
        new File(root, "big.bin").delete();
    }

    /**
     * Runs the main thread's tasks one at a time until done holds. waitFor's idling runs on while
     * the job posts reports, so it can miss a dialog that the last report closes.
     */
    private static void taskByTask(BooleanSupplier done) throws InterruptedException {
        // 20-second deadline; once it passes, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // When the looper is idle, a 5 ms sleep lets the background job post more work;
            // otherwise exactly one task runs, so done is checked between every pair of tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** The screen's showing progress dialog (not one of an earlier test's screen, whose job may still run). */
    private static Dialog progressDialog(Activity activity) {
        // All dialogs ever shown are scanned; only one that is still showing, belongs to this
        // activity and holds the progressCopy view counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The cast assumes the dialog's context is a ContextWrapper around the activity; any
            // other context type throws ClassCastException.
            if (dialog.isShowing() && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == activity
                    && dialog.findViewById(R.id.progressCopy) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void extractsAZipOpenedFromTheListIntoANamedFolderOnce() throws Exception {
        File zip = new File(root, "arch.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry inside a folder, d/x.txt, so extraction has to create the subfolder.
            out.putNextEntry(new ZipEntry("d/x.txt"));
            out.write("xx".getBytes());
        }
        StorageActivity activity = open();
        // Tapping a zip row opens the extract prompt itself rather than a viewer.
        row(activity.binding.rcvFolder, "arch.zip", R.id.viewMask);
        // Confirmed with no typed text, the archive goes to a folder named after it without
        // ".zip": arch/d/x.txt.
        confirm(activity.getSupportFragmentManager(), null, null);
        waitFor(() -> activity.getString(R.string.decompress_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("xx", new String(Files.readAllBytes(new File(root, "arch/d/x.txt").toPath())));
        row(activity.binding.rcvFolder, "arch.zip", R.id.viewMask);
        confirm(activity.getSupportFragmentManager(), null, null);
        // The second extraction is refused at once because the arch folder already exists.
        assertEquals(activity.getString(R.string.file_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractsRarTarAndTarGz() throws Exception {
        // The RAR entry uses a backslash separator, and it comes out as the subfolder sub/c.txt.
        rar(new File(root, "r.rar"), "sub\\c.txt", "rar data".getBytes());
        tar(new File(root, "t.tar"), false);
        tar(new File(root, "g.tar.gz"), true);
        StorageActivity activity = open();
        for (String name : new String[]{"r.rar", "t.tar", "g.tar.gz"}) {
            sheet(activity, name, b -> b.tvDeCompress);
            confirm(activity.getSupportFragmentManager(), null, "out-" + name);
        }
        // Only the last archive's last entry is awaited before all three outputs are read.
        waitFor(() -> new File(root, "out-g.tar.gz/g.tar/d/two.txt").length() == 3);
        // Output is out-<archive>/<archive name minus its last extension>/...: r.rar gives r, and
        // g.tar.gz gives g.tar.
        assertEquals("rar data", read("out-r.rar/r/sub/c.txt"));
        assertEquals("one", read("out-t.tar/t/one.txt"));
        assertEquals("two", read("out-t.tar/t/d/two.txt"));
        assertEquals("one", read("out-g.tar.gz/g.tar/one.txt"));
    }

    @Test
    public void showsPropertiesAndCopiesThePath() throws Exception {
        // 2048 bytes divided by 1024 gives 2, shown below with two decimals as "2.00 KB".
        File file = file("report.pdf", 2048, 0);
        StorageActivity activity = open();
        sheet(activity, "report.pdf", b -> b.tvProperties);
        DialogProperties dialog = shown(activity.getSupportFragmentManager(), DialogProperties.class);
        // The name line drops the extension; the type line comes from the .pdf extension.
        assertEquals("report", dialog.binding.tvName.getText().toString());
        assertEquals("application/pdf", dialog.binding.tvType.getText().toString());
        assertEquals("2.00 KB", dialog.binding.tvSize.getText().toString());
        // Tapping the path line puts the full path on the clipboard.
        tap(dialog.binding.tvPath);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(file.getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharesAndOpensFiles() throws Exception {
        file("a.txt", 1, 0);
        file("p.png", 1, 0);
        StorageActivity activity = open();
        sheet(activity, "a.txt", b -> b.tvShare);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Shared and opened files are exposed through a content URI whose authority is the package
        // name plus ".provider", not as file paths.
        String provider = "content://" + activity.getPackageName() + ".provider/";
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(provider));

        row(activity.binding.rcvFolder, "a.txt", R.id.viewMask);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith(provider));

        // An image opens the slideshow for a result instead of an ACTION_VIEW intent.
        row(activity.binding.rcvFolder, "p.png", R.id.viewMask);
        // the share and the open above are listed too, so wait for the slideshow on top
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult().intent.getComponent() != null);
        Intent slideshow = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SlideShowActivityKt.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(new File(root, "p.png").getPath(), slideshow.getStringExtra("KEY_START_PHOTO"));
        // The global view model's image list holds only p.png; a.txt in the same folder is left
        // out.
        assertEquals(List.of(new File(root, "p.png").getPath()),
                KoinJavaComponent.<GlobalViewModel>get(GlobalViewModel.class).getFullListImage());
    }

    @Test
    public void deletesOneFileForGood() throws Exception {
        file("a.txt", 1, 0);
        StorageActivity activity = open();
        sheet(activity, "a.txt", b -> b.tvDelete);
        // The same false answer as the multi-delete removes the file for good.
        confirm(activity.getSupportFragmentManager(), false, null);
        waitFor(() -> !new File(root, "a.txt").exists() && names(activity.binding.rcvFolder).isEmpty());
    }

    private String read(String path) throws IOException {
        // Reads a path relative to root as text in the platform default charset.
        return new String(Files.readAllBytes(new File(root, path).toPath()));
    }

    /**
     * Reads bookmark paths straight from the file_favorite table through Room's open helper. The
     * query has no ORDER BY, so the order is not defined; callers compare it with single-path
     * lists or check its size.
     */
    public static List<String> favorites() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = KoinJavaComponent.<ManagerDatabase>get(ManagerDatabase.class).getOpenHelper().getReadableDatabase()
                .query("SELECT path FROM file_favorite")) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    public static String rowText(RecyclerView list, int position, int id) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind holders for the
        // visible rows; findViewHolderForAdapterPosition returns null for a row that is not laid
        // out, and the cast line then throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    public static void longPress(RecyclerView list, int position) {
        // Called only to force a layout so that the holder for position exists.
        rowText(list, 0, R.id.tvTitle);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewMask).performLongClick();
        // Idles so the selection mode the long press starts is in place before the caller's next
        // tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tar(File file, boolean gzip) throws IOException {
        // The file stream is closed through the tar stream, which closes the gzip layer and the
        // stream under it.
        OutputStream out = new FileOutputStream(file);
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(gzip ? new GZIPOutputStream(out) : out)) {
            for (String[] entry : new String[][]{{"one.txt", "one"}, {"d/two.txt", "two"}}) {
                TarArchiveEntry header = new TarArchiveEntry(entry[0]);
                // Each header's size must equal the bytes written after it; for "one" that is 3.
                header.setSize(entry[1].length());
                tar.putArchiveEntry(header);
                tar.write(entry[1].getBytes());
                tar.closeArchiveEntry();
            }
        }
    }

    /** A RAR 4 archive holding one stored file. */
    private static void rar(File file, String name, byte[] data) throws IOException {
        // 100 bytes of headroom cover the fixed parts: 7 lead bytes, a 13-byte block, a 32-byte
        // header and a 7-byte closing block, 59 in all. With "sub\\c.txt" (9 chars) and "rar data"
        // (8 bytes), 76 of the 117 allocated bytes are used. name.length() counts chars, so names
        // are assumed to be single-byte ASCII.
        ByteBuffer out = ByteBuffer.allocate(100 + name.length() + data.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put(new byte[]{0x52, 0x61, 0x72, 0x21, 0x1A, 0x07, 0x00});
        // A 13-byte block with one marker byte and its own length 13 at offset 5; all other bytes
        // stay zero.
        rarBlock(out, ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN).put(2, (byte) 0x73).putShort(5, (short) 13));
        // The CRC32 of the data is stored as a 32-bit value at header offset 16.
        CRC32 crc = new CRC32();
        crc.update(data);
        ByteBuffer header = ByteBuffer.allocate(32 + name.length()).order(ByteOrder.LITTLE_ENDIAN);
        // Absolute puts fill the header; offset 5 holds the header's own length, 32 plus the name,
        // the data length goes in at both 7 and 11, and offset 26 holds the name length.
        // position(32) puts the name right after the fixed fields.
        header.put(2, (byte) 0x74).putShort(3, (short) 0x8000).putShort(5, (short) (32 + name.length()))
                .putInt(7, data.length).putInt(11, data.length).put(15, (byte) 2).putInt(16, (int) crc.getValue())
                .putInt(20, 0x58210000).put(24, (byte) 29).put(25, (byte) 0x30).putShort(26, (short) name.length())
                .putInt(28, 0x20).position(32);
        header.put(name.getBytes());
        // The data bytes follow their header directly.
        rarBlock(out, header);
        out.put(data);
        // A 7-byte closing block follows the data, again carrying its own length at offset 5.
        rarBlock(out, ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN).put(2, (byte) 0x7B).putShort(3, (short) 0x4000).putShort(5, (short) 7));
        // Only the written prefix is saved, not the unused headroom.
        Files.write(file.toPath(), Arrays.copyOf(out.array(), out.position()));
    }

    /**
     * Each block checksums every byte after its first two and stores the low 16 bits of the CRC32
     * there. The short cast drops the upper half, e.g. a CRC of 0x1234ABCD is stored as 0xABCD.
     * The whole backing array is appended, so the block must be filled to its capacity, and
     * absolute puts mean its position does not matter.
     */
    private static void rarBlock(ByteBuffer out, ByteBuffer block) {
        CRC32 crc = new CRC32();
        crc.update(block.array(), 2, block.capacity() - 2);
        block.putShort(0, (short) crc.getValue());
        out.put(block.array());
    }
}
