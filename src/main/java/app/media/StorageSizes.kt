/*
 * Computes how much storage each file category uses by querying MediaStore and summing its SIZE
 * column. It also formats byte counts as B, KB, MB or GB text, resolves public folder paths and
 * app-private folders, and asks the media scanner to re-index a file. The apk, zip, document and
 * recent-file totals share buildTypeSelection, which turns a category name into a WHERE clause
 * that matches file extensions on the _data path. The audio, image and video totals instead read
 * their own MediaStore tables without a filter. The public paths are read once, when StorageDirs
 * is first initialised; the private folders are created on demand.
 */
package app.media

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Date

/**
 * Singleton of stateless helpers. Each size query opens its own cursor and closes it after
 * summing, so calls do not depend on each other or on call order.
 */
object StorageSizes {

    // Common directory paths
    object StorageDirs {

        /**
         * Represents a class-level object/property named ExternalRoot, which is a string that is initialized
         * with the path of the external storage directory on the device.
         */
        @JvmField
        val ExternalRoot: String =
            Environment.getExternalStorageDirectory().path


        /**
         * These paths are resolved once, at object initialisation. PublicDirCheck compares against
         * these exact strings.
         */
        val DocumentsDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).path
        val DownloadsDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        val PicturesDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
        val MoviesDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path
        val MusicDir: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).path
        /**
         * True only for an exact string match with one of the five public folder paths. A trailing
         * separator or a subfolder such as ".../Pictures/x" gives false.
         */
        val PublicDirCheck: (String) -> Boolean = { file: String -> file == DocumentsDir || file == DownloadsDir || file == PicturesDir || file == MusicDir || file == MoviesDir }

        // create trash folder and return it
        // trash folder use for move file to it
        val TrashDirResolver: (Context) -> String = { context: Context ->
            val trascFolder =
                File("${context.filesDir.parent}${File.separator}Trash")

            if (!trascFolder.exists()) {
                // The folder sits beside filesDir, as <data dir>/Trash, not inside it. A
                // single-level mkdir is used, and the path is returned whether or not the folder
                // was created on this call.
                trascFolder.mkdir()
            }
            trascFolder.path
        }

        // create safe_box folder and return it
        // use to copy encrypted folder to it
        val SafeBoxDirResolver: (Context) -> String = { context: Context ->
            val safeBoxFolder =
                File("${context.filesDir.parent}${File.separator}Safe_box")

            if (!safeBoxFolder.exists()) {
                // Same pattern as the trash folder, named Safe_box. Repeated calls find it already
                // there and just return its path.
                safeBoxFolder.mkdir()
            }
            safeBoxFolder.path
        }

        /**
         * Static wrapper for Java callers. Each call runs the resolver again, so a Trash folder
         * deleted in between is re-created.
         */
        @JvmStatic
        fun getTrashDir(context: Context): String = TrashDirResolver(context)

        /**
         * Same as getTrashDir, but for the Safe_box folder.
         */
        @JvmStatic
        fun getSafeBoxDir(context: Context): String = SafeBoxDirResolver(context)

        //create backupAPK folder and return it
        val BackupDirResolver: (Context) -> String = { context: Context ->
            val backupAPKFolder =
                File("${context.filesDir.parent}${File.separator}Backup_Apk")

            if (!backupAPKFolder.exists()) {
                // Creates Backup_Apk beside filesDir on first use. Unlike trash and safe box, it
                // has no @JvmStatic wrapper and is reached only through this lambda field.
                backupAPKFolder.mkdir()
            }
            backupAPKFolder.path
        }
    }

    /**
     * @return formatted string do count of size files like [KB,MB]
     * use to show count size to user
     * if size less than one KB use B
     * @param filessize is files size long
     */
    @JvmStatic
    fun formatSize(filessize: Long): String {
        // All three quotients are computed up front in floating point. Only the one for the first
        // threshold that passes is used.
        val kb = filessize / 1024.00
        val mb = kb / 1024.00
        val gb = mb / 1024.00

        // Below 1024 bytes the raw integer is printed with no decimals, e.g. 512 -> "512 B".
        // Negative sizes also take this branch.
        if (filessize < 1024) {
            val bytesSuffix = " B"
            return "${filessize}$bytesSuffix"
        }

        // Example: 1536 bytes -> kb 1.5 -> "1.50 KB".
        if (kb < 1024){
            val kbSuffix = " KB"
            // HALF_UP rounding to two places happens after the unit is chosen. So 1,048,575 bytes
            // gives kb 1023.999..., which passes the < 1024 test and prints "1024.00 KB" rather
            // than "1.00 MB".
            val kbDec = BigDecimal(kb).setScale(2, RoundingMode.HALF_UP)
            return "${kbDec}$kbSuffix"
        }

        // Example: 5,242,880 bytes -> 5120 KB -> mb 5.0 -> "5.00 MB".
        if (mb < 1024){
            val dec = BigDecimal(mb).setScale(2, RoundingMode.HALF_UP)
            return "${dec} MB"
        }

        // GB is the largest unit, so 3,221,225,472 bytes -> "3.00 GB", and 2^40 bytes -> "1024.00
        // GB".
        val dec = BigDecimal(gb).setScale(2, RoundingMode.HALF_UP)
        return "${dec} GB"
    }

    /**
     * Sums SIZE over every Files row whose _data ends in .apk, .aab or .xapk. It returns 0 when
     * the provider gives no cursor or no rows.
     */
    @SuppressLint("Range")
    fun getApkSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Files.FileColumns.SIZE)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Files.getContentUri("external") else
            MediaStore.Files.getContentUri("external")
        // Matching is by file-name suffix in the stored path, not by MIME type. A renamed file is
        // counted by its new extension.
        val selection = buildTypeSelection("apk")
        val cursor =
            application.contentResolver.query(uri, projection, selection, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The index is looked up again on every row. Since SIZE is the only projected
                // column, it resolves to that column each time.
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }
    /**
     * Queries the Audio table with a null selection, so every row it returns counts, whatever the
     * extension. This differs from the "audio" clause used elsewhere.
     */
    @SuppressLint("Range")
    fun getAudioSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Audio.Media.SIZE)
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val cursor = application.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * Counts .zip, .rar and .rar4 paths in the Files table and sums them the same way as
     * getApkSize.
     */
    @SuppressLint("Range")
    fun getZipSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Files.FileColumns.SIZE)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Files.getContentUri("external") else
            MediaStore.Files.getContentUri("external")
        val selection = buildTypeSelection("zip")
        val cursor =
            application.contentResolver.query(uri, projection, selection, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * The "all document" clause covers spreadsheets, presentations, word files, .pdf and .txt.
     */
    @SuppressLint("Range")
    fun getDocumentSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Files.FileColumns.SIZE)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Files.getContentUri("external") else
            MediaStore.Files.getContentUri("external")
        val selection = buildTypeSelection("all document")
        val cursor =
            application.contentResolver.query(uri, projection, selection, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * Every row of the Images table counts. No extension filter is applied.
     */
    @SuppressLint("Range")
    fun getImageSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Images.Media.SIZE)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cursor = application.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * Totals files from the "all" extension list whose date_modified falls within the last
     * dayssize days. A dayssize of 0 puts the cutoff at the current time.
     */
    @SuppressLint("Range")
    fun getSizeModifiedWithinDays(application: Application, dayssize: Long): Long {
        // 86,400,000 ms per day. The literal fits in Int, and multiplying by the Long dayssize
        // keeps the product in Long.
        val daySize: Long = 24 * 60 * 60 * 1000
        // date_modified holds seconds, hence the division. For dayssize 7 the cutoff is now minus
        // 604,800,000 ms, and dividing by 1000 turns it into a seconds timestamp.
        val ago =
            (Date().time - (daySize * dayssize)) / 1000 // divide over 1000 use to get real sec

        var size = 0L
        val projection = arrayOf<String>(MediaStore.Files.FileColumns.SIZE)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Files.getContentUri("external") else
            MediaStore.Files.getContentUri("external")

        // The parentheses around the type clause are required. Without them, AND would bind only
        // to the first LIKE, and the date limit would apply to the .csv test alone while every
        // other extension matched at any age.
        val newSelection = "(date_modified >= '$ago') AND (${buildTypeSelection("all")})"
        val cursor = application.contentResolver.query(
            uri,
            projection,
            newSelection,
            null,
            null
        )
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * Every row of the Video table counts, with no extension filter.
     */
    @SuppressLint("Range")
    fun getVideoSize(application: Application): Long {
        var size = 0L
        val projection = arrayOf<String>(MediaStore.Video.Media.SIZE)
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = application.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                size += cursor.getLong(cursor.getColumnIndex(projection[0]))
            }
            cursor.close()
        }
        return size
    }

    /**
     * This function to scan file selected so that if file changed will update in MediaStore
     *
     * @param context the context of the calling activity
     * @param pathfile is the path of file need to scan
     *
     * @see    android.media.MediaScannerConnection will used to scan file
     */
    @JvmStatic
    fun scanFile(context: Context, pathfile: String, callback: ((Unit) -> Unit)?) {
        // broadcast a scan request for the file
        val intent =
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // Uri.fromFile builds a file URI from the path as given. The broadcast and the scanner
        // request both target that same path.
        intent.data = Uri.fromFile(File(pathfile))
        // The broadcast is sent first with no completion signal. The callback is handed to
        // ScanCompletionListener only for the MediaScannerConnection request that follows.
        context.sendBroadcast(intent)
        // scan file to adds it to the indexed database
        return MediaScannerConnection.scanFile(
            context,
            arrayOf(pathfile),
            null,
            ScanCompletionListener(callback)
        )
    }

    /** this method to build query of filter selection for mime type
     *
     * @param type is any type mine e.g [".jpg",".png" ,... ,"audio"]
     * @return a string from query for filter selection
     **/
    fun buildTypeSelection(type: String): String {
        // Maps a category name to an OR chain of "_data LIKE '%.ext'" tests. The result carries no
        // outer parentheses, so a caller that combines it with AND must wrap it, as
        // getSizeModifiedWithinDays does. "all" joins the document, image, video and audio lists
        // with the apk, zip and html suffixes. Some suffixes, such as .3gp and .webm, appear in
        // both the audio and video lists, so one file can match both clauses.
        return when (type) {
            "all document" ->
                "_data LIKE '%.csv' OR  _data LIKE '%.xlsx' OR  _data LIKE '%.xls' OR  _data LIKE '%.xlt' OR  _data LIKE '%.xlsm' OR  _data LIKE '%.xltm' OR _data LIKE '%.xltx'  OR _data LIKE '%.pot' OR  _data LIKE '%.pptm' OR  _data LIKE '%.potx' OR  _data LIKE '%.potm' OR  _data LIKE '%.ppt' OR _data LIKE '%.pptx' OR _data LIKE '%.doc' OR  _data LIKE '%.docx' OR  _data LIKE '%.dot' OR  _data LIKE '%.dotx' OR  _data LIKE '%.pdf' OR  _data LIKE '%.txt' OR _data LIKE '%.dotm'"
            "all" ->
                "_data LIKE '%.csv' OR  _data LIKE '%.xlsx' OR  _data LIKE '%.xls' OR  _data LIKE '%.xlt' OR  _data LIKE '%.xlsm' OR  _data LIKE '%.xltm' OR _data LIKE '%.xltx'  OR _data LIKE '%.pot' OR  _data LIKE '%.pptm' OR  _data LIKE '%.potx' OR  _data LIKE '%.potm' OR  _data LIKE '%.ppt' OR _data LIKE '%.pptx' OR _data LIKE '%.doc' OR  _data LIKE '%.docx' OR  _data LIKE '%.dot' OR  _data LIKE '%.dotx' OR  _data LIKE '%.pdf' OR  _data LIKE '%.txt' OR _data LIKE '%.dotm' OR _data LIKE '%.jpg' OR  _data LIKE '%.png' OR  _data LIKE '%.webp' OR  _data LIKE '%.tiff' OR _data LIKE '%.webm' OR  _data LIKE '%.mkv' OR  _data LIKE '%.flv' OR  _data LIKE '%.vob' OR  _data LIKE '%.drc' OR  _data LIKE '%.gif' OR  _data LIKE '%.gifv' OR  _data LIKE '%.mng' OR  _data LIKE '%.avi' OR  _data LIKE '%.mov' OR  _data LIKE '%.qt' OR  _data LIKE '%.yuv' OR  _data LIKE '%.wmv' OR  _data LIKE '%.rm' OR  _data LIKE '%.rmvb' OR  _data LIKE '%.viv' OR  _data LIKE '%.asf' OR  _data LIKE '%.amv' OR  _data LIKE '%.m4v' OR  _data LIKE '%.mp4' OR  _data LIKE '%.svi' OR  _data LIKE '%.3gp' OR  _data LIKE '%.3g2' OR  _data LIKE '%.mxf' OR  _data LIKE '%.roq' OR  _data LIKE '%.nsv' OR  _data LIKE '%.flv' OR  _data LIKE '%.f4v' OR  _data LIKE '%.f4p' OR  _data LIKE '%.f4a' OR  _data LIKE '%.f4b' OR  _data LIKE '%.mpg' OR  _data LIKE '%.mpeg' OR  _data LIKE '%.m2v' OR  _data LIKE '%.mp2' OR  _data LIKE '%.mpeg' OR  _data LIKE '%.mpe' OR  _data LIKE '%.mpv' OR _data LIKE '%.3gp' OR _data LIKE '%.aa' OR _data LIKE '%.aac' OR _data LIKE '%.aax' OR _data LIKE '%.act' OR _data LIKE '%.aiff' OR _data LIKE '%.alac' OR _data LIKE '%.amr' OR _data LIKE '%.ape' OR _data LIKE '%.au' OR _data LIKE '%.awb' OR _data LIKE '%.dss' OR _data LIKE '%.dvf' OR _data LIKE '%.awb' OR _data LIKE '%.flac' OR _data LIKE '%.gsm' OR _data LIKE '%.iklax' OR _data LIKE '%.ivs' OR _data LIKE '%.m4a' OR _data LIKE '%.m4b' OR _data LIKE '%.m4p' OR _data LIKE '%.mmf' OR _data LIKE '%.mp3' OR _data LIKE '%.mpc' OR _data LIKE '%.msv' OR _data LIKE '%.nmf' OR _data LIKE '%.opus' OR _data LIKE '%.raw' OR _data LIKE '%.opus' OR _data LIKE '%.rf64' OR _data LIKE '%.sln' OR _data LIKE '%.tta' OR _data LIKE '%.voc' OR _data LIKE '%.vox' OR _data LIKE '%.wav' OR _data LIKE '%.wma' OR _data LIKE '%.wv' OR _data LIKE '%.webm' OR _data LIKE '%.8svx' OR _data LIKE '%.cda' OR _data LIKE '%.m4r' OR _data LIKE '%.ogg' OR _data LIKE '%.apk' OR _data LIKE '%.aab' OR _data LIKE '%.xapk' OR _data LIKE '%.zip' OR _data LIKE '%.rar' OR _data LIKE '%.rar4' OR _data LIKE '%.html'"
            "apk" ->
                "_data LIKE '%.apk' OR _data LIKE '%.aab' OR _data LIKE '%.xapk'"
            "pdf" ->
                "_data LIKE '%.pdf'"
            "zip" ->
                "_data LIKE '%.zip' OR _data LIKE '%.rar' OR _data LIKE '%.rar4'"
            "html" ->
                "_data LIKE '%.html'"
            "text" ->
                "_data LIKE '%.txt' "
            "word" ->
                "_data LIKE '%.doc' OR  _data LIKE '%.docx' OR  _data LIKE '%.dot' OR  _data LIKE '%.dotx' OR _data LIKE '%.dotm'"
            "audio" ->
                "_data LIKE '%.3gp' OR _data LIKE '%.aa' OR _data LIKE '%.aac' OR _data LIKE '%.aax' OR _data LIKE '%.act' OR _data LIKE '%.aiff' OR _data LIKE '%.alac' OR _data LIKE '%.amr' OR _data LIKE '%.ape' OR _data LIKE '%.au' OR _data LIKE '%.awb' OR _data LIKE '%.dss' OR _data LIKE '%.dvf' OR _data LIKE '%.awb' OR _data LIKE '%.flac' OR _data LIKE '%.gsm' OR _data LIKE '%.iklax' OR _data LIKE '%.ivs' OR _data LIKE '%.m4a' OR _data LIKE '%.m4b' OR _data LIKE '%.m4p' OR _data LIKE '%.mmf' OR _data LIKE '%.mp3' OR _data LIKE '%.mpc' OR _data LIKE '%.msv' OR _data LIKE '%.nmf' OR _data LIKE '%.opus' OR _data LIKE '%.raw' OR _data LIKE '%.opus' OR _data LIKE '%.rf64' OR _data LIKE '%.sln' OR _data LIKE '%.tta' OR _data LIKE '%.voc' OR _data LIKE '%.vox' OR _data LIKE '%.wav' OR _data LIKE '%.wma' OR _data LIKE '%.wv' OR _data LIKE '%.webm' OR _data LIKE '%.8svx' OR _data LIKE '%.cda' OR _data LIKE '%.m4r' OR _data LIKE '%.ogg'"
            "excel" ->
                "_data LIKE '%.csv' OR  _data LIKE '%.xlsx' OR  _data LIKE '%.xls' OR  _data LIKE '%.xlt' OR  _data LIKE '%.xlsm' OR  _data LIKE '%.xltm' OR _data LIKE '%.xltx'"
            "image" ->
                "_data LIKE '%.jpg' OR  _data LIKE '%.png' OR  _data LIKE '%.webp' OR  _data LIKE '%.tiff'"
            "video" ->
                "_data LIKE '%.webm' OR  _data LIKE '%.mkv' OR  _data LIKE '%.flv' OR  _data LIKE '%.vob' OR  _data LIKE '%.drc' OR  _data LIKE '%.gif' OR  _data LIKE '%.gifv' OR  _data LIKE '%.mng' OR  _data LIKE '%.avi' OR  _data LIKE '%.mov' OR  _data LIKE '%.qt' OR  _data LIKE '%.yuv' OR  _data LIKE '%.wmv' OR  _data LIKE '%.rm' OR  _data LIKE '%.rmvb' OR  _data LIKE '%.viv' OR  _data LIKE '%.asf' OR  _data LIKE '%.amv' OR  _data LIKE '%.m4v' OR  _data LIKE '%.mp4' OR  _data LIKE '%.svi' OR  _data LIKE '%.3gp' OR  _data LIKE '%.3g2' OR  _data LIKE '%.mxf' OR  _data LIKE '%.roq' OR  _data LIKE '%.nsv' OR  _data LIKE '%.flv' OR  _data LIKE '%.f4v' OR  _data LIKE '%.f4p' OR  _data LIKE '%.f4a' OR  _data LIKE '%.f4b' OR  _data LIKE '%.mpg' OR  _data LIKE '%.mpeg' OR  _data LIKE '%.m2v' OR  _data LIKE '%.mp2' OR  _data LIKE '%.mpeg' OR  _data LIKE '%.mpe' OR  _data LIKE '%.mpv'"
            "powerpoint" ->
                "_data LIKE '%.pot' OR  _data LIKE '%.pptm' OR  _data LIKE '%.potx' OR  _data LIKE '%.potm' OR  _data LIKE '%.ppt' OR _data LIKE '%.pptx'"
            // any other type is taken as a file extension; quotes are escaped for the SQL literal
            else -> "_data LIKE '%${type.replace("'", "''")}'"
        }
    }

}
