/*
 * Filters the view model's recent-file list by display name on each Rx emission and posts the
 * matches, or the whole list when the text is empty, to its LiveData.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.text.TextUtils
import com.velvatra.cloudexplorer.model.RecentFile
import java.util.Locale
import io.reactivex.rxjava3.functions.Consumer

class RecentFileSearchConsumer(private val text: String, private val viewModel: GlobalViewModel) : Consumer<Long> {

    override fun accept(t: Long) {
        val list: ArrayList<RecentFile> = ArrayList<RecentFile>()
        if (TextUtils.isEmpty(text)) {
            viewModel.listRecentFileLiveData.postValue(viewModel.listRecentFile)
            return
        }
        val size: Int = viewModel.listRecentFile.size
        // Lowercasing both sides with Locale.ROOT makes "NOTES" match "notes.txt".
        for (i in 0 until size) {
            if (viewModel.listRecentFile.get(i).displayName.lowercase(Locale.ROOT).contains(text.lowercase(Locale.ROOT))) {
                list.add(viewModel.listRecentFile.get(i))
            }
        }
        viewModel.listRecentFileLiveData.postValue(list)
    }
}
