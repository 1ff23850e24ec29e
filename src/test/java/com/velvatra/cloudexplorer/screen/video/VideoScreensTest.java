/*
 * Robolectric walk through the video screens. It covers a folder list built from the videos under
 * the external root, the video list of one folder, the player intent, a search followed by a
 * delete, and a bottom sheet that outlives an activity recreation. Each screen is built from the
 * intent the previous one started, and each step waits on adapter counts because the lists fill
 * after setup.
 */
package com.velvatra.cloudexplorer.screen.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetVideo;
import com.velvatra.cloudexplorer.model.Video;
import com.velvatra.cloudexplorer.model.VideoBucket;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.video.adapter.VideoAdapter;
import com.velvatra.cloudexplorer.screen.video.adapter.VideoBucketAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class VideoScreensTest extends ScreenTest {

    /**
     * Reads the names in adapter order, so assertions can check the sort.
     */
    private static List<String> names(VideoAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Video video : adapter.getList()) {
            names.add(video.getName());
        }
        return names;
    }

    @Test
    public void foldersVideosPlayerAndDeleteAfterASearch() throws Exception {
        File t1 = file("Movies/Trip/t1.mp4", 30, 0);
        File t2 = file("Movies/Trip/t2.mp4", 10, 0);
        file("Movies/Party/p1.mp4", 20, 0);
        // A non-video file in Party, which must not count toward that folder's videos.
        file("Movies/Party/cover.jpg", 20, 0);
        // Size ascending puts t2 (10 bytes) before t1 (30 bytes) in the folder's list.
        sortBy("SIZE", "ASC");

        VideoBucketActivity buckets = Robolectric.buildActivity(VideoBucketActivity.class).setup().get();
        VideoBucketAdapter bucketAdapter = (VideoBucketAdapter) buckets.binding.rcvBucket.getAdapter();
        waitFor(() -> bucketAdapter.getItemCount() == 2);
        assertEquals("2 folders", buckets.binding.tvCount.getText().toString());
        VideoBucket trip = bucketAdapter.getList().get(1);
        assertEquals("Trip", trip.getTitle());
        assertEquals(2, trip.getCount());
        // Party counts one video: cover.jpg is left out.
        assertEquals(1, bucketAdapter.getList().get(0).getCount());
        // Opens Trip, the second bucket; the intent it starts is reused twice below.
        tapRow(buckets.binding.rcvBucket, 1, 0);
        Intent open = shadowOf(buckets).getNextStartedActivity();

        ListVideosActivity videos = Robolectric.buildActivity(ListVideosActivity.class, open).setup().get();
        VideoAdapter adapter = (VideoAdapter) videos.binding.rcvVideo.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(List.of("t2.mp4", "t1.mp4"), names(adapter));
        // Row 1 is t1.mp4, so the view intent must point at that file.
        tapRow(videos.binding.rcvVideo, 1, 0);
        Intent play = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertTrue(play.getData().getPath().endsWith("/Trip/t1.mp4"));

        // Lowercase t1.mp4 matches the query "T1", so the search ignores case.
        search(videos, "T1");
        waitFor(() -> adapter.getItemCount() == 1);
        tapRow(videos.binding.rcvVideo, 0, R.id.imvMenu);
        tap(shown(videos.getSupportFragmentManager(), BottomSheetVideo.class).binding.tvDelete);
        confirm(videos.getSupportFragmentManager(), false, null);
        // t1.mp4 leaves both the disk and the list, while t2.mp4, filtered out by the search, is
        // untouched.
        waitFor(() -> !t1.exists() && adapter.getItemCount() == 0);
        assertTrue(t2.exists());

        // a sheet turned with the screen has lost its job: an action closes it
        ActivityController<ListVideosActivity> turned = Robolectric.buildActivity(ListVideosActivity.class, open).setup();
        // A fresh screen from the same intent now lists only t2.mp4.
        waitFor(() -> turned.get().binding.rcvVideo.getAdapter().getItemCount() == 1);
        tapRow(turned.get().binding.rcvVideo, 0, R.id.imvMenu);
        // Recreation restores the open sheet into the new activity's fragment manager.
        turned.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        tap(shown(turned.get().getSupportFragmentManager(), BottomSheetVideo.class).binding.tvDelete);
        // Tapping delete on the restored sheet dismisses it, and t2.mp4 stays on disk.
        assertNull(shown(turned.get().getSupportFragmentManager(), BottomSheetVideo.class));
        assertTrue(t2.exists());
    }
}
