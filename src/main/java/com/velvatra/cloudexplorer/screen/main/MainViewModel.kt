/*
 * Keeps storage-category totals, the quick-access list and filename search results for the main
 * screen in LiveData. On construction it publishes six categories with zero sizes, and
 * getFileDatas later computes the real sizes concurrently on the IO dispatcher and replaces that
 * list. The quick-access methods merge a built-in list with entries stored as JSON in AppPrefs,
 * and setQuickAccessAdded writes that JSON back, so both sides rely on the key "quick access
 * added". searchFileWithName debounces input through one shared job, queries MediaStore and posts
 * the matching paths.
 */
package com.velvatra.cloudexplorer.screen.main

import android.app.Application
import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.media.StorageSizes
import com.velvatra.cloudexplorer.R
import com.velvatra.cloudexplorer.base.BaseViewModel
import com.velvatra.cloudexplorer.model.FileData
import com.velvatra.cloudexplorer.model.RecentFile
import com.velvatra.cloudexplorer.model.SortBy
import com.velvatra.cloudexplorer.screen.main.adapter.QuickAccessAdapter
import com.velvatra.cloudexplorer.utils.Config
import com.velvatra.cloudexplorer.utils.Config.TYPE_QUICK_ACCESS
import com.velvatra.cloudexplorer.utils.FileManager
import com.velvatra.cloudexplorer.utils.Toolbox
import com.velvatra.cloudexplorer.viewmodel.GlobalViewModel
import com.velvatra.entities.application.AppManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.java.KoinJavaComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.AppPrefs

class MainViewModel(application: Application) : BaseViewModel(application) {


    /**
     * Holds the latest search coroutine so searchFileWithName can cancel the previous one before
     * starting another.
     */
    var job: Job? = null

    /**
     * Resolved through Koin on first access of value, not at construction.
     */
    var globalViewModel: Lazy<GlobalViewModel> = KoinJavaComponent.inject(GlobalViewModel::class.java)
    /**
     * Category rows with their byte totals, replaced as a whole by init and by getFileDatas.
     */
    val listFileData = MutableLiveData<List<FileData>>()
    /**
     * Quick-access entries, replaced as a whole by each of the four getAllQuickAccess methods.
     */
    val listQuickAccess = MutableLiveData<List<FileData>>()
    val selectedFileLiveData = MutableLiveData<RecentFile>()
    val removedFileLiveData = MutableLiveData<RecentFile>()
    /**
     * File paths found by the latest search; an empty list clears the results.
     */
    val listFileLiveData = MutableLiveData<List<String>>()

    init {


        // Uses the same six categories in the same order as getFileDatas, but with size 0, so
        // observers have rows to show before the real sizes arrive.
        val listFile = ArrayList<FileData>()
        listFile.add(
            FileData(
                R.string.audio,
                R.color.color_D4AA69,
                0L,
                0
            )
        )
        listFile.add(
            FileData(
                R.string.image,
                R.color.color_FBCD33,
                0L,
                0
            )
        )
        listFile.add(
            FileData(
                R.string.apk,
                R.color.color_00548F,
                0L,
                0
            )
        )
        listFile.add(
            FileData(
                R.string.video,
                R.color.color_FF6057,
                0L,
                0
            )
        )
        listFile.add(
            FileData(
                R.string.apps,
                R.color.color_F97D42,
                0L,
                0
            )
        )
        listFile.add(
            FileData(
                R.string.document,
                R.color.color_516EF2,
                0L,
                0
            )
        )

        listFileData.value = listFile


    }


    /**
     * Builds every available option, marks as checked each one whose titleId appears in the
     * persisted added list, publishes the list on the main thread and then asks GlobalViewModel
     * for a size once per entry.
     */
    fun getAllQuickAccess() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList(Config.allQuickAccess())
            val listAdded = getQuickAccessAdded()
            // Only the first option with a matching titleId is marked; saved entries that match no
            // option are ignored.
            listAdded.forEach { fileData ->
                list.firstOrNull { it.titleId == fileData.titleId }?.isChecked = true
            }

