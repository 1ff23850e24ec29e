/*
 * Describes audio queries against the MediaStore: a fixed column projection, the application
 * context to query with, the external audio content URI, and two mutable holders for album and
 * song fields.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore.Audio.AudioColumns;
import android.provider.MediaStore.Audio.Media;

import java.util.ArrayList;

public final class AudioMediaQuery {
    /**
     * Suppresses the lint warning for column constants that are inlined from an API level newer
     * than the minimum.
     */
    @SuppressLint("InlinedApi")
    public final String[] columns = new String[]{
            AudioColumns.TITLE,
            AudioColumns.DISPLAY_NAME,
            AudioColumns.ARTIST,
            AudioColumns.ARTIST_ID,
            AudioColumns.ALBUM,
            AudioColumns.ALBUM_ID,
            AudioColumns.COMPOSER,
            AudioColumns.DATE_MODIFIED,
            AudioColumns.SIZE,
            AudioColumns._ID,
            AudioColumns.DATA,
            AudioColumns.DURATION
    };
    public final Context appContext;

    public static final Uri externalUri;
    public static AudioMediaQuery instance;

    static {
        externalUri = Media.EXTERNAL_CONTENT_URI;
        Uri internalUri = Media.INTERNAL_CONTENT_URI;
    }

    public AudioMediaQuery(Context appContext) {
        // Keeping the application context rather than the passed one avoids holding an activity
        // beyond its lifetime.
        this.appContext = appContext.getApplicationContext();
    }

    public static final class AlbumInfo {
        public long id;
        public String name;
        public ArrayList<SongInfo> songs = new ArrayList<>();
    }

    public final static class SongInfo {
        public String title;
        public String displayName;
        public String artist;
        public String album;
        /**
         * Boxed, so unlike size and duration it may be null.
         */
        public Long dateModified;
        public long size;
        public long duration;
    }
}
