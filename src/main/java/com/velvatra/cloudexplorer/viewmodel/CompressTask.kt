/*
 * Zips a list of files and folders into one archive at dirPath and reports results through
 * LocalTransferViewModel. Total bytes are summed first, and each ZipProgressReporter receives that
 * total, the shared written counter and the transfer model. The ZipUtils.cancelled flag is reset
 * at the start and checked before each top-level entry. On cancel or a failed addToZip, the
 * partial archive is deleted. The streams are finished and closed in nested finally blocks.
 */
package com.velvatra.cloudexplorer.viewmodel

import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.media.ZipProgressReporter
import app.media.ZipUtils

internal class CompressTask(
    private val files: List<File>,
    private val dirPath: String,
    private val model: GlobalViewModel,
    private val progress: (Int) -> Unit
) {
    companion object {
        /**
         * Posts a progress value to the main thread through the model's scope.
         */
        fun reportProgress(
            model: GlobalViewModel,
            progress: (Int) -> Unit,
            value: Int
        ) {
            model.viewModelScope.launch(Dispatchers.Main) {
                CompressProgressTask(progress, value).run()
            }
        }
    }
    fun run() {
        val dir = File(dirPath)
        val transferViewModel = LocalTransferViewModel(model, progress)
        // Cleared first so that a cancel left over from a previous run does not stop this one.
        ZipUtils.cancelled = false
        var out: ZipOutputStream? = null
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(dir)
            out = ZipOutputStream(fos)
            // bytes written so far, shared by all reporters
            val written = longArrayOf(0L)
            var total = 0L

            for (file in files) {
                // Example: a folder holding files of 10 and 30 bytes adds 40, and directories add
                // nothing.
                total += file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            }

            var fDelRoot = false
            for (file in files) {
                if (ZipUtils.cancelled) {
                    // Cancelling reports -1, deletes the partial archive and skips the final 100
                    // report.
                    transferViewModel.onResult(-1)
                    dir.delete()
                    fDelRoot = true
                    break
                }

                val counter = AtomicInteger()
                val reporter = ZipProgressReporter(written, total, transferViewModel, counter)
                if (!ZipUtils.addToZip(file, "", out, reporter)) {
                    dir.delete()
                    fDelRoot = true
                    break
                }
            }

            if (!fDelRoot) {
                transferViewModel.onResult(100)
            }
        } catch (e: Exception) {
            transferViewModel.onResult(-1)
        } finally {
            try {
                out?.finish()
            } catch (e: Exception) {
            } finally {
                try {
                    out?.close()
                } catch (e: Exception) {
                }
                fos?.close()
            }
        }
    }
}
