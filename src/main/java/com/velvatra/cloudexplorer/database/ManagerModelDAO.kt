/*
 * Room DAO for the three file tables. Inserts replace any row with the same primary key, and
 * deletes match rows by primary key. Favorites and special files are read as LiveData, which emits
 * again after writes to its table. The existence checks and the scanned list are plain blocking
 * reads.
 */
package com.velvatra.cloudexplorer.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velvatra.cloudexplorer.model.FileFavoriteModel
import com.velvatra.cloudexplorer.model.FileScannedModel
import com.velvatra.cloudexplorer.model.FileSpecialModel

@Dao
interface ManagerModelDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorite(list: List<FileFavoriteModel>)

    @Delete
    fun deleteFavorite(list: List<FileFavoriteModel>)


    @Query("SELECT * FROM file_favorite")
    fun getFavorites(): LiveData<List<FileFavoriteModel>>


    /**
     * Only rows whose integer file_type equals fileType are emitted, so a code with no rows gives
     * an empty list, not null.
     */
    @Query("SELECT * FROM file_special WHERE file_type = :fileType")
    fun getFileSpecial(fileType: Int): LiveData<List<FileSpecialModel>>


    /**
     * Returns null when no favorite has this path; if several rows match, Room returns the first
     * one.
     */
    @Query("SELECT * FROM file_favorite WHERE path =:url")
    fun checkFavoriteExist(url: String): FileFavoriteModel?


    @Query("SELECT * FROM file_special WHERE path_save =:url")
    fun checkFileSpecialExist(url: String): FileSpecialModel?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileSpecial(list: List<FileSpecialModel>)

    @Delete
    fun deleteFileSpecial(list: List<FileSpecialModel>)


    @Query("SELECT * FROM file_scanned")
    fun getFileScanned(): List<FileScannedModel>


    /**
     * Takes a single item, unlike the list-based inserts above.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFileScanned(item: FileScannedModel)
}
