/*
 * Checks the recent files screen, whose tabs each list one kind of recent file found under the
 * test root. Tab fragments are found through the fragment manager by their KEY_ITEM argument, and
 * names reads each tab's adapter list. The second test adds an extension through the filter list's
 * last row, then waits for a tab with that KEY_ITEM to list the matching file.
 */
package com.velvatra.cloudexplorer.screen.recentfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velvatra.cloudexplorer.model.RecentFile;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.photo.SlideShowActivityKt;
import com.velvatra.cloudexplorer.screen.recentfile.adapter.RecentFileAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class RecentFilesActivityTest extends ScreenTest {

    @Test
    public void eachTabListsRecentFilesOfItsKindAndAnImageOpensTheSlideshow() throws Exception {
        // In the all tab, a smaller third argument puts a file nearer the top, as the expected
        // order below shows.
        file("Movies/v.mp4", 10, 1);
        file("Pictures/q.png", 5, 2);
        file("Download/arc.zip", 50, 3);
        file("Music/s.mp3", 20, 4);
        file("Pictures/p.jpg", 30, 5);
        file("Documents/r.pdf", 40, 6);
        // old.jpg is made far older than the others and shows up in no tab.
        file("Pictures/old.jpg", 60, 6 * 24);
        // Newest first: the all tab runs from v.mp4 at 1 down to r.pdf at 6.
        sortBy("LAST_MODIFIED", "DESC");
        RecentFilesActivity activity = Robolectric.buildActivity(RecentFilesActivity.class).setup().get();

        Map<String, TabRecentFileFragment> tabs = new HashMap<>();
        // Tabs may not all have views yet, so the map is refilled on each poll until five tabs
        // have views and the all tab holds six files.
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabRecentFileFragment && fragment.getView() != null) {
                    tabs.put(fragment.requireArguments().getString("KEY_ITEM"), (TabRecentFileFragment) fragment);
                }
            }
            return tabs.size() == 5 && names(tabs.get("all")).size() == 6;
        });
        assertEquals(List.of("v.mp4", "q.png", "arc.zip", "s.mp3", "p.jpg", "r.pdf"), names(tabs.get("all")));
        assertEquals(List.of("v.mp4"), names(tabs.get("video")));
        assertEquals(List.of("s.mp3"), names(tabs.get("audio")));
        // The image tab keeps the newest-first order, q.png before p.jpg; arc.zip matches no kind
        // tab and is listed only under all.
        assertEquals(List.of("q.png", "p.jpg"), names(tabs.get("image")));
        assertEquals(List.of("r.pdf"), names(tabs.get("all document")));

        TabRecentFileFragment images = tabs.get("image");
        // Row 1 is p.jpg, so the slideshow starts there, with the global image list holding this
        // tab's two images in the same order.
        tapRow(images.binding.rcvRecentFile, 1, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent slideshow = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideShowActivityKt.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(new java.io.File(root, "Pictures/p.jpg").getPath(), slideshow.getStringExtra("KEY_START_PHOTO"));
        assertEquals(List.of(new java.io.File(root, "Pictures/q.png").getPath(), new java.io.File(root, "Pictures/p.jpg").getPath()),
                images.globalViewModel.getValue().getFullListImage());
    }

    @Test
    public void anAddedExtensionGetsItsOwnTab() throws Exception {
        file("Download/arc.zip", 10, 1);
        file("Documents/r.pdf", 20, 1);
        RecentFilesActivity activity = Robolectric.buildActivity(RecentFilesActivity.class).setup().get();
        // Six filter rows; tapping index 5, the last row, opens the add-type dialog.
        waitFor(() -> activity.binding.rcvFilter.getAdapter().getItemCount() == 6);
        tapRow(activity.binding.rcvFilter, 5, 0);
        DialogAddTypeRecentFragment dialog = shown(activity.getSupportFragmentManager(), DialogAddTypeRecentFragment.class);
        // Typed with its dot, and the new tab's KEY_ITEM is exactly ".zip".
        dialog.binding.edtExtention.setText(".zip");
        tap(dialog.binding.btnAdd);
        tap(dialog.binding.btnDone);

        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof TabRecentFileFragment && fragment.getView() != null
                        && ".zip".equals(fragment.requireArguments().getString("KEY_ITEM"))) {
                    return names((TabRecentFileFragment) fragment).equals(List.of("arc.zip"));
                }
            }
            return false;
        });
    }

    /**
     * Display names in adapter order, read from the tab's adapter list rather than from its views.
     */
    private static List<String> names(TabRecentFileFragment tab) {
        List<String> names = new ArrayList<>();
        for (RecentFile file : ((RecentFileAdapter) tab.binding.rcvRecentFile.getAdapter()).getList()) {
            names.add(file.getDisplayName());
        }
        return names;
    }
}
