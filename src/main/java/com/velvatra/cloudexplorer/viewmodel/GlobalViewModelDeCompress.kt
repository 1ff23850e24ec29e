/*
 * Extracts an archive into a target directory, choosing the routine by file extension: zip, jar
 * and apk go through ZipUtils, rar through junrar, and tar or tar.gz through a tar stream. Each
 * routine first walks the archive to total its sizes, then extracts while reporting percentages to
 * a ResultCallback. That callback re-posts every value through postProgress onto the main thread.
 * Values run up to 100, with -1 for failure or cancellation, and any other extension reports
 * nothing.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import callback.ResultCallback
import app.media.ExtractionUtils
import app.media.ScanProgressReporter
import app.media.ZipUtils
import com.github.junrar.Archive
import com.github.junrar.rarfile.FileHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipFile

/**
 * execute does all archive I/O on the calling thread; only progress delivery moves to the main
 * thread.
 */
class GlobalViewModelDeCompress(
    private val context: Context,
    private val fileZip: File,
    private val dirPath: String,
    private val viewModel: GlobalViewModel,
    private val progress: ((Int) -> Unit)?) {

    fun execute() {
        val fileInput = fileZip
        val outputDir = File(dirPath)
        val ca = ResultCallback<Int> { result -> postProgress(viewModel, progress, result) }
        if (fileInput.name.lowercase().endsWith(".zip") || fileInput.name.lowercase().endsWith(".jar") || fileInput.name.lowercase().endsWith(".apk")) {
            // The cancel flag is static and shared; clearing it stops an earlier cancel from
            // aborting this job, and it is polled before each entry.
            ZipUtils.cancelled = false

            var zipFile: ZipFile? = null
            try {
                // A file that cannot be opened as a zip reports -1 at once.
                zipFile = ZipFile(fileInput)
            } catch (e: Exception) {
                ca.onResult(-1)
                return
            }

            val entries = zipFile.entries()

            // totalSize: tổng uncompressed size
            var totalSize = 0L
            // This enumeration only sums sizes and ends exhausted, so a second one is taken for
            // extraction.
            while (entries.hasMoreElements()) {
                totalSize += entries.nextElement().size
            }

            // A one-element array so every ScanProgressReporter built in the loop adds to the same
            // running byte count.
            var extractedSize = longArrayOf(0L)

            val listDirs = ArrayList<File>()

            val entriesStream = zipFile.entries()
            var isSuccess = true

            try {
                while (entriesStream.hasMoreElements()) {

                    if (ZipUtils.cancelled) {
                        zipFile.close()
                        ca.onResult(-1)
                        return
                    }

                    val entry = entriesStream.nextElement()

                    // Normalising backslashes lets the check below also catch "..\x", which
                    // becomes "../x" and is skipped.
                    val fileName = entry.name.replace("\\", "/")
                    // Bỏ qua entry có đường dẫn thoát ra ngoài thư mục đích
                    if (fileName.contains("../")) {
                        continue
                    }

                    val ok = ZipUtils.extractZipEntry(
                        outputDir,
                        listDirs,
                        zipFile,
                        entry,
                        fileName,
                        ScanProgressReporter(extractedSize, totalSize, ca, AtomicInteger())
                    )

                    // Giải nén thất bại: đóng file, không báo kết quả
                    if (!ok) {
                        zipFile.close()
                        return
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the loop; -1 is reported below and the file is closed.
                isSuccess = false
            }

            if (isSuccess) {
                ca.onResult(100)
            } else {
                ca.onResult(-1)
            }

            zipFile.close()

        } else if (fileInput.name.lowercase().endsWith(".rar")) {
            val srcRar = fileInput.getAbsolutePath()
            val dstDir = outputDir.getAbsolutePath()
            var downloader: Archive? = null
            try {
                val file = File(srcRar)
                val entryList: MutableList<FileHeader> = java.util.ArrayList()
                downloader = Archive(file)
                var temp = 0L
                val indexCh: String = file.name
                val index = indexCh.lastIndexOf(".")
                var folderNameCreate: String? = null
                // The output folder is the archive name minus its last extension, so "photos.rar"
                // in /out gives /out/photos; a name with no dot leaves it null.
                if (index != -1) {
                    folderNameCreate = "$dstDir/" + indexCh.substring(0, index)
                }
                // Headers are collected first so the total unpacked size is known before
                // extracting.
                var archiveEntry: FileHeader? = downloader.nextFileHeader()
                var totalLength: Long = 0

                // Duyệt từng entry trong .rar
                while (archiveEntry != null) {
                    entryList.add(archiveEntry)
                    totalLength += archiveEntry.fullUnpackSize
                    archiveEntry = downloader.nextFileHeader()
                }
                // 2) Rồi giải nén file
                var completedLength: Long = 0
                for (entry in entryList) {
                    completedLength += entry.fullUnpackSize
                    // Progress counts an entry as done before extracting it: entries of 30 and 70
                    // bytes give 30 then 100, and a zero total gives 100.
                    temp = if (totalLength == 0L) 100 else completedLength * 100 / totalLength
                    ca.onResult(temp.toInt())
                    ExtractionUtils.extractEntry(context, downloader, entry, folderNameCreate)
                }
                ca.onResult(100)
            } catch (e: Exception) {
                ca.onResult(-1)
                e.printStackTrace()
            } finally {
                downloader?.close()
            }
        }else if (fileInput.name.lowercase().endsWith(".tar") || fileInput.name.lowercase().endsWith(".tar.gz")) {
            val srcTar = fileInput.absolutePath
            val dstDir = outputDir.absolutePath
            var tarIn: TarArchiveInputStream? = null
            try {
                val file = File(srcTar)
                val entryList: MutableList<TarArchiveEntry> = java.util.ArrayList()
                val indexCh: String = file.name
                val index = indexCh.lastIndexOf(".")
                var folderNameCreate: String? = null
                // Only the last extension is removed, so "a.tar.gz" yields a folder named "a.tar".
                if (index != -1) {
                    folderNameCreate = "$dstDir/" + indexCh.substring(0, index)
                }
                // Mở tarIn chung
                tarIn = ExtractionUtils.openTarStream(file)

                var entry: TarArchiveEntry?
                var totalLength: Long = 1

                while (tarIn.nextTarEntry.also { entry = it } != null) {
                    entryList.add(entry!!)
                    totalLength += entry!!.size
                }

                var completedLength: Long = 0
                // The listing read the stream to its end: extract from a fresh one, entry by entry.
                tarIn.close()
                tarIn = ExtractionUtils.openTarStream(file)

                for (e in entryList) {
                    // Advancing before the skip check keeps the stream aligned with entryList even
                    // when an entry is skipped.
                    tarIn.nextTarEntry
                    completedLength += e.size
                    // Example: two 50-byte entries make totalLength 101, giving 49 then 99 before
                    // the final 100.
                    val temp = completedLength * 100 / totalLength
                    ca.onResult(temp.toInt())

                    // Bỏ qua entry có đường dẫn thoát ra ngoài thư mục đích
                    if (leavesBaseDir(e.name)) {
                        continue
                    }

                    ExtractionUtils.extractTarEntry(context, tarIn, e, folderNameCreate)
                }

                ca.onResult(100)
                tarIn.close()
            } catch (e: Exception) {
                e.printStackTrace()
                ca.onResult(-1)
            } finally {
                tarIn?.close()
            }
        }

        val files = mutableListOf<String>()
    }

    /**
     * True when any segment is exactly "..", with backslashes treated as separators: "a/../b"
     * matches, "a..b/c" does not.
     */
    private fun leavesBaseDir(name: String): Boolean {
        return name.replace("\\", "/").split("/").any { it == ".." }
    }




    companion object {
        /**
         * The lambda runs on the main thread through the view model's scope; a null progress makes
         * the job a no-op.
         */
        fun postProgress(viewModel: GlobalViewModel, progress: ((Int) -> Unit)?, result: Int) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                progress?.invoke(result)
            }
        }
    }
}
