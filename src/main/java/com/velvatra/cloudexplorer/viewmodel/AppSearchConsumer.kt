/*
 * Filters the view model's application list against a search text each time the Rx source emits,
 * ignoring the emitted Long, and publishes the outcome with postValue so it can run off the main
 * thread.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.text.TextUtils
import com.velvatra.entities.application.AppManager
import java.util.Locale
import io.reactivex.rxjava3.functions.Consumer

class AppSearchConsumer(private val text: String, private val viewModel: GlobalViewModel) : Consumer<Long> {

    override fun accept(t: Long) {
        val list: ArrayList<AppManager.AppInfo> = ArrayList<AppManager.AppInfo>()
        if (TextUtils.isEmpty(text)) {
            viewModel.listApplicationLiveData.postValue(viewModel.listApplication)
            return
        }
        val size: Int = viewModel.listApplication.size
        for (i in 0 until size) {
            // Case-insensitive via Locale.ROOT lowercasing, so "map" matches a label of "Google
            // Maps".
            if (viewModel.listApplication.get(i).label!!.lowercase(Locale.ROOT).contains(text.lowercase(Locale.ROOT))) {
                list.add(viewModel.listApplication.get(i))
            }
        }
        viewModel.listApplicationLiveData.postValue(list)
    }
}
