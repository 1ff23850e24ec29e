/*
 * Builds the lists shown by the category screens from the media index and the package manager.
 * Most loaders wrap their work in Single.fromCallable, so nothing runs until subscription, and
 * each subscription queries afresh on the subscriber's thread. getImagesInBucket,
 * getPhotosInBucketCoroutine and getSizeFolderDownload instead run at once on the caller's thread.
 * Cursor rows are mapped through query and the string and long helpers. Many lists follow the
 * shared sort setting through sortOrder, which is read anew on each load.
 */
package com.velvatra.cloudexplorer.utils

import android.content.ContentUris
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.media.StorageSizes
import app.media.calculateSize
import com.velvatra.cloudexplorer.model.Album
import com.velvatra.cloudexplorer.model.Apk
import com.velvatra.cloudexplorer.model.Audio
import com.velvatra.cloudexplorer.model.Compressed
import com.velvatra.cloudexplorer.model.Document
import com.velvatra.cloudexplorer.model.Photo
import com.velvatra.cloudexplorer.model.PhotoBucket
import com.velvatra.cloudexplorer.model.RecentFile
import com.velvatra.cloudexplorer.model.SortBy
import com.velvatra.cloudexplorer.model.Video
import com.velvatra.cloudexplorer.model.VideoBucket
import com.velvatra.entities.application.AppManager
import io.reactivex.rxjava3.core.Single
import prefs.AppPrefs
import java.io.File

/**
 * The file lists of the category screens, read from the media index (MediaStore) and from the
 * package manager. Dates are in milliseconds.
 */
object FileManager {

    /**
     * This is the files table of the external volume, which spans all file types. The loaders
     * narrow it with StorageSizes.buildTypeSelection.
     */
    private val filesUri: Uri get() = MediaStore.Files.getContentUri("external")

