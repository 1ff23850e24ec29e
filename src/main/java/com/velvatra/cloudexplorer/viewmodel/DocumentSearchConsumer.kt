/*
 * Narrows the view model's document list to names containing the search text whenever the Rx
 * source fires; the emitted Long is unused.
 */
package com.velvatra.cloudexplorer.viewmodel

import android.text.TextUtils
import com.velvatra.cloudexplorer.model.Document
import java.util.Locale
import io.reactivex.rxjava3.functions.Consumer

class DocumentSearchConsumer(private val text: String, private val viewModel: GlobalViewModel) : Consumer<Long> {

    override fun accept(t: Long) {
        val list: ArrayList<Document> = ArrayList<Document>()
        // An empty text restores the full list rather than an empty result.
        if (TextUtils.isEmpty(text)) {
            viewModel.listDocumentLiveData.postValue(viewModel.listDocument)
            return
        }
        val size: Int = viewModel.listDocument.size
        for (i in 0 until size) {
            // Substring match after Locale.ROOT lowercasing, so "rep" hits "Report.pdf".
            if (viewModel.listDocument.get(i).displayName.lowercase(Locale.ROOT).contains(text.lowercase(Locale.ROOT))) {
                list.add(viewModel.listDocument.get(i))
            }
        }
        viewModel.listDocumentLiveData.postValue(list)
    }
}