            withContext(Dispatchers.Main) {
                listQuickAccess.value = list
                list.forEach {
                    globalViewModel.value.fetchSizeWithTypeQuickAccess(listOf(it.titleId))

                }
            }
        }


    }

    /**
     * Same merge as getAllQuickAccess, but publishes the list without requesting any sizes.
     */
    fun getAllQuickAccessDefault() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList(Config.allQuickAccess())
            val listAdded = getQuickAccessAdded()
            listAdded.forEach { fileData ->
                list.firstOrNull { it.titleId == fileData.titleId }?.isChecked = true
            }

            withContext(Dispatchers.Main) {
                listQuickAccess.value = list
            }
        }


    }


    /**
     * The displayed list is the default entries followed by the persisted added entries, in that
     * order, with no check for repeated titleIds.
     */
    fun getAllQuickAccessSelected() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList(Config.quickAccessDefault())

            list.addAll(getQuickAccessAdded())



            withContext(Dispatchers.Main) {
                listQuickAccess.value = list
                list.forEach {
                    globalViewModel.value.fetchSizeWithTypeQuickAccess(listOf(it.titleId))
                }

            }
        }


    }

    /**
     * Same list as getAllQuickAccessSelected, published without requesting sizes.
     */
    fun getAllQuickAccessSelectedDefault() {
        viewModelScope.launch(Dispatchers.IO) {
            val list = ArrayList(Config.quickAccessDefault())

            list.addAll(getQuickAccessAdded())

            withContext(Dispatchers.Main) {
                listQuickAccess.value = list


            }
        }


    }

    /**
     * Starts six size lookups as concurrent async children, then awaits them while building the
     * rows in the fixed display order. The list is therefore published once, after the slowest
     * lookup finishes. If any lookup throws, the coroutine fails and listFileData keeps its
     * previous value.
     */
    fun getFileDatas() {
        viewModelScope.launch(Dispatchers.IO) {
            val totalSizeDocument = async { StorageSizes.getDocumentSize(getApplication()) }
            val totalSizeAudio =async { StorageSizes.getAudioSize(getApplication()) }
            val totalSizeImage = async {StorageSizes.getImageSize(getApplication()) }
            val totalSizeVideo = async {StorageSizes.getVideoSize(getApplication()) }
            val totalSizeApk = async {StorageSizes.getApkSize(getApplication()) }
            val totalSizeApp =async { AppManager.getTotalAppSize(getApplication())}

            val listFile = ArrayList<FileData>()
            listFile.add(
                FileData(
                    R.string.audio,
                    R.color.color_D4AA69,
                    totalSizeAudio.await(),
                    0
                )
            )
            listFile.add(
                FileData(
                    R.string.image,
                    R.color.color_FBCD33,
                    totalSizeImage.await(),
                    0
                )
            )
            listFile.add(
                FileData(
                    R.string.apk,
                    R.color.color_00548F,
                    totalSizeApk.await(),
                    0
                )
            )
            listFile.add(
                FileData(
                    R.string.video,
                    R.color.color_FF6057,
                    totalSizeVideo.await(),
                    0
                )
            )
            listFile.add(
                FileData(
                    R.string.apps,
                    R.color.color_F97D42,
                    totalSizeApp.await(),
                    0
                )
            )
            listFile.add(
                FileData(
                    R.string.document,
                    R.color.color_516EF2,
                    totalSizeDocument.await(),
                    0
                )
            )

            // LiveData.value may only be set on the main thread, hence the switch back from IO.
            withContext(Dispatchers.Main) {

                listFileData.value = listFile
            }
        }
    }


    /**
     * Turns the saved sort setting into a MediaStore ORDER BY clause and runs the search with it.
     * For example, NAME with DESC gives the DISPLAY_NAME column followed by " COLLATE NOCASE
     * DESC".
     */
    suspend fun getListFile(query: String):List<String>{

        val sortBy= Toolbox.getSortBy()
        // Any other column type falls back to case-insensitive ordering by name.
        val sortLoader = when (sortBy.colloumType) {
            SortBy.ColloumType.NAME -> MediaStore.Files.FileColumns.DISPLAY_NAME +
                    " COLLATE NOCASE"

            SortBy.ColloumType.LAST_MODIFIED -> MediaStore.Files.FileColumns.DATE_MODIFIED
            SortBy.ColloumType.SIZE -> MediaStore.Files.FileColumns.SIZE
            else -> MediaStore.Files.FileColumns.DISPLAY_NAME + " COLLATE NOCASE"
        }
        // Any type other than ASC sorts descending.
        val type = if (sortBy.type == SortBy.Type.ASC) {
            " ASC"
        } else {
            " DESC"
        }
        val s=sortLoader+type
        return searchFiles(query,s)

    }

    /**
     * Queries the external files collection for rows whose TITLE contains the query and returns
     * each row's DATA path in the requested order. The pattern goes in as a selection argument
     * rather than into the SQL text, but a % or _ typed by the user still acts as a LIKE wildcard.
     */
    private suspend fun searchFiles(query: String,s:String): List<String> {
        return withContext(Dispatchers.IO) {
            val contentResolver: ContentResolver = getApplication<Application>().contentResolver
            val projection = arrayOf(MediaStore.MediaColumns.DATA)
            val selection = MediaStore.MediaColumns.TITLE + " LIKE ?"
            // For example, "cat" becomes "%cat%", which matches a title such as "concatenate".
            val selectionArgs = arrayOf("%$query%")
            // From API 29 the named VOLUME_EXTERNAL constant is used; older versions pass the
            // "external" volume name directly.
            val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Files.getContentUri("external")
            }

            // query may return null, in which case the let block is skipped and an empty list is
            // returned.
            val cursor: Cursor? = contentResolver.query(uri, projection, selection, selectionArgs, s)
            val filePaths = mutableListOf<String>()

            cursor?.let {
                while (it.moveToNext()) {
                    val columnIndex = it.getColumnIndex(projection[0])
                    val filePath = it.getString(columnIndex)
                    filePaths.add(filePath)
                }
                it.close()
            }
            Log.d("TAG", "searchFileWithName: ${filePaths.size}")
            filePaths
        }
    }

    /**
     * Decodes the JSON list saved by setQuickAccessAdded. If Gson yields null, an empty list is
     * returned instead.
     */
    fun getQuickAccessAdded(): List<FileData> {

        val gson = Gson()
        val json = AppPrefs.get("quick access added")
        // The TypeToken keeps the generic element type, so Gson builds FileData objects rather
        // than generic maps.
        val type = object : TypeToken<List<FileData>>() {}.type
        return gson.fromJson<List<FileData>>(json, type) ?: ArrayList()
    }

    /**
     * Maps a quick-access titleId to a byte total, computed synchronously; callers run it off the
     * main thread, as updateQuickAccess does. Unknown ids give 0. Safe box and trash return the
     * totals last cached in GlobalViewModel, or 0 if none has been set yet.
     */
    fun getSizeFileData(id: Int): Long {
        when (id) {
            TYPE_QUICK_ACCESS.DOCUMENTS.titleId -> return StorageSizes.getDocumentSize(getApplication())
            TYPE_QUICK_ACCESS.MUSIC.titleId -> return StorageSizes.getAudioSize(getApplication())
            TYPE_QUICK_ACCESS.PHOTOS.titleId -> return StorageSizes.getImageSize(getApplication())
            TYPE_QUICK_ACCESS.VIDEOS.titleId -> return StorageSizes.getVideoSize(getApplication())
            TYPE_QUICK_ACCESS.APK.titleId -> return StorageSizes.getApkSize(getApplication())
            TYPE_QUICK_ACCESS.COMPRESSED.titleId -> return StorageSizes.getZipSize(getApplication())
            TYPE_QUICK_ACCESS.DOWNLOADS.titleId -> return FileManager.getSizeFolderDownload()
                .toLong()

            TYPE_QUICK_ACCESS.APP_MANAGER.titleId -> return AppManager.getTotalAppSize(
                getApplication()
            )

            // Counts items modified within the number of days stored under "recent day limit",
            // which defaults to 5.
            TYPE_QUICK_ACCESS.RECENT_FILE.titleId -> return StorageSizes.getSizeModifiedWithinDays(
                getApplication(), AppPrefs.preferences.getInt(
                    "recent day limit", 5
                ).toLong()

            )

            TYPE_QUICK_ACCESS.DOWNLOADS.titleId -> return StorageSizes.getDocumentSize(getApplication())
            TYPE_QUICK_ACCESS.SAFE_BOX.titleId -> return  globalViewModel.value.totalSizeSafeBox.value ?:0L
            TYPE_QUICK_ACCESS.TRASH.titleId -> return  globalViewModel.value.totalSizeTrash.value ?:0L
            else -> return 0
        }
    }


    /**
     * Debounces typing: each call cancels the previous job, and a non-empty query waits 500 ms
     * before searching. If "a" and then "ab" arrive within 500 ms, the first job is cancelled
     * during its delay and only "ab" is searched. An empty query posts an empty list at once.
     */
    fun searchFileWithName(text: String) {
      job?.cancel()

        job=viewModelScope.launch {
            if (text.isEmpty()) {
                listFileLiveData.postValue(ArrayList())
            }
            else{
                delay(500)


                val listFile = getListFile(text)

                // Update LiveData with the list of all file paths with the query as title
                listFileLiveData.postValue(listFile)
            }
        }
    }

    /**
     * Saves only options that are checked and not default, since getAllQuickAccessSelected adds
     * the defaults back itself. The previously saved list is overwritten.
     */
    fun setQuickAccessAdded(list: List<FileData>) {

        val gson = Gson()
        val currentFileData = list.filter { !it.isDefault && it.isChecked }

        AppPrefs.put("quick access added", gson.toJson(currentFileData))
    }

    /**
     * Compares the chosen options with the adapter's current items by titleId. Unchecked options
     * that are currently shown go into list1 for removal, and checked options not yet shown go
     * into list2 for adding. Removals happen at once; additions happen in a coroutine that
     * computes each size on IO before inserting, so the new items appear one at a time.
     */
    fun updateQuickAccess(
        adapter: QuickAccessAdapter,
        list: List<FileData>
    ) {
        val list1 = ArrayList<FileData>()
        val list2 = ArrayList<FileData>()
        val listCurrent = adapter.getList()
        list.forEach { fileData ->
            if (fileData.isChecked) {

                val isContain = listCurrent.any { it.titleId == fileData.titleId }
                if (!isContain) {
                    list2.add(fileData)
                }
            } else {

                val findFileData = listCurrent.firstOrNull { it.titleId == fileData.titleId }

                // Collects the adapter's own instance rather than the option object, so removeItem
                // receives the item the adapter holds.
                if (findFileData != null) list1.add(findFileData)


            }
        }


        list1.forEach {

            adapter.removeItem(it)
        }
        viewModelScope.launch {
            list2.forEach {fileData->

                fileData.size=withContext(Dispatchers.IO) { getSizeFileData(fileData.titleId) }
                // The position passed is one less than the adapter's current item count, for
                // example 4 when it holds 5 items.
                adapter.addDataWithPositionNotifiAll(
                    fileData, adapter.list.size - 1
                )
            }
        }


    }

}
