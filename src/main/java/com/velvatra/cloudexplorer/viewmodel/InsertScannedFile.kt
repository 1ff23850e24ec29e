/*
 * Wraps a path in a FileScannedModel and passes it to the repository's insertFileScanned.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.FileScannedModel

fun insertScannedFile(viewModel: GlobalViewModel, path: String) {
    viewModel.repository.insertFileScanned(FileScannedModel(path))
}
