package com.velvatra.cloudexplorer.viewmodel

import android.text.TextUtils
import com.velvatra.cloudexplorer.model.Document
import java.util.Locale
import nb.c_2
import xc.m

class DocumentSearchConsumer(private val text: String, private val viewModel: GlobalViewModel) :
    c_2<Long> {

    override fun accept(t: Long?) {
        val list: ArrayList<Document> = ArrayList<Document>()
        // An empty query republishes the full list instead of an empty result, so clearing the
        // search restores every document.
        if (TextUtils.isEmpty(text)) {
            viewModel.listDocumentLiveData.postValue(viewModel.listDocument)
            return
        }
        val size: Int = viewModel.listDocument.size
        for (i in 0 until size) {
            // Both sides are lowercased with Locale.ROOT so case is ignored the same way on any
            // device locale.
            if (m.x(
                    viewModel.listDocument.get(i).displayName.lowercase(Locale.ROOT), text.lowercase(
                        Locale.ROOT
                    )
                )
            ) {
                list.add(viewModel.listDocument.get(i))
            }
        }
        viewModel.listDocumentLiveData.postValue(list)
    }
}
