package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.FileSpecialModel
import org.apache.commons.io.FilenameUtils
import java.io.File

suspend fun renameFileSpecial(
    fileSpecial: FileSpecialModel, file: File, newName: String, viewModel: GlobalViewModel
){
    // replace swaps every occurrence: "/a/x/x.txt" with newName "y" becomes "/a/y/y.txt".
    val pathStorage = fileSpecial.pathStorage.replace(
        FilenameUtils.getBaseName(
            file.path),
        newName
    )
    val pathSave = fileSpecial.pathSave.replace(
        FilenameUtils.getBaseName(
            file.path),
        newName
    )

    val newFileSpecial = FileSpecialModel(
        pathStorage = pathStorage,
        pathSave = pathSave,
        fileType = fileSpecial.fileType)

    // The old row is deleted before the new row is inserted.
    viewModel.repository.deleteFileSpecial(arrayListOf(fileSpecial))
    viewModel.repository.insertFileSpecial(arrayListOf(newFileSpecial))
}
