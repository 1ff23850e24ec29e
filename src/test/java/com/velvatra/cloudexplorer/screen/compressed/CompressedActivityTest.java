/*
 * Robolectric test of the compressed-files screen. It writes one real zip with a nested entry and
 * two decoy files, then sorts by name descending and waits for the list. It then extracts the
 * first archive through its row menu and a confirm dialog that takes the folder name.
 */
package com.velvatra.cloudexplorer.screen.compressed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetCompressed;
import com.velvatra.cloudexplorer.model.Compressed;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.compressed.adapter.CompressedAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(AppTestRunner.class)
public class CompressedActivityTest extends ScreenTest {

    @Test
    public void listsArchivesByNameAndExtractsOneIntoANamedFolder() throws Exception {
        File zip = new File(root, "Download/photos.zip");
        zip.getParentFile().mkdirs();
        // A real archive with a file in a subfolder, so extraction has to rebuild directories as
        // well as files.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("first".getBytes());
            out.putNextEntry(new ZipEntry("sub/b.txt"));
            out.write("second".getBytes());
        }
        // backup.zip is only listed and never extracted, so its content does not matter.
        file("Other/backup.zip", 5, 0);
        file("Other/readme.txt", 5, 0);
        // Name descending puts photos.zip before backup.zip; readme.txt is not an archive, which
        // is why the list holds two rows.
        sortBy("NAME", "DESC");
        CompressedActivity activity = Robolectric.buildActivity(CompressedActivity.class).setup().get();
        CompressedAdapter adapter = (CompressedAdapter) activity.binding.rcvCompressed.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (Compressed item : adapter.getList()) {
            names.add(item.getName());
        }
        assertEquals(List.of("photos.zip", "backup.zip"), names);

        // Row 0 is photos.zip in this order.
        tapRow(activity.binding.rcvCompressed, 0, R.id.imvMenu);
        tap(shown(activity.getSupportFragmentManager(), BottomSheetCompressed.class).binding.tvDeCompress);
        // The text given to the dialog becomes the output folder, created beside the archive in
        // Download.
        confirm(activity.getSupportFragmentManager(), null, "unpacked");
        File out = new File(root, "Download/unpacked");
        // Extraction finishes off the main thread, so the test polls for the last entry before
        // reading the contents.
        waitFor(() -> new File(out, "sub/b.txt").exists());
        assertArrayEquals("first".getBytes(), Files.readAllBytes(new File(out, "a.txt").toPath()));
        assertArrayEquals("second".getBytes(), Files.readAllBytes(new File(out, "sub/b.txt").toPath()));
    }
}
