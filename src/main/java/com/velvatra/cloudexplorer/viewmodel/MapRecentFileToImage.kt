/*
 * Filters recent-file entries to those whose path resolves to "image" and replaces the view
 * model's image path list with their paths.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.RecentFile
import filetype.FileTypeResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun mapRecentFileToImage(list: List<RecentFile>, model: GlobalViewModel, callback: () -> Unit) {
    val listImage = ArrayList<RecentFile>()
    list.forEach { file ->
        val exten = FileTypeResolver.getFileType(file.path)
        if (exten == "image") {
            listImage.add(file)
        }
    }
    model.fullListImage.clear()
    model.fullListImage.addAll(listImage.map {
        return@map it.path
    })
    // Switching to Main before notifyRecentFileMapped puts the callback on the main thread, after
    // the list update.
    withContext(Dispatchers.Main) {
        notifyRecentFileMapped(callback)
    }
}
