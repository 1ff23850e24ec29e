/*
 * Deletes one safe-box item through the repository's special-file delete, wrapped as a one-item
 * list.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.FileSpecialModel

suspend fun GlobalViewModel.deleteLiveDataSafeBox(item : FileSpecialModel){
    repository.deleteFileSpecial(arrayListOf(item))
}
