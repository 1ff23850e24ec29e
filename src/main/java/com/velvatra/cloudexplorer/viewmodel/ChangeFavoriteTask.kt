/*
 * Passes the favorite flag to the callback, skipped when it is null.
 */
package com.velvatra.cloudexplorer.viewmodel

internal class ChangeFavoriteTask(
    private val result: ((Boolean) -> Unit)?,
    private val addFavorite: Boolean
) {
    fun run() {
        result?.invoke(addFavorite)
    }
}
