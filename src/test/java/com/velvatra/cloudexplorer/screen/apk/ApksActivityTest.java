/*
 * Robolectric tests of the APK list screen. Each test writes files under the shared test root,
 * sets the sort preference and builds the activity. It then polls the adapter until the background
 * load settles, and only after that asserts on the rows or acts on them. One test taps a row and
 * reads the install intent the activity started. The other searches, opens a row's menu sheet and
 * confirms a delete, then checks both the disk and the view model's full list.
 */
package com.velvatra.cloudexplorer.screen.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetApk;
import com.velvatra.cloudexplorer.model.Apk;
import com.velvatra.cloudexplorer.screen.apk.adapter.ApkAdapter;
import com.velvatra.cloudexplorer.screen.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ApksActivityTest extends ScreenTest {

    /**
     * Keeps adapter order, so the assertions below check the sort order and not just which files
     * were found.
     */
    private static List<String> names(List<Apk> list) {
        List<String> names = new ArrayList<>();
        for (Apk apk : list) {
            names.add(apk.getName());
        }
        return names;
    }

    @Test
    public void listsApksInTheChosenOrderAndTapInstalls() throws Exception {
        file("Download/big.apk", 30, 48);
        file("Download/small.apk", 10, 24);
        file("Other/mid.apk", 20, 0);
        // The text file is one of four files written, but the wait below expects three rows, so
        // only the .apk files are listed.
        file("Download/notes.txt", 40, 0);
        // Under size descending, the sizes 30, 20 and 10 give big, mid, small, even though mid.apk
        // sits in a different folder from the other two.
        sortBy("SIZE", "DESC");
        ApksActivity activity = Robolectric.buildActivity(ApksActivity.class).setup().get();
        ApkAdapter adapter = (ApkAdapter) activity.binding.rcvApk.getAdapter();
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals(List.of("big.apk", "mid.apk", "small.apk"), names(adapter.getList()));

        // Under the size order, row 1 is mid.apk, so the install intent must point at that file.
        tapRow(activity.binding.rcvApk, 1, 0);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is handed over as a content URI and not as a file path, yet the URI path still
        // ends with the file's folder and name.
        assertEquals("content", install.getData().getScheme());
        assertTrue(install.getData().getPath().endsWith("/Other/mid.apk"));
    }

    @Test
    public void deleteAfterASearchRemovesTheFoundApk() throws Exception {
        File small = file("Download/small.apk", 10, 0);
        File big = file("Download/big.apk", 30, 0);
        sortBy("NAME", "ASC");
        ApksActivity activity = Robolectric.buildActivity(ApksActivity.class).setup().get();
        ApkAdapter adapter = (ApkAdapter) activity.binding.rcvApk.getAdapter();

        // typed while the list still loads, the search still finds its APK
        search(activity, "SMA");
        // The name is checked as well as the count, so the row whose menu is opened next is surely
        // small.apk.
        waitFor(() -> adapter.getItemCount() == 1 && adapter.getList().get(0).getName().equals("small.apk"));
        tapRow(activity.binding.rcvApk, 0, R.id.imvMenu);
        tap(shown(activity.getSupportFragmentManager(), BottomSheetApk.class).binding.tvDelete);
        confirm(activity.getSupportFragmentManager(), false, null);
        waitFor(() -> !small.exists() && adapter.getItemCount() == 0);
        assertTrue(big.exists());
        // The view model's full list still holds big.apk while the adapter shows nothing, because
        // the search still filters it. So the delete removed only the found file from the
        // unfiltered list as well.
        assertEquals(List.of("big.apk"), names(activity.viewModel.listApk));
        assertFalse(small.exists());
    }
}
