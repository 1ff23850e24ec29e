/*
 * Implements the repository by forwarding each call unchanged to the DAO of the injected database,
 * with no caching or extra logic.
 */
package com.velvatra.cloudexplorer.database.repository

import com.velvatra.cloudexplorer.database.ManagerDatabase
import com.velvatra.cloudexplorer.model.FileFavoriteModel
import com.velvatra.cloudexplorer.model.FileScannedModel
import com.velvatra.cloudexplorer.model.FileSpecialModel

class ManagerRepositoryImpl(private val managerDatabase: ManagerDatabase) : ManagerRepository {


    /**
     * The suspend modifier does not move work off the calling thread. The DAO insert is a plain
     * blocking call, so the caller's coroutine dispatcher decides which thread runs it.
     */
    override suspend fun insertFavorite(list: List<FileFavoriteModel>) =
        managerDatabase.launcherDao().insertFavorite(list)

    override suspend fun deleteFavorite(list: List<FileFavoriteModel>) =
        managerDatabase.launcherDao().deleteFavorite(list)

    /**
     * Room runs this query off the main thread once the LiveData is observed, and runs it again
     * after each write to file_favorite.
     */
    override fun getFavorites() = managerDatabase.launcherDao().getFavorites()


    override fun getFileSpecial(fileType: Int) =
        managerDatabase.launcherDao().getFileSpecial(fileType)

    /**
     * Blocking lookup; a null result means the path is not stored as a favorite.
     */
    override fun checkFavoriteExist(url: String) =
        managerDatabase.launcherDao().checkFavoriteExist(url)


    override fun checkFileSpecialExist(url: String) =
        managerDatabase.launcherDao().checkFileSpecialExist(url)

    override suspend fun insertFileSpecial(list: List<FileSpecialModel>) =
        managerDatabase.launcherDao().insertFileSpecial(list)

    override suspend fun deleteFileSpecial(list: List<FileSpecialModel>) =
        managerDatabase.launcherDao().deleteFileSpecial(list)

    /**
     * Non-suspend blocking write that runs on the caller's thread.
     */
    override fun insertFileScanned(item: FileScannedModel) =
        managerDatabase.launcherDao().insertFileScanned(item)

    override fun getFileScanned() = managerDatabase.launcherDao().getFileScanned()


}
