/*
 * Robolectric tests of FileManagerActivity opened with the "multi choose" action, browsing folders
 * and files that the ScreenTest helpers create under root. Helpers read the adapter's items as
 * names and wait until the list matches exactly, while tapRow performs real row clicks. The tests
 * cover entering folders and going up through the parent row, and the toolbar title following the
 * open folder. They also cover back navigation that ends by finishing, the home menu item
 * returning to the storage root, and the hidden-files toggle with its stored preference.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvatra.cloudexplorer.AppTestRunner;
import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.screen.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ToolbarListBinding;
import filemanager.FileItem;
import prefs.AppPrefs;

/** The local picker the cloud screens upload from. */
@RunWith(AppTestRunner.class)
public class FileManagerActivityTest extends ScreenTest {

    private static FileManagerActivity open() {
        // The Dropbox upload test asserts this same action on the intent it receives, so the
        // picker is built here as that flow opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class).setAction("multi choose");
        return Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
    }

    private static List<String> rows(FileManagerActivity picker) {
        List<String> names = new ArrayList<>();
        for (FileItem item : picker.adapter.items) {
            // Rows with isParent set are listed as ".." whatever their name field holds, so
            // expected lists can spell the up entry.
            names.add(item.isParent ? ".." : item.name);
        }
        return names;
    }

    private static void showsRows(FileManagerActivity picker, String... names) {
        // The list may fill after the call returns, so this polls through waitFor. List.equals
        // compares position by position, so order counts as well as content.
        waitFor(() -> rows(picker).equals(List.of(names)));
    }

    private static RecyclerView list(FileManagerActivity picker) {
        return ((ToolbarListBinding) picker.getBinding()).recyclerView;
    }

    private static String title(FileManagerActivity picker) {
        return ((ToolbarListBinding) picker.getBinding()).toolbar.getTitle().toString();
    }

    @Test
    public void opensFoldersAndGoesUpThroughTheParentRow() throws Exception {
        file("Docs/a.txt", 1, 0);
        file("Docs/b.txt", 1, 0);
        file("Docs/Sub/c.txt", 1, 0);
        for (String name : new String[]{"E1", "E2", "E3"}) {
            new java.io.File(root, name).mkdirs();
        }
        FileManagerActivity picker = open();
        // The storage root holds only the four folders made above, listed in name order.
        showsRows(picker, "Docs", "E1", "E2", "E3");
        tapRow(list(picker), 0, 0);
        // Inside a folder the parent row comes first, then the subfolder Sub, then the two files.
        showsRows(picker, "..", "Sub", "a.txt", "b.txt");
        // The title names the open folder; at the root it shows the internal_storage string
        // instead.
        assertEquals("Docs", title(picker));
        tapRow(list(picker), 0, 0);
        showsRows(picker, "Docs", "E1", "E2", "E3");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internal_storage), title(picker));
        // Rows that showed files before show the folder arrow again.
        for (int i = 0; i < 4; i++) {
            View row = list(picker).findViewHolderForAdapterPosition(i).itemView;
            assertEquals(View.VISIBLE, row.findViewById(R.id.im_next).getVisibility());
        }

        tapRow(list(picker), 0, 0);
        showsRows(picker, "..", "Sub", "a.txt", "b.txt");
        // Back leaves the folder just as the parent row does; only at the root does a second back
        // finish the screen.
        picker.onBackPressed();
        showsRows(picker, "Docs", "E1", "E2", "E3");
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void homeGoesBackToTheStorageRoot() throws Exception {
        file("Docs/Sub/c.txt", 1, 0);
        FileManagerActivity picker = open();
        showsRows(picker, "Docs");
        tapRow(list(picker), 0, 0);
        showsRows(picker, "..", "Sub");
        // Row 1 is Sub, because row 0 is the parent entry.
        tapRow(list(picker), 1, 0);
        showsRows(picker, "..", "c.txt");
        // Home jumps straight from Docs/Sub to the root in one step, rather than one level up.
        shadowOf(picker).clickMenuItem(R.id.action_home);
        showsRows(picker, "Docs");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.internal_storage), title(picker));
    }

    @Test
    public void hiddenFilesShowOnlyWhenAskedFor() throws Exception {
        file("Docs/.secret", 1, 0);
        file("Docs/seen.txt", 1, 0);
        FileManagerActivity picker = open();
        showsRows(picker, "Docs");
        tapRow(list(picker), 0, 0);
        showsRows(picker, "..", "seen.txt");
        shadowOf(picker).clickMenuItem(R.id.action_show_hide_file);
        showsRows(picker, "..", ".secret", "seen.txt");
        // The toggle is also stored in AppPrefs, and the second click must turn it off and hide
        // the dot file again.
        assertTrue(AppPrefs.getBoolean("is show file hidden", false));
        shadowOf(picker).clickMenuItem(R.id.action_show_hide_file);
        showsRows(picker, "..", "seen.txt");
    }
}