    private fun <T> query(
        context: Context, uri: Uri, projection: Array<String>, selection: String?,
        args: Array<String>?, order: String?, row: (Cursor) -> T
    ): List<T> {
        val list = ArrayList<T>()
        // use closes the cursor even when a row lambda throws. A null cursor from the resolver
        // yields an empty list.
        context.contentResolver.query(uri, projection, selection, args, order)?.use { cursor ->
            while (cursor.moveToNext()) {
                list.add(row(cursor))
            }
        }
        return list
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a column absent from the
     * projection. Every column read must therefore be in that query's projection.
     */
    private fun Cursor.string(column: String): String? = getString(getColumnIndexOrThrow(column))

    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))

    /**
     * The order of the sort setting (Toolbox.getSortBy), which the category lists are reloaded in.
     */
    private val sortOrder: String
        get() = Toolbox.getSortBy().let {
            // The order is the column followed by the direction. For example, LAST_MODIFIED with
            // DESC gives "date_modified DESC", and any other column type sorts by display name.
            when (it.colloumType) {
                SortBy.ColloumType.SIZE -> "_size"
                SortBy.ColloumType.LAST_MODIFIED -> "date_modified"
                else -> "_display_name"
            } + if (it.type == SortBy.Type.ASC) " ASC" else " DESC"
        }

    private val fileColumns = arrayOf(
        MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATE_MODIFIED, MediaStore.Files.FileColumns.SIZE
    )

    /**
     * Files of the given type (see StorageSizes.buildTypeSelection) changed within the recent-days
     * setting, newest first.
     */
    @JvmStatic
    fun getRecentFilesWithExt(context: Context, ext: String): Single<List<RecentFile>> = Single.fromCallable {
        val days = AppPrefs.preferences.getInt("recent day limit", 5)
        // The index stores date_modified in seconds, so the cut-off is computed in milliseconds
        // and then divided by 1000. With the default of 5 days at 1,700,000,000,000 ms, it is
        // (1,700,000,000,000 - 432,000,000) / 1000 = 1,699,568,000.
        val since = (System.currentTimeMillis() - days * 24L * 60 * 60 * 1000) / 1000
        query(context, filesUri, fileColumns,
            "date_modified >= ? AND (${StorageSizes.buildTypeSelection(ext)})", arrayOf(since.toString()),
            "date_modified DESC") {
            // _id is narrowed to Int, and date_modified is multiplied by 1000 because the index
            // holds seconds.
            RecentFile(it.long("_id").toInt(), it.string("_display_name"), it.string("_data"),
                it.string("mime_type"), it.long("date_modified") * 1000, it.long("_size"))
        }
    }

    @JvmStatic
    fun getDocumentsWithExt(context: Context, ext: String): Single<List<Document>> = Single.fromCallable {
        // Unlike the category lists, this one ignores the sort setting and always lists newest
        // first.
        query(context, filesUri, fileColumns, StorageSizes.buildTypeSelection(ext), null, "date_modified DESC") {
            Document(it.long("_id").toInt(), it.string("_display_name"), it.string("_data"),
                it.string("mime_type"), it.long("date_modified") * 1000, it.long("_size"))
        }
    }

    @JvmStatic
    fun getListApk(context: Context): Single<List<Apk>> = Single.fromCallable {
        val packageManager = context.packageManager
        query(context, filesUri, fileColumns, StorageSizes.buildTypeSelection("apk"), null, sortOrder) {
            // A missing _data gives an empty path rather than null.
            val path = it.string("_data").orEmpty()
            // getPackageArchiveInfo reads the APK file itself. Setting sourceDir and
            // publicSourceDir to that file lets loadIcon take the icon from the archive. An
            // archive that yields no info gets the default activity icon.
            val icon = packageManager.getPackageArchiveInfo(path, 0)?.applicationInfo?.let { app ->
                app.sourceDir = path
                app.publicSourceDir = path
                app.loadIcon(packageManager)
            } ?: packageManager.defaultActivityIcon
            Apk(it.string("_display_name"), path, icon, it.long("_size"))
        }
    }

    @JvmStatic
    fun getListCompressed(context: Context): Single<List<Compressed>> = Single.fromCallable {
        query(context, filesUri, fileColumns, StorageSizes.buildTypeSelection("zip"), null, sortOrder) {
            Compressed(it.string("_display_name"), it.string("_data"), it.long("_size"), it.long("date_modified") * 1000)
        }
    }

    /**
     * The installed apps, each with its flags, label, APK path, package name, last update time,
     * APK size and icon.
     */
    @JvmStatic
    fun getListApplication(context: Context, filter: AppManager.AppFilter): Single<List<AppManager.AppInfo>> =
        Single.fromCallable {
            val packageManager = context.packageManager
            // ALL keeps every app, and the other two filters split on the FLAG_SYSTEM bit.
            packageManager.getInstalledApplications(PackageManager.GET_META_DATA).filter {
                val system = it.flags and ApplicationInfo.FLAG_SYSTEM != 0
                when (filter) {
                    AppManager.AppFilter.ALL -> true
                    AppManager.AppFilter.USER_INSTASLLED -> !system
                    AppManager.AppFilter.SYSTEM -> system
                }
            }.map {
                // A package removed between the two calls throws NameNotFoundException and gets 0
                // as its update time.
                val updated = try {
                    packageManager.getPackageInfo(it.packageName, 0).lastUpdateTime
                } catch (e: PackageManager.NameNotFoundException) {
                    0L
                }
                // The size is the length of the APK at sourceDir, and a null sourceDir becomes an
                // empty path whose length is 0. The list is then sorted by label, ignoring case.
                AppManager.AppInfo(it.flags, it.loadLabel(packageManager).toString(), it.sourceDir,
                    it.packageName, updated, File(it.sourceDir ?: "").length(), it.loadIcon(packageManager))
            }.sortedBy { it.label?.lowercase() }
        }

    private val imageColumns = arrayOf(
        MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED
    )

    @JvmStatic
    fun getAllPhotoBucket(context: Context): Single<List<PhotoBucket>> = Single.fromCallable {
        // A LinkedHashMap keeps buckets in first-seen order. Because rows come newest first,
        // buckets run from the most recently changed, and each bucket's title, cover path and
        // lastModified come from its newest picture.
        val buckets = LinkedHashMap<String, PhotoBucket>()
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, "date_modified DESC") {
            // Pictures without a bucket id share one bucket keyed by the empty string.
            val id = it.string("bucket_id").orEmpty()
            val bucket = buckets.getOrPut(id) {
                PhotoBucket().apply {
                    this.id = id
                    title = it.string("bucket_display_name")
                    path = it.string("_data")
                    lastModified = it.long("date_modified") * 1000
                }
            }
            // Each row adds one, so count ends as the number of pictures in the bucket. For
            // example, three rows with one id give one bucket with count 3.
            bucket.count = bucket.count + 1
        }
        buckets.values.toList()
    }

    /**
     * The pictures of one bucket in the order of the sort setting; all pictures when bucketId is
     * null.
     */
    @JvmStatic
    fun getImagesInBucket(context: Context, bucketId: String?): List<Photo> =
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns,
            if (bucketId == null) null else "bucket_id = ?", bucketId?.let { arrayOf(it) }, sortOrder) {
            Photo(it.string("_data"))
        }

    @JvmStatic
    fun getPhotosInBucketCoroutine(context: Context, bucketId: String): List<Photo> = getImagesInBucket(context, bucketId)

    @JvmStatic
    fun getPhotosInBucket(context: Context, bucketId: String): Single<List<Photo>> =
        Single.fromCallable { getImagesInBucket(context, bucketId) }

    private val videoColumns = arrayOf(
        MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT,
        MediaStore.Video.Media.SIZE
    )

    @JvmStatic
    fun getAllVideoBucket(context: Context): Single<List<VideoBucket>> = Single.fromCallable {
        val buckets = LinkedHashMap<String, VideoBucket>()
        // Groups the same way as getAllPhotoBucket: buckets keep first-seen order over
        // newest-first rows. Each bucket's details therefore come from its newest video, and count
        // tallies its rows.
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, "date_modified DESC") {
            val id = it.string("bucket_id").orEmpty()
            val bucket = buckets.getOrPut(id) {
                VideoBucket().apply {
                    this.id = id
                    title = it.string("bucket_display_name")
                    path = it.string("_data")
                    lastModified = it.long("date_modified") * 1000
                }
            }
            bucket.count = bucket.count + 1
        }
        buckets.values.toList()
    }

    @JvmStatic
    fun getVideosInBucket(context: Context, bucketId: String): Single<List<Video>> = Single.fromCallable {
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, "bucket_id = ?", arrayOf(bucketId),
            sortOrder) {
            // The duration stays in milliseconds, turned to text. Width and height are joined with
            // an x, so 1920 and 1080 become "1920x1080".
            Video(it.string("_display_name"), it.string("_data"), it.long("duration").toString(),
                "${it.long("width")}x${it.long("height")}", it.long("_size"))
        }
    }

    private val audioColumns = arrayOf(
        MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST
    )

    /**
     * The albums of the audio files, each with its tracks.
     */
    @JvmStatic
    fun getAllAlbums(context: Context): Single<List<Album>> = Single.fromCallable {
        val albums = LinkedHashMap<Long, Album>()
        // Rows arrive ordered by album name, so albums appear in that order. Albums are keyed by
        // album_id, so two albums sharing a name stay apart.
        query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioColumns, null, null, "album") {
            val id = it.long("album_id")
            val album = albums.getOrPut(id) {
                // The name, artist and art uri come from the album's first row. The art uri is the
                // album-art content uri with the album id appended.
                Album(it.string("album"), id,
                    ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), id),
                    it.string("artist"))
            }
            album.audios.add(Audio(it.string("_display_name"), it.string("_data"), it.long("_size")))
            // numberOfSongs is reset after every add, so it always equals the number of tracks
            // gathered so far.
            album.numberOfSongs = album.audios.size
        }
        albums.values.toList()
    }

    @JvmStatic
    fun getAudios(context: Context, albumId: Long): Single<List<Audio>> = Single.fromCallable {
        // Unlike getAllAlbums, this follows the sort setting.
        query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioColumns, "album_id = ?",
            arrayOf(albumId.toString()), sortOrder) {
            Audio(it.string("_display_name"), it.string("_data"), it.long("_size"))
        }
    }

    /**
     * Computed on the caller's thread at each call, not wrapped in a Single.
     */
    @JvmStatic
    fun getSizeFolderDownload(): Long = File(StorageSizes.StorageDirs.DownloadsDir).calculateSize()
}
