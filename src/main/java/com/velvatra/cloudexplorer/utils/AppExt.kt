/*
 * Small helpers for file screens: sorting files into quick-access categories and posting that list
 * on the Rx bus, wrapping click handlers in a debounced listener, and opening the folder that
 * holds a file.
 */
package com.velvatra.cloudexplorer.utils

import android.app.Activity
import android.view.View
import com.velvatra.cloudexplorer.base.rx.RxBusHelper
import com.velvatra.cloudexplorer.screen.storage.StorageActivity
import filetype.FileTypeResolver
import java.io.File

/**
 * Returns one title id per file, in the same order and with duplicates kept. pdf and the office
 * and text types all map to DOCUMENTS, and any other type, including unrecognised ones, maps to
 * RECENT_FILE. Files that resolve to "audio" and "excel" give [MUSIC.titleId, DOCUMENTS.titleId].
 */
fun List<File>.mapFilesToQuickAccessTypes(): List<Int> {
    return this.map { file ->
        when (FileTypeResolver.getFileType(file.name)) {
            "audio" -> Config.TYPE_QUICK_ACCESS.MUSIC.titleId
            "video" -> Config.TYPE_QUICK_ACCESS.VIDEOS.titleId
            "image" -> Config.TYPE_QUICK_ACCESS.PHOTOS.titleId
            "pdf" -> Config.TYPE_QUICK_ACCESS.DOCUMENTS.titleId
            "zip" -> Config.TYPE_QUICK_ACCESS.COMPRESSED.titleId
            "word", "excel", "powerpoint", "text" -> Config.TYPE_QUICK_ACCESS.DOCUMENTS.titleId
            "apk" -> Config.TYPE_QUICK_ACCESS.APK.titleId
            else -> Config.TYPE_QUICK_ACCESS.RECENT_FILE.titleId
        }
    }
}


fun sendUpdateQuickAccess(list: List<File>) {
    val quickTypes = list.mapFilesToQuickAccessTypes()
    RxBusHelper.sendFetchQuickAccess(quickTypes)
}

fun View.setDebouncedOnClickListener(onClick: (View) -> Unit) {
    this.setOnClickListener(object : DebouncedOnClickListener() {
        public override fun onDebouncedClick(view: View) {
            onClick(view)
        }
    })
}

/**
 * Shows the folder that holds path in the folder browser, then calls callback.
 */
fun openFolder(activity: Activity, path: String, callback: (Unit) -> Unit) {
    // File.parent is null for a path with no parent directory, and the callback runs right after
    // the start request, not when the browser closes.
    StorageActivity.start(activity, File(path).parent)
    callback(Unit)
}
