/*
 * Declares the Room database holding the favorite, special and scanned file tables and exposes
 * their single DAO. The schema is at version 1 with an empty migration list, so changing any
 * entity needs a version bump and a migration.
 */
package com.velvatra.cloudexplorer.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velvatra.cloudexplorer.model.FileFavoriteModel
import com.velvatra.cloudexplorer.model.FileScannedModel
import com.velvatra.cloudexplorer.model.FileSpecialModel

@Database(
    entities = [FileFavoriteModel::class, FileSpecialModel::class, FileScannedModel::class],
    exportSchema = true,
    version = 1,
    autoMigrations = []
)
abstract class ManagerDatabase : RoomDatabase() {

    companion object {

        private const val DB_NAME = "file_manager"

        /**
         * Builds a new database object on each call; the Koin module calls it once inside a
         * single. allowMainThreadQueries keeps Room from throwing when the blocking DAO reads run
         * on the UI thread.
         */
        fun getInstance(context: Context): ManagerDatabase {
            return Room.databaseBuilder(context, ManagerDatabase::class.java, DB_NAME)
                .allowMainThreadQueries()
                .build()
        }
    }

    abstract fun launcherDao(): ManagerModelDAO

}
