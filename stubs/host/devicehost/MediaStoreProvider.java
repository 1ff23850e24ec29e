// Stand-in for the device's media index (the "media" content provider behind MediaStore): indexes
// the files of the emulated external storage into an in-memory SQLite table and answers queries.
package devicehost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Every query first indexes the storage again, so the table always shows what is on disk. The
 * tables of MediaStore are views of one files table, told apart by media_type.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int NONE = 0, IMAGE = 1, AUDIO = 2, VIDEO = 3;
    // One table for every provider instance of the test run, so that no database is left open.
    private static SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        if (db != null) {
            return true;
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER, media_type INTEGER,"
                + " bucket_id TEXT, bucket_display_name TEXT, album TEXT, album_id INTEGER, artist TEXT,"
                + " duration INTEGER, width INTEGER, height INTEGER, resolution TEXT)");
        return true;
    }

    private synchronized void index() {
        db.delete("files", null, null);
        addTree(Environment.getExternalStorageDirectory());
    }

    private void addTree(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            // Folders have rows of their own too, with no media type.
            db.insert("files", null, row(file));
            if (file.isDirectory()) {
                addTree(file);
            }
        }
    }

    private static ContentValues row(File file) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        int type = mime == null ? NONE : mime.startsWith("image/") ? IMAGE : mime.startsWith("audio/") ? AUDIO
                : mime.startsWith("video/") ? VIDEO : NONE;
        File parent = file.getParentFile();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        String name = file.getName();
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", mime);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("date_added", file.lastModified() / 1000);
        values.put("media_type", type);
        values.put("bucket_id", String.valueOf(parent.getPath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("album", parent.getName());
        values.put("album_id", Math.abs((long) parent.getPath().hashCode()));
        values.put("artist", "<unknown>");
        values.put("duration", 0);
        if (type == IMAGE) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            values.put("width", Math.max(options.outWidth, 0));
            values.put("height", Math.max(options.outHeight, 0));
        } else {
            values.put("width", 0);
            values.put("height", 0);
        }
        values.put("resolution", values.getAsInteger("width") + "x" + values.getAsInteger("height"));
        return values;
    }

    /**
     * content://media/external/file, .../images/media, .../audio/media, .../video/media, and a
     * row id after any of them.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index();
        List<String> segments = uri.getPathSegments();
        StringBuilder where = new StringBuilder("1");
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        if (kind.equals("images")) {
            where.append(" AND media_type = ").append(IMAGE);
        } else if (kind.equals("audio")) {
            where.append(" AND media_type = ").append(AUDIO);
        } else if (kind.equals("video")) {
            where.append(" AND media_type = ").append(VIDEO);
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")) {
            where.append(" AND _id = ").append(last);
        }
        if (selection != null && !selection.trim().isEmpty()) {
            where.append(" AND (").append(selection).append(")");
        }
        Cursor cursor = db.query("files", projection, where.toString(), selectionArgs, null, null, sortOrder);
        // Read now, before another query indexes the table again.
        cursor.getCount();
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
