/*
 * Deletes one favorite by passing it to the repository's list-based delete as a one-item list.
 */
package com.velvatra.cloudexplorer.viewmodel

import com.velvatra.cloudexplorer.model.FileFavoriteModel

suspend fun GlobalViewModel.deleteLiveDataFavorite(itemFavorite : FileFavoriteModel){
    repository.deleteFavorite(arrayListOf(itemFavorite))
}
