/*
 * Room entity for the file_favorite table, where each row is one file path and that path is its
 * primary key.
 */
package com.velvatra.cloudexplorer.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "file_favorite")
data class FileFavoriteModel (
    @ColumnInfo(name = "path")
    @PrimaryKey var path: String
)
