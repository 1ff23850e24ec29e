/*
 * Filters a document list by extension and sorts the matches by the current sort setting on the
 * Default dispatcher, then hands the result to a callback. Filtering and sorting build a new list,
 * leaving the input list untouched. The callback runs in the caller's coroutine context only after
 * withContext returns.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.Document
import com.velvatra.cloudexplorer.model.SortBy
import com.velvatra.cloudexplorer.utils.Toolbox
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sortListDocuments(
    callback: (List<Document>) -> Unit,
    list: List<Document>,
    currentExt: String
) {
    val currentList: List<Document> = withContext(Dispatchers.Default) {
        val arrayList: ArrayList<Document> = ArrayList<Document>()
        val size: Int = list.size
        for (i in 0 until size) {
            // The literal "all document" keeps every item; any other value is matched as a name
            // suffix.
            if (currentExt == "all document") {
                arrayList.add(list.get(i))
            } else {
                // endsWith is case-sensitive, so ".pdf" skips "report.PDF".
                if (list.get(i).displayName.endsWith(currentExt)) {
                    arrayList.add(list.get(i))
                }
            }
        }
        // Zero or one match needs no sorting, so the list returns early.
        if (arrayList.size <= 1) {
            return@withContext arrayList
        }
        // Sorts by the selected column; any order other than ascending swaps the operands.
        Collections.sort(arrayList) { o1: Document, o2: Document ->
            val sortBy: SortBy = Toolbox.getSortBy()
            // The same column and direction rules as RecentFileSortComparator, with the setting
            // read on every comparison.
            if (sortBy.type == SortBy.Type.ASC) {
                when (sortBy.colloumType) {
                    SortBy.ColloumType.NAME -> o1.displayName.compareTo(o2.displayName)
                    SortBy.ColloumType.LAST_MODIFIED -> o1.date.compareTo(o2.date)
                    SortBy.ColloumType.SIZE -> o1.size.compareTo(o2.size)
                    else -> o1.displayName.compareTo(o2.displayName)
                }
            } else {
                when (sortBy.colloumType) {
                    SortBy.ColloumType.NAME -> o2.displayName.compareTo(o1.displayName)
                    SortBy.ColloumType.LAST_MODIFIED -> o2.date.compareTo(o1.date)
                    SortBy.ColloumType.SIZE -> o2.size.compareTo(o1.size)
                    else -> o2.displayName.compareTo(o1.displayName)
                }
            }
        }
        arrayList
    }
    callback.invoke(currentList)
}
