/*
 * Defines the contract callers use instead of the DAO, with the same methods and signatures. List
 * writes are suspend functions. The LiveData queries, existence checks and scanned-file calls are
 * not, so they run on whatever thread calls them.
 */
package com.velvatra.cloudexplorer.database.repository

import androidx.lifecycle.LiveData
import com.velvatra.cloudexplorer.model.FileFavoriteModel
import com.velvatra.cloudexplorer.model.FileScannedModel
import com.velvatra.cloudexplorer.model.FileSpecialModel

interface ManagerRepository {

    suspend fun insertFavorite(list: List<FileFavoriteModel>)

    suspend fun deleteFavorite(list: List<FileFavoriteModel>)

    fun getFavorites(): LiveData<List<FileFavoriteModel>>

    fun getFileSpecial(fileType: Int): LiveData<List<FileSpecialModel>>

    fun checkFavoriteExist(url: String): FileFavoriteModel?

    fun checkFileSpecialExist(url: String): FileSpecialModel?

    suspend fun insertFileSpecial(list: List<FileSpecialModel>)

    suspend fun deleteFileSpecial(list: List<FileSpecialModel>)


    fun insertFileScanned(item: FileScannedModel)

    fun getFileScanned(): List<FileScannedModel>


}
