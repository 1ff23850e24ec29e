/*
 * Drives the music screens on files made under the test root. The album list groups tracks by
 * folder, tapping an album row starts the track list, and tapping a track starts a view intent for
 * that file. The second test deletes a whole album from its row menu and checks that the other
 * album keeps its file. Each sortBy call comes before the screen whose order it should set is
 * built.
 */
package com.velvatra.cloudexplorer.screen.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvatra.cloudexplorer.R;
import com.velvatra.cloudexplorer.bottomsheet.BottomSheetAlbum;
import com.velvatra.cloudexplorer.model.Album;
import com.velvatra.cloudexplorer.model.Audio;
import com.velvatra.cloudexplorer.screen.ScreenTest;
import com.velvatra.cloudexplorer.screen.music.adapter.AudioAdapter;
import com.velvatra.cloudexplorer.screen.music.adapter.MusicAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.velvatra.cloudexplorer.AppTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MusicScreensTest extends ScreenTest {

    @Test
    public void albumsTracksAndPlayer() throws Exception {
        file("Music/Rock/r1.mp3", 10, 0);
        file("Music/Rock/r2.mp3", 30, 0);
        file("Music/Jazz/j1.mp3", 20, 0);
        // With NAME ASC, Jazz sorts before Rock, so position 0 is Jazz and position 1 is Rock.
        sortBy("NAME", "ASC");

        MusicActivity albums = Robolectric.buildActivity(MusicActivity.class).setup().get();
        MusicAdapter albumAdapter = (MusicAdapter) albums.binding.rcvAlbum.getAdapter();
        waitFor(() -> albumAdapter.getItemCount() == 2);
        assertEquals("2 folders", albums.binding.tvCount.getText().toString());
        Album jazz = albumAdapter.getList().get(0);
        Album rock = albumAdapter.getList().get(1);
        assertEquals("Jazz", jazz.getAlbumName());
        assertEquals(2, rock.getAudios().size());
        // Here position 0 gets bgr_album1 and position 1 gets bgr_album2.
        assertEquals(R.drawable.bgr_album1, jazz.getBackgroudcolor());
        assertEquals(R.drawable.bgr_album2, rock.getBackgroudcolor());
        // The intent started by tapping Rock's row is replayed below to build the track list.
        tapRow(albums.binding.rcvAlbum, 1, R.id.container);
        Intent open = shadowOf(albums).getNextStartedActivity();

        // Set before the track list is built, so r2 at size 30 comes before r1 at size 10.
        sortBy("SIZE", "DESC");
        ListAudioActivity tracks = Robolectric.buildActivity(ListAudioActivity.class, open).setup().get();
        AudioAdapter adapter = (AudioAdapter) tracks.binding.rcvAudio.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (Audio audio : adapter.getList()) {
            names.add(audio.getName());
        }
        assertEquals(List.of("r2.mp3", "r1.mp3"), names);
        // The first row is r2.mp3, so the view intent must point at that file with the audio/mpeg
        // type.
        tapRow(tracks.binding.rcvAudio, 0, 0);
        Intent play = shadowOf(tracks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/mpeg", play.getType());
        assertTrue(play.getData().getPath().endsWith("/Rock/r2.mp3"));
    }

    @Test
    public void albumDeleteDeletesAllItsTracks() throws Exception {
        File r1 = file("Music/Rock/r1.mp3", 10, 0);
        File r2 = file("Music/Rock/r2.mp3", 30, 0);
        File j1 = file("Music/Jazz/j1.mp3", 20, 0);
        // NAME DESC puts Rock at position 0, so the menu tap below targets the two-track album.
        sortBy("NAME", "DESC");
        MusicActivity albums = Robolectric.buildActivity(MusicActivity.class).setup().get();
        MusicAdapter albumAdapter = (MusicAdapter) albums.binding.rcvAlbum.getAdapter();
        waitFor(() -> albumAdapter.getItemCount() == 2);

        tapRow(albums.binding.rcvAlbum, 0, R.id.imvMenu);
        tap(shown(albums.getSupportFragmentManager(), BottomSheetAlbum.class).binding.tvDelete);
        confirm(albums.getSupportFragmentManager(), false, null);
        // The deletion is polled until both Rock files are gone, and Jazz's file must survive it.
        waitFor(() -> !r1.exists() && !r2.exists());
        assertTrue(j1.exists());
    }
}
