/*
 * Deletes the stored file behind each FileSpecialModel, removes the records through the
 * repository, then signals completion on the main thread.
 */
package com.velvatra.cloudexplorer.viewmodel

import androidx.lifecycle.viewModelScope
import com.velvatra.cloudexplorer.model.FileSpecialModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class GlobalViewModelDeleteFileSpecial(
    private val lstData: List<FileSpecialModel>,
    private val viewModel: GlobalViewModel,
    private val result: (() -> Unit)?
) {
    suspend fun execute() {
        for (data in lstData) {
            val file = File(data.pathSave)
            file.delete()
        }
        // Records are removed even when a file delete failed, since those results are ignored.
        viewModel.repository.deleteFileSpecial(lstData)
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            result?.invoke()
        }
    }
}
