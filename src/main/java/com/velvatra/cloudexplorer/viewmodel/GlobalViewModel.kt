/*
 * Shared view model behind the file screens. It turns repository records of favourites and of two
 * kinds of special files into live lists of files that still exist. It runs file operations
 * (rename, delete, move, compress, create folder) on IO coroutines, and loads recent files,
 * documents, images and apps through Rx chains into paired plain lists and LiveData. After
 * operations that change storage, scanAllFile finds the paths not matched against the scanned-file
 * records and hands them to the media scanner, which records each path and sends an update event
 * once all paths have reported back. Results reach callers on the main thread, through callbacks
 * or postValue.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaScannerConnection
import android.text.TextUtils
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.velvatra.cloudexplorer.base.BaseViewModel
import com.velvatra.cloudexplorer.base.rx.RxBusHelper
import com.velvatra.cloudexplorer.database.repository.ManagerRepository
import com.velvatra.cloudexplorer.model.Document
import com.velvatra.cloudexplorer.model.FileFavoriteModel
import com.velvatra.cloudexplorer.model.FileScannedModel
import com.velvatra.cloudexplorer.model.FileSpecialModel
import com.velvatra.cloudexplorer.model.Photo
import com.velvatra.cloudexplorer.model.RecentFile
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.FileManager
import com.velvatra.entities.application.AppManager
import filetype.FileTypeResolver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.velvatra.cloudexplorer.viewmodel.fetchSizeWithTypeQuickAccess as fetchQuickAccessSizes
import app.media.StorageSizes
import app.media.ZipUtils
import app.storage.FileOperation
import format.DateFormatter
import org.apache.commons.io.FilenameUtils
import org.koin.java.KoinJavaComponent
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class GlobalViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Set to the running count of scanner callbacks in scanListFile.
     */
    var i = 0
    private val TAG = GlobalViewModel::class.java.simpleName
    /**
     * Resolved lazily by Koin on first use, so the LiveData fields below trigger the lookup while
     * this object is built.
     */
    internal val repository by KoinJavaComponent.inject<ManagerRepository>(ManagerRepository::class.java)

    //quick access
    val liveDataFavorite = Transformations.map(repository.getFavorites()) {
        // Every emission of the favourite records is filtered down to files that still exist on
        // disk.
        filterFavoriteFiles(it)
    }

    /**
     * Keeps favourites whose path exists, in record order. A record whose file is gone is deleted
     * in a separate coroutine and left out of this result, so the map never waits on the database.
     */
    private fun filterFavoriteFiles(list: List<FileFavoriteModel>): List<File> {
        val newList = ArrayList<File>()
        for (item in list) {
            if (File(item.path).exists()) {
                newList.add(File(item.path))
            } else {
                viewModelScope.launch {
                    repository.deleteFavorite(arrayListOf(item))
                }
            }
        }
        return newList
    }

    //quick access
    val liveDataTrash = Transformations.map(repository.getFileSpecial(1)) {
        // Records from getFileSpecial(1) feed liveDataTrash, and those from getFileSpecial(2) feed
        // liveDataSafeBox below, through the same existence filter.
        filterTrashFiles(it)
    }

    /**
     * Same rule as filterFavoriteFiles, but keyed on pathSave and deleting stale special-file
     * records.
     */
    private fun filterTrashFiles(list: List<FileSpecialModel>): List<File> {
        val newList = ArrayList<File>()
        for (item in list) {
            if (File(item.pathSave).exists()) {
                newList.add(File(item.pathSave))
            } else {
                viewModelScope.launch {
                    repository.deleteFileSpecial(arrayListOf(item))
                }
            }
        }
        return newList
    }

    //quick access
    val liveDataSafeBox = Transformations.map(repository.getFileSpecial(2)) {
        filterSafeBoxFiles(it)
    }

    private fun filterSafeBoxFiles(list: List<FileSpecialModel>): List<File> {
        val newList = ArrayList<File>()
        for (item in list) {
            if (File(item.pathSave).exists()) {
                newList.add(File(item.pathSave))
            } else {
                viewModelScope.launch {
                    repository.deleteFileSpecial(arrayListOf(item))
                }
            }
        }
        return newList
    }

    /**
     * Sums File.length() over the current trash files, so files of 100 and 250 bytes give 350.
     * Each emission also starts a size refresh for the trash quick-access type.
     */
    var totalSizeTrash: LiveData<Long> = Transformations.map(liveDataTrash) {
        var totalSize = 0L
        for (item in it) {
            totalSize += item.length()
        }
        fetchSizeWithTypeQuickAccess(listOf(Config.TYPE_QUICK_ACCESS.TRASH.titleId))
        totalSize
    }

    /**
     * Same sum for the safe box, refreshing the safe-box quick-access size on each emission.
     */
    var totalSizeSafeBox: LiveData<Long> = Transformations.map(liveDataSafeBox) {
        var totalSize = 0L
        for (item in it) {
            totalSize += item.length()
        }
        fetchSizeWithTypeQuickAccess(listOf(Config.TYPE_QUICK_ACCESS.SAFE_BOX.titleId))
        totalSize
    }

    /**
     * Each Rx load below clears and refills its plain list and posts the same data to the paired
     * LiveData. The remove helpers edit the plain list and post it.
     */
    val listApplicationLiveData = MutableLiveData<List<AppManager.AppInfo>>()
    val listApplication = mutableListOf<AppManager.AppInfo>()

    val pairTypeSizeLiveData = MutableLiveData<Pair<Int?, Long?>>()

    val listDocumentLiveData = MutableLiveData<List<Document>>()
    val listDocument = mutableListOf<Document>()

    val listRecentFileLiveData = MutableLiveData<List<RecentFile>>()
    val listRecentFile = mutableListOf<RecentFile>()
    /**
     * Shared by searchRecentFiles, searchDocument and searchAppInfo. Starting any of them removes
     * the last pending timer from compositeDisposable, and removal also disposes it.
     */
    private var searchDisposable: Disposable? = null

    val listRecentImageLiveData = MutableLiveData<List<RecentFile>>()
    /**
     * Paths of the images currently in view, replaced by getRecentImage and mapListImageInBucket.
     */
    val fullListImage = mutableListOf<String>()
    val listRecentDocumentLiveData = MutableLiveData<List<RecentFile>>()

    /**
     * Hands the paths to the media scanner. A null or empty list returns at once, so no update
     * event is sent.
     */
    private fun scanListFile(context: Context, list: List<String>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Atomic so that concurrent callbacks each get a distinct count, and exactly one of them
        // sees list.size.
        val scanned = AtomicInteger(0)
        MediaScannerConnection.scanFile(context, list.toTypedArray(), null) { path, _ ->
            viewModelScope.launch(Dispatchers.IO) {
                // Each reported path is stored as scanned, so the next scanAllFile treats it as
                // known.
                path?.let { repository.insertFileScanned(FileScannedModel(it)) }
            }
            // each scanned file reports back once; the last one ends the scan
            val count = scanned.incrementAndGet()
            i = count
            if (count == list.size) {
                RxBusHelper.sendUpdateAllFile()
                Log.d(TAG, "Scan end:")
            }
            Log.d(TAG, "onScanCompleted: " + count + " -- " + path)
        }
    }

    fun backupApplication(activity: Activity, appInfo: AppManager.AppInfo, callback: (Boolean, String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            BackupApplicationTask(activity, appInfo, this@GlobalViewModel, callback).run()
        }
    }

    /**
     * Deletes each pathSave from disk (folders recursively), then deletes every record passed in,
     * including those whose file was already gone. The callback runs on the main thread after both
     * steps.
     */
    fun deleteFileSpecial(lstData: List<FileSpecialModel>, callback: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            for (item in lstData) {
                val file = File(item.pathSave)
                if (file.exists()) {
                    file.deleteRecursively()
                }
            }
            repository.deleteFileSpecial(lstData)
            withContext(Dispatchers.Main) { callback?.invoke() }
        }
    }

    fun renameFile(newName: String, file: File, callback: ((Boolean) -> Unit)? = null) {
        // Only the base name of the file itself changes, so "report.pdf" becomes "final.pdf".
        val newFileName = newName + file.name.substring(FilenameUtils.getBaseName(file.path).length)
        // For "archive.tar.gz" the base name is "archive.tar", so the kept suffix is ".gz" and
        // renaming to "x" gives "x.gz".
        val isSuccess = DocumentFile.fromFile(file).renameTo(newFileName)
        // The lookup runs on the caller's thread. On success the favourite record is replaced by
        // one for the same folder and the new name.
        val itemFavoriteFile = repository.checkFavoriteExist(file.path)
        if (isSuccess && itemFavoriteFile != null) {
            viewModelScope.launch(Dispatchers.IO) {
                repository.deleteFavorite(
                    arrayListOf(
                        FileFavoriteModel(itemFavoriteFile.path)
                    )
                )
                val newPathSpecial = File(file.parent, newFileName).path
                repository.insertFavorite(arrayListOf(FileFavoriteModel(newPathSpecial)))
            }
        }
        // Special-file records are moved by renameFileSpecial in a coroutine. The callback below
        // fires at once, before either coroutine finishes.
        val itemFileSpecial = repository.checkFileSpecialExist(file.path)
        if (isSuccess && itemFileSpecial != null) {
            viewModelScope.launch(Dispatchers.IO) {
                renameFileSpecial(itemFileSpecial, file, newName, this@GlobalViewModel)
            }
        }
        callback?.invoke(isSuccess)
    }

    /**
     * The loading indicator is hidden only inside the deleteFileSpecial callback on the main
     * thread. The callback reports true only when every file was deleted; favourites and records
     * of files that stay are kept.
     */
    fun deleteFile(lstFileDelete: List<File>, callback: ((Boolean) -> Unit)? = null) {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // filter keeps only the files whose delete returned true, so favourites and special
            // records are cleared just for those.
            val deleted = lstFileDelete.filter { file ->
                if (file.isDirectory) {
                    file.deleteRecursively()
                } else {
                    file.delete()
                }
            }
            for (file in deleted) {
                deleteFavorite(file.path)
            }
            // The record lookups run here on IO. Example: with 3 files given and 2 deleted, the
            // callback receives false, after the rescan has been started.
            deleteFileSpecial(deleted.mapNotNull { repository.checkFileSpecialExist(it.path) }) {
                scanAllFile()
                callback?.invoke(deleted.size == lstFileDelete.size)
                hideLoading()
            }

        }
    }

    /**
     * Copies the files into path, and with isMove deletes the sources afterwards. A name taken in
     * the target gets a numbered copy. The callback runs on the main thread with the files made.
     */
    fun moveFile(path: String?, files: List<File>, isMove: Boolean, callback: FileOperation.FileTransferCallback) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null path becomes an empty string. On completion a rescan starts and the result is
            // delivered to callback on the main thread.
            moveFile(files, isMove, this@GlobalViewModel, path.orEmpty()) { result ->
                scanAllFile()
                viewModelScope.launch(Dispatchers.Main) { callback.onComplete(result) }
            }
        }
    }

    fun insertFileSpecial(lstData: List<FileSpecialModel>) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.insertFileSpecial(lstData)
        }
    }

    fun createFolder(folderName: String, parent: File, callback: ((Boolean) -> Unit)? = null) {
        // The callback gets false when the parent is missing or makeFolder returns null.
        // Everything runs on the caller's thread.
        val file = if (parent.exists()) {
            FileOperation.makeFolder(parent, folderName)
        } else {
            null
        }
        callback?.invoke(file != null)
    }

    fun isFavorite(path: String): Boolean {
        val item = repository.checkFavoriteExist(path)
        return item != null
    }

    fun changeFavorite(file: File, result: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            // Works as a toggle: a path without a record is inserted, and one with a record is
            // deleted. result receives the new state on the main thread, with true meaning the
            // path is now a favourite.
            val isFavoritePathNow = !isFavorite(file.path)
            val list = arrayListOf(FileFavoriteModel(file.path))
            if (isFavoritePathNow) {
                repository.insertFavorite(list)
            } else {
                repository.deleteFavorite(list)
            }
            viewModelScope.launch(Dispatchers.Main) {
                result?.invoke(isFavoritePathNow)
            }
        }
    }

    fun deleteFavorite(path: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Deletes by the stored path of the record found, and does nothing when no record
            // exists.
            val itemFavoriteFile = repository.checkFavoriteExist(path)
            if (itemFavoriteFile != null) {
                repository.deleteFavorite(
                    arrayListOf(FileFavoriteModel(itemFavoriteFile.path))
                )
            }
        }
    }

    fun isFileSpecial(path: String): FileSpecialModel? {
        return repository.checkFileSpecialExist(path)
    }

    /**
     * fullListImage becomes the images among list, in list order.
     */
    fun mapFileToImage(list: List<File>, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            mapFileToImage(list, this@GlobalViewModel, callback)
        }
    }

    fun mapRecentFileToImage(list: List<RecentFile>, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            mapRecentFileToImage(list, this@GlobalViewModel, callback)
        }
    }

    fun mapFilePathToImage(list: List<String>, callback: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            mapFilePathToImage(list.map { path -> File(path) }, this@GlobalViewModel, callback)
        }
    }

    fun scanAllFile() {
        viewModelScope.launch(Dispatchers.IO) {
            val context = getApplication<Application>()
            // ExternalRoot must be non-null here; every regular file under it is listed
            // recursively.
            val listAllFile = getAllFile(context, StorageSizes.StorageDirs.ExternalRoot!!)
            // keep only files whose extension is in one of the scannable groups
            val listFile = listAllFile.filter { path ->
                if (TextUtils.isEmpty(path)) {
                    false
                } else {
                    // The path is lowercased first, so "/x/Photo.JPG" is matched as ".jpg" against
                    // the groups.
                    val ext = "." + FilenameUtils.getExtension(path.lowercase(Locale.getDefault()))
                    FileTypeResolver.PDF.contains(ext) ||
                        FileTypeResolver.WORD.contains(ext) ||
                        FileTypeResolver.EXCEL.contains(ext) ||
                        FileTypeResolver.CSV.contains(ext) ||
                        FileTypeResolver.POWERPOINT.contains(ext) ||
                        FileTypeResolver.TEXT.contains(ext) ||
                        FileTypeResolver.HTML.contains(ext) ||
                        FileTypeResolver.IMAGE.contains(ext) ||
                        FileTypeResolver.VIDEO.contains(ext) ||
                        FileTypeResolver.AUDIO.contains(ext) ||
                        FileTypeResolver.ZIP.contains(ext) ||
                        FileTypeResolver.APK.contains(ext)
                }
            }.distinct()
            Log.d(TAG, "scanAllFile: list - " + listFile.size)
            val listScanned = repository.getFileScanned().map { it.path }
            Log.d(TAG, "scanAllFile: listScanned - " + listScanned.size)
            // Keeps the paths that occur exactly once across both lists. Scanned [a, b] and files
            // [b, c] give [a, c]: new files plus records that no longer match a scannable file.
            val totalList = (listScanned + listFile).groupBy { it }
                .filter { it.value.size == 1 }.values.toList().flatten()
            Log.d(TAG, "scanAllFile: totalList - " + totalList.size)
            // An empty result sends no update event, because scanListFile returns early.
            scanListFile(context, totalList)
        }
    }

    fun getRecentFilesWithExt(ext: String) {
        // Loads on the computation scheduler and delivers on the main thread. doOnError passes the
        // failure to onError, and the empty error consumer stops RxJava from treating the error as
        // unhandled.
        FileManager.getRecentFilesWithExt(getApplication<Application>(), ext).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                onError(it)
            }.subscribe({ list ->
                listRecentFile.clear()
                listRecentFile.addAll(list)
                listRecentFileLiveData.postValue(list)
            }, { }).let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Same chain as getRecentFilesWithExt, filling listDocument instead.
     */
    fun getDocumentsWithExt(ext: String) {
        FileManager.getDocumentsWithExt(getApplication<Application>(), ext).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                onError(it)
            }.subscribe({ list ->
                listDocument.clear()
                listDocument.addAll(list)
                listDocumentLiveData.postValue(list)
            }, { }).let {
                compositeDisposable.add(it)
            }
    }

    /**
     * Keeps the documents of currentExt ("all document" keeps all), sorted as the sort setting
     * says.
     */
    fun sortListDocuments(
        list: List<Document>, currentExt: String, callback: (List<Document>) -> Unit
    ) {
        // Runs on viewModelScope's main dispatcher and delegates to the overload that takes the
        // callback first.
        viewModelScope.launch {
            sortListDocuments(callback, list, currentExt)
        }
    }

    fun sortListRecentFiles(
        list: List<RecentFile>, currentExt: String, callback: (List<RecentFile>) -> Unit
    ) {
        // Passes on to the three-argument overload, which launches its own coroutine and calls
        // back on the main thread.
        sortListRecentFiles(callback, list, currentExt)
    }

    /**
     * Filter list of recent file by type or extension, then sort it
     * @param callback Function will be called when finished filter list
     * @param list Source list,which need sort
     * @param currentExt String terms filter
     * */
    fun sortListRecentFiles(callback: (List<RecentFile>) -> Unit, list: List<RecentFile>, currentExt: String?) {
        viewModelScope.launch {
            // Filtering and sorting run on Dispatchers.Default; the result is handed back on the
            // coroutine's main dispatcher.
            val currentList = withContext(Dispatchers.Default) {
                val sortList = ArrayList<RecentFile>()
                list.indices.forEach { index ->
                    when (currentExt) {
                        "all document" -> {
                            // Keeps names whose lowercased "."-prefixed extension is in the PDF,
                            // WORD, EXCEL, CSV, POWERPOINT or TEXT groups. Entries with an empty
                            // name are dropped.
                            val name = list[index].displayName
                            var isAdd = false
                            if (!TextUtils.isEmpty(name)) {
                                val currentType = ".${FilenameUtils.getExtension(name.lowercase(Locale.getDefault()))}"
                                if (FileTypeResolver.PDF.contains(currentType))
                                    isAdd = true
                                else if (FileTypeResolver.WORD.contains(currentType))
                                    isAdd = true
                                else if (FileTypeResolver.EXCEL.contains(currentType) || FileTypeResolver.CSV.contains(currentType))
                                    isAdd = true
                                else if (FileTypeResolver.POWERPOINT.contains(currentType))
                                    isAdd = true
                                else if (FileTypeResolver.TEXT.contains(currentType))
                                    isAdd = true
                            }

                            if (isAdd) {
                                sortList.add(list[index])
                            }
                        }
                        "image" -> if (FileTypeResolver.getFileType(list[index].displayName) == "image") sortList.add(
                            list[index]
                        )
                        "video" -> if (FileTypeResolver.getFileType(list[index].displayName) == "video") sortList.add(
                            list[index]
                        )
                        "audio" -> if (FileTypeResolver.getFileType(list[index].displayName) == "audio") sortList.add(
                            list[index]
                        )
                        "all" -> sortList.add(list[index])
                        else -> {
                            // currentExt must carry the dot and be lowercase: ".pdf" keeps
                            // "Report.PDF". A null currentExt never equals the string built here,
                            // so nothing is kept.
                            var name = list[index].displayName
                            var currentType =
                                if (TextUtils.isEmpty(name)) "" else ".${FilenameUtils.getExtension(name.lowercase(Locale.getDefault()))}"
                            if (currentType == currentExt)
                                sortList.add(list[index])
                        }
                    }
                }
                // Sorting is skipped for zero or one item.
                if (sortList.size > 1) {
                    sortList.sortWith(Comparator { o1, o2 ->
                        RecentFileSortComparator(o1, o2)
                    })
                }
                sortList
            }
            callback(currentList)
        }
    }

    fun removeDocumentWithPosition(item: Document) {
        // Removes the first equal item and posts the same list instance.
        listDocument.remove(item)
        listDocumentLiveData.postValue(listDocument)
    }

    fun removeRecentWithPosition(item: RecentFile) {
        listRecentFile.remove(item)
        listRecentFileLiveData.postValue(listRecentFile)
    }

    /**
     * Same chain as the other loads, filling listApplication for the given filter.
     */
    fun getListApplications(context: Context, filter: AppManager.AppFilter) {
        FileManager.getListApplication(context, filter).subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                onError(it)
            }.subscribe({ list ->
                listApplication.clear()
                listApplication.addAll(list)
                listApplicationLiveData.postValue(list)
            }, { }).let {
                compositeDisposable.add(it)
            }
    }

    fun getRecentImage() {
        FileManager.getRecentFilesWithExt(getApplication<Application>(), "image").subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                onError(it)
            }.subscribe({ list ->
                fullListImage.clear()
                // fullListImage receives every recent image path, and the whole list is posted to
                // listRecentImageLiveData.
                fullListImage.addAll(list.map { a -> a.path })
                if (list.isEmpty()) {
                    listRecentImageLiveData.postValue(arrayListOf())
                } else {
                    val currentDate = DateFormatter.formatDate(list[0].date.toLong())
                    val listIncludeCurrentDate = list.filterIndexed { _, recentFile ->
                        DateFormatter.formatDate(recentFile.date.toLong()) == currentDate
                    }.toMutableList()
                    listRecentImageLiveData.postValue(list)
                }
            }, { }).let {
                compositeDisposable.add(it)
            }
    }

    suspend fun getAllFile(context: Context, path: String): List<String> = coroutineScope {
        // Walks the tree recursively and keeps regular files only. coroutineScope does not switch
        // threads, so the walk runs on the caller's dispatcher.
        File(path).walkTopDown()
            .filter { it.isFile }
            .map { it.path }
            .toList()
    }

    fun getRecentDocument() {
        FileManager.getRecentFilesWithExt(getApplication<Application>(), "all document").subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread()).doOnError {
                onError(it)
            }.subscribe({ list ->
                if (list.isEmpty()) {
                    listRecentDocumentLiveData.postValue(arrayListOf())
                } else {
                    // Only items whose formatted date equals that of the first item are posted. If
                    // the first three share a day and the fourth does not, three items are posted.
                    val currentDate = DateFormatter.formatDate(list[0].date.toLong())
                    val listIncludeCurrentDate = list.filterIndexed { _, recentFile ->
                        DateFormatter.formatDate(recentFile.date.toLong()) == currentDate
                    }.toMutableList()
                    listRecentDocumentLiveData.postValue(listIncludeCurrentDate)
                }
            }, { }).let {
                compositeDisposable.add(it)
            }
    }

    /**
     * One value per distinct type, each set on the main thread as soon as it is known.
     */
    fun fetchSizeWithTypeQuickAccess(listType: List<Int>) {
        // Duplicate types are dropped first, so [3, 3, 5] refreshes 3 and 5 once each.
        val distinctList = listType.distinct()
        viewModelScope.launch(Dispatchers.IO) {
            fetchQuickAccessSizes(distinctList.toMutableList())
        }
    }

    fun searchRecentFiles(text: String) {
        // Only the earlier search is removed from compositeDisposable, so pending loads keep
        // running. Each call restarts the 300 ms delay.
        searchDisposable?.let { compositeDisposable.remove(it) }
        // The 300 ms timer acts as a debounce: only the last text typed within the window reaches
        // the consumer, on the main thread.
        val searchComplement = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        val searchTask = searchComplement.subscribe(RecentFileSearchConsumer(text, this))
        searchDisposable = searchTask
        compositeDisposable.add(searchTask)
    }

    fun compress(files: List<File>, dirPath: String, progress: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // cancelProgressZipUnzip stops whichever zip or unzip is active.
            CompressTask(files, dirPath, this@GlobalViewModel, progress).run()
            // Starts only after CompressTask.run returns, so the scan can pick up the new archive.
            scanAllFile()
        }
    }

    fun deCompress(context: Context, fileZip: File, dirPath: String, progress: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            GlobalViewModelDeCompress(context, fileZip, dirPath, this@GlobalViewModel, progress).execute()
            // Starts only after the extraction returns, so the extracted files are scanned.
            scanAllFile()
        }
    }

    fun initBookmark() {
        val descriptionFavorite = StorageSizes.StorageDirs.ExternalRoot
        // changeFavorite toggles, so a second call to initBookmark removes these three folders
        // again.
        changeFavorite(File(StorageSizes.StorageDirs.PicturesDir), null)
        changeFavorite(File(StorageSizes.StorageDirs.MoviesDir), null)
        changeFavorite(File(StorageSizes.StorageDirs.MusicDir), null)
    }

    fun cancelProgressZipUnzip() {
        // A single static flag in ZipUtils, shared by every zip and unzip.
        ZipUtils.cancelled = true
    }

    fun searchDocument(text: String) {
        searchDisposable?.let { compositeDisposable.remove(it) }
        val searchComplement = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        val searchTask = searchComplement.subscribe(DocumentSearchConsumer(text, this))
        searchDisposable = searchTask
        compositeDisposable.add(searchTask)
    }

    fun mapListImageInBucket(bucket: String?, callback: () -> Unit) {
        // Loads the bucket on IO, then replaces fullListImage on the main dispatcher before
        // calling back.
        viewModelScope.launch {
            val listFile: List<Photo> = withContext(Dispatchers.IO) {
                FileManager.getImagesInBucket(getApplication<Application>(), bucket)
            }
            fullListImage.clear()
            fullListImage.addAll(listFile.map { a -> a.path })
            withContext(Dispatchers.Main) {
                callback.invoke()
            }
        }
    }

    fun searchAppInfo(text: String) {
        searchDisposable?.let { compositeDisposable.remove(it) }
        val searchComplement = Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        val searchTask = searchComplement.subscribe(AppSearchConsumer(text, this))
        searchDisposable = searchTask
        compositeDisposable.add(searchTask)
    }
}
