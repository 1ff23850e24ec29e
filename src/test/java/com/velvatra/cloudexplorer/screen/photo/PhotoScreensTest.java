/*
 * Walks the photo screens from the bucket list through one bucket's photo grid into the slideshow,
 * using files made under the test root. Buckets are built from the folders that hold images. The
 * grid lists the tapped bucket's photos in the stored sort order, and the slideshow opens at the
 * tapped photo, whose path is passed as an extra. Deleting from the slideshow's menu removes the
 * file and shrinks the slideshow's own lists, while the global image list keeps all three entries.
 */
package com.velvatra.cloudexplorer.screen.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetPhoto;
import com.velvatra.cloudexplorer.model.Photo;
import com.velvatra.cloudexplorer.model.PhotoBucket;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.photo.adapter.PhotoAdapter;
import com.velvatra.cloudexplorer.screen.photo.adapter.PhotoBucketAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class PhotoScreensTest extends ScreenTest {

    @Test
    public void albumsPhotosAndSlideshowOfOneBucket() throws Exception {
        File a = file("Pictures/Camera/a.jpg", 10, 0);
        File b = file("Pictures/Camera/b.jpg", 20, 0);
        File c = file("Pictures/Camera/c.png", 30, 0);
        file("Pictures/Screens/x.png", 40, 0);
        // notes.txt sits beside x.png; only Camera's count is checked, where the three images give
        // 3.
        file("Pictures/Screens/notes.txt", 50, 0);
        // NAME DESC puts Screens before Camera and, inside Camera, c.png before b.jpg before
        // a.jpg.
        sortBy("NAME", "DESC");

        PhotoBucketActivity buckets = Robolectric.buildActivity(PhotoBucketActivity.class).setup().get();
        PhotoBucketAdapter bucketAdapter = (PhotoBucketAdapter) buckets.binding.rcvVideo.getAdapter();
        waitFor(() -> bucketAdapter.getItemCount() == 2);
        PhotoBucket camera = bucketAdapter.getList().get(1);
        assertEquals("Screens", bucketAdapter.getList().get(0).getTitle());
        assertEquals("Camera", camera.getTitle());
        assertEquals(3, camera.getCount());
        // Row 1 is Camera, and after the tap its count view must read 3 photos.
        tapRow(buckets.binding.rcvVideo, 1, 0);
        assertEquals("3 photos", ((TextView) buckets.binding.rcvVideo.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tvCount)).getText().toString());
        Intent open = shadowOf(buckets).getNextStartedActivity();
        assertEquals(ListPhotosActivity.class.getName(), open.getComponent().getClassName());

        ListPhotosActivity photos = Robolectric.buildActivity(ListPhotosActivity.class, open).setup().get();
        PhotoAdapter photoAdapter = (PhotoAdapter) photos.binding.rcvPhoto.getAdapter();
        waitFor(() -> photoAdapter.getItemCount() == 3);
        List<String> paths = new ArrayList<>();
        for (Photo photo : photoAdapter.getList()) {
            paths.add(photo.getPath());
        }
        assertEquals(List.of(c.getPath(), b.getPath(), a.getPath()), paths);
        tapRow(photos.binding.rcvPhoto, 1, 0);
        // Polled, because the slideshow may be started after the tap returns.
        waitFor(() -> shadowOf(photos).peekNextStartedActivity() != null);
        Intent show = shadowOf(photos).getNextStartedActivity();
        assertEquals(b.getPath(), show.getStringExtra("KEY_START_PHOTO"));

        SlideShowActivityKt slideshow = Robolectric.buildActivity(SlideShowActivityKt.class, show).setup().get();
        // The slideshow opens on b.jpg, the second of c, b and a; page index 2 is zero-based and
        // shows 3 of 3, which is a.jpg.
        waitFor(() -> "2 of 3".contentEquals(slideshow.binding.tvTitle.getText()));
        slideshow.binding.slideview.setCurrentPagePosition(2);
        waitFor(() -> "3 of 3".contentEquals(slideshow.binding.tvTitle.getText()));

        // A row without a job for a photo leaves the slideshow as it is.
        tap(slideshow.binding.imvMenu);
        tap(shown(slideshow.getSupportFragmentManager(), BottomSheetPhoto.class).binding.tvHide);
        assertFalse(slideshow.isFinishing());

        tap(slideshow.binding.imvMenu);
        // Deletes the page now shown, a.jpg, and confirms it; the title is polled until it ends in
        // "of 2".
        tap(shown(slideshow.getSupportFragmentManager(), BottomSheetPhoto.class).binding.tvDelete);
        confirm(slideshow.getSupportFragmentManager(), false, null);
        waitFor(() -> !a.exists() && slideshow.binding.tvTitle.getText().toString().endsWith("of 2"));
        assertTrue(b.exists() && c.exists());
        // The slideshow's own lists drop a.jpg, while the global full image list still holds three
        // entries.
        assertEquals(List.of(c.getPath(), b.getPath()), slideshow.viewModel.listPhotoSlideShow);
        assertEquals(2, slideshow.viewModel.listItemSlideShow.size());
        assertEquals(3, slideshow.globalViewModel.getValue().getFullListImage().size());
    }
}
