/*
 * Uses the same filter as mapFilePathToImage: only paths of files typed "image" go into the view
 * model's image list.
 */
package com.velvatra.cloudexplorer.viewmodel

import filetype.FileTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun mapFileToImage(
    listFile: List<File>,
    model: GlobalViewModel,
    callback: () -> Unit
) {
    val listImage = ArrayList<File>()
    listFile.forEach { file ->
        val exten = FileTypeResolver.getFileType(file.path)
        if (exten == "image") {
            listImage.add(file)
        }
    }
    model.fullListImage.clear()
    model.fullListImage.addAll(listImage.map {
        return@map it.path
    })
    // The callback runs on the main thread through notifyFileMapped, only after the list is
    // filled.
    withContext(Dispatchers.Main) {
        notifyFileMapped(callback)
    }
}
