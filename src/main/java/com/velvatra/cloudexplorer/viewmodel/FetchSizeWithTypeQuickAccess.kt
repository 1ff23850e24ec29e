/*
 * Works out a storage size for each quick-access type id in the given list and publishes each
 * id-size pair on the main thread, one pair at a time. Each id is compared against the titleId of
 * a Config.TYPE_QUICK_ACCESS entry. Media sizes come from StorageSizes, the downloads size from
 * FileManager, and the app size from AppManager. Trash and safe box reuse totals the view model
 * already holds. The size lookups run on the caller's dispatcher, so the caller decides whether
 * they run off the main thread.
 */
package com.velvatra.cloudexplorer.viewmodel

import app.media.StorageSizes
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.FileManager
import com.velvatra.entities.application.AppManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import prefs.AppPrefs

suspend fun GlobalViewModel.fetchSizeWithTypeQuickAccess(listType : MutableList<Int>){
    // Ids are handled in list order, and a repeated id is computed and published again; the next
    // size is computed only after the previous publish returns.
    for(it in listType){
        val results = when{
            it == Config.TYPE_QUICK_ACCESS.DOCUMENTS.titleId -> it to StorageSizes.getDocumentSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.MUSIC.titleId -> it to StorageSizes.getAudioSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.PHOTOS.titleId -> it to StorageSizes.getImageSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.VIDEOS.titleId -> it to StorageSizes.getVideoSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.APK.titleId -> it to StorageSizes.getApkSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.COMPRESSED.titleId -> it to StorageSizes.getZipSize(getApplication())
            it == Config.TYPE_QUICK_ACCESS.DOWNLOADS.titleId -> it to FileManager.getSizeFolderDownload()
            it == Config.TYPE_QUICK_ACCESS.APP_MANAGER.titleId -> it to AppManager.getTotalAppSize(getApplication())
            // The day window comes from the "recent day limit" preference and falls back to 5 days
            // when that key is unset.
            it == Config.TYPE_QUICK_ACCESS.RECENT_FILE.titleId-> it to StorageSizes.getSizeModifiedWithinDays(getApplication(), AppPrefs.preferences.getInt("recent day limit", 5).toLong())
            // A null current value counts as 0L, so the pair is still published.
            it == Config.TYPE_QUICK_ACCESS.TRASH.titleId -> it to (totalSizeTrash.value ?: 0L)
            it == Config.TYPE_QUICK_ACCESS.SAFE_BOX.titleId -> it to (totalSizeSafeBox.value ?: 0L)
            else -> it to 0L
        }
        // Each result is published on the main thread as soon as it is known
        withContext(Dispatchers.Main){
            // A new GlobalViewModelFetchSizeWithType is built for every pair, and execute is
            // called on it.
            GlobalViewModelFetchSizeWithType(this@fetchSizeWithTypeQuickAccess, results).execute()
        }
    }
}
