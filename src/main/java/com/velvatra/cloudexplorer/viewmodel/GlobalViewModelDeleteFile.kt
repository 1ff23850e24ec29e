/*
 * Deletes each file in the list, dropping each successfully deleted path from the favourites, then
 * on the main thread rescans every path, hides the loading indicator and reports whether all
 * deletions succeeded. Deletion runs on the caller's thread.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.app.Application
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.viewModelScope
import app.media.StorageSizes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class GlobalViewModelDeleteFile(
    private val lstFileDelete: List<File>,
    private val viewModel: GlobalViewModel,
    private val result: ((Boolean) -> Unit)?) {
    fun execute() {
            var allDeleted = true
            for (file in lstFileDelete) {
                val documentFile = DocumentFile.fromFile(file)
                if (!documentFile.delete()) {
                    allDeleted = false
                    continue
                }
                val path = file.path
                viewModel.deleteFavorite(path)
            }



        // Failed paths are rescanned too; an empty list reports true.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            for (file in lstFileDelete) {
                StorageSizes.scanFile(viewModel.getApplication<Application>(), file.path, null)
            }
            viewModel.hideLoading()
            result?.invoke(allDeleted)
        }
    }
}
