package com.velvatra.cloudexplorer.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvatra.cloudexplorer.model.RecentFile
import com.google.gson.internal.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FilenameUtils
import java.util.Locale

class GlobalViewModel : ViewModel() {

    /**
     * Filter list of recent file by type or extension, then sort it
     * @param callback Function will be called when finished filter list
     * @param list Source list,which need sort
     * @param currentExt String terms filter
     * */
    fun sortListRecentFiles(callback: (List<RecentFile>) -> Unit, list: List<RecentFile>, currentExt: String?) {
        // The filtering and sorting run on Dispatchers.Default, and the callback runs back on
        // viewModelScope's main dispatcher. If the ViewModel is cleared first, the callback is
        // never called.
        viewModelScope.launch {
            val currentList = withContext(Dispatchers.Default) {
                val sortList = ArrayList<RecentFile>()
                list.indices.forEach { index ->
                    when (currentExt) {
                        "all document" -> {
                            val name = list[index].displayName
                            var isAdd = false
                            if (!TextUtils.isEmpty(name)) {
                                // The extension is lowercased and given a leading dot, so
                                // "Report.PDF" gives ".pdf". A name with no extension gives ".".
                                val currentType = ".${FilenameUtils.getExtension(name.lowercase(Locale.getDefault()))}"
                                if (c_2.d.contains(currentType))
                                    isAdd = true
                                else if (c_2.f.contains(currentType))
                                    isAdd = true
                                else if (c_2.g.contains(currentType) || c_2.h.contains(currentType))
                                    isAdd = true
                                else if (c_2.i.contains(currentType))
                                    isAdd = true
                                else if (c_2.j.contains(currentType))
                                    isAdd = true
                            }

                            if (isAdd) {
                                sortList.add(list[index])
                            }
                        }
                        "image" -> if (c_2.m(list[index].displayName) == "image") sortList.add(
                            list[index]
                        )
                        "video" -> if (c_2.m(list[index].displayName) == "video") sortList.add(
                            list[index]
                        )
                        "audio" -> if (c_2.m(list[index].displayName) == "audio") sortList.add(
                            list[index]
                        )
                        "all" -> sortList.add(list[index])
                        else -> {
                            // Any other currentExt must be an exact lowercase extension with its
                            // dot, such as ".txt". A null currentExt lands here and matches
                            // nothing.
                            var name = list[index].displayName
                            var currentType =
                                if (TextUtils.isEmpty(name)) "" else ".${FilenameUtils.getExtension(name.lowercase(Locale.getDefault()))}"
                            if (currentType == currentExt)
                                sortList.add(list[index])
                        }
                    }
                }
                // Lists of zero or one item are returned without sorting.
                if (sortList.size > 1) {
                    sortList.sortWith(Comparator { o1, o2 ->
                        recentFileComparator(o1, o2)
                    })
                }
                // This is a new list, so the caller's source list is never reordered.
                sortList
            }
            callback(currentList)
        }
    }


}
