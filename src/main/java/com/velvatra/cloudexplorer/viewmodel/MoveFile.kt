/*
 * Wraps each file as a DocumentFile and hands the whole batch to FileOperation.transfer toward
 * toFolder, with progress going to callback; deleteResourceAfterFinish makes it a move rather than
 * a copy.
 */
package com.velvatra.cloudexplorer.viewmodel

import androidx.documentfile.provider.DocumentFile
import app.storage.FileOperation
import app.storage.FileOperation.FileTransferCallback
import java.io.File

suspend fun moveFile(
    files: List<File>,
    deleteResourceAfterFinish: Boolean,
    viewModel: GlobalViewModel,
    toFolder: String,
    callback: FileTransferCallback
) {
    val lstCopy = ArrayList<DocumentFile>()
    // deleteFavorite is called for each file before transfer is started.
    files.forEach {
        val temp = DocumentFile.fromFile(it)
        lstCopy.add(temp)
        // A move drops the bookmark of the path it empties; a copy keeps it.
        if (deleteResourceAfterFinish) viewModel.deleteFavorite(it.path)
    }

    // The two branches differ only in the boolean given to transfer, which always equals
    // deleteResourceAfterFinish.
    if (deleteResourceAfterFinish) {
        FileOperation.transfer(
            lstCopy, viewModel.getApplication(),
            DocumentFile.fromFile(File(toFolder)), true, callback
        )
    } else {
        FileOperation.transfer(
            lstCopy, viewModel.getApplication(),
            DocumentFile.fromFile(File(toFolder)), false, callback
        )
    }
}
