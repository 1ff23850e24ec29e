/*
 * Orders two recent files by the column and direction from Toolbox.getSortBy, as a Kotlin function
 * usable for sorting; an unrecognised column falls back to display name.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.RecentFile
import com.velvatra.cloudexplorer.model.SortBy
import com.velvatra.cloudexplorer.utils.Toolbox

// Sorts by the selected column; any order other than ascending swaps the operands.
object RecentFileSortComparator : (RecentFile, RecentFile) -> Int {
    override fun invoke(o1: RecentFile, o2: RecentFile): Int {
        // The setting is read on every comparison, not captured once per sort.
        val sortBy: SortBy = Toolbox.getSortBy()
        if (sortBy.type == SortBy.Type.ASC) {
            return when (sortBy.colloumType) {
                SortBy.ColloumType.NAME -> o1.displayName.compareTo(o2.displayName)
                SortBy.ColloumType.LAST_MODIFIED -> o1.date.compareTo(o2.date)
                SortBy.ColloumType.SIZE -> o1.size.compareTo(o2.size)
                else -> o1.displayName.compareTo(o2.displayName)
            }
        }
        return when (sortBy.colloumType) {
            SortBy.ColloumType.NAME -> o2.displayName.compareTo(o1.displayName)
            SortBy.ColloumType.LAST_MODIFIED -> o2.date.compareTo(o1.date)
            // Descending compares o2 to o1, so a size of 10 sorts ahead of a size of 3.
            SortBy.ColloumType.SIZE -> o2.size.compareTo(o1.size)
            else -> o2.displayName.compareTo(o1.displayName)
        }
    }
}
