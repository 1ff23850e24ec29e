/*
 * Keeps only files the resolver types as "image", puts their paths in the view model's image list,
 * then calls back on the main thread.
 */
package com.velvatra.cloudexplorer.viewmodel

import filetype.FileTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun mapFilePathToImage(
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
    // The old list is replaced, not extended, so input with no images leaves it empty.
    model.fullListImage.clear()
    model.fullListImage.addAll(listImage.map {
        return@map it.path
    })
    withContext(Dispatchers.Main){
        callback.invoke()
    }
}
