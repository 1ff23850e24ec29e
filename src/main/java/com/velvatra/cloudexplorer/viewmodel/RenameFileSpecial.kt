/*
 * Renames a special-file record: both stored paths get the new base name, the file type is kept,
 * and the repository deletes the old record before inserting the new one.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.FileSpecialModel
import org.apache.commons.io.FilenameUtils
import java.io.File

suspend fun renameFileSpecial(
    fileSpecial: FileSpecialModel, file: File, newName: String, viewModel: GlobalViewModel
){
    // Only the base name of the file itself changes: "/a/x/x.txt" with newName "y" becomes "/a/x/y.txt".
    fun renamed(path: String) = File(path).let {
        // The kept suffix is the name after its base name, so ".txt" survives and a name without
        // an extension gets no suffix.
        File(it.parent, newName + it.name.substring(FilenameUtils.getBaseName(it.name).length)).path
    }
    val pathStorage = renamed(fileSpecial.pathStorage)
    val pathSave = renamed(fileSpecial.pathSave)

    val newFileSpecial = FileSpecialModel(
        pathStorage = pathStorage,
        pathSave = pathSave,
        fileType = fileSpecial.fileType)

    viewModel.repository.deleteFileSpecial(arrayListOf(fileSpecial))
    viewModel.repository.insertFileSpecial(arrayListOf(newFileSpecial))
}
