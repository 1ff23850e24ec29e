/*
 * Room entity for the file_scanned table, where each row is a single path and that path is also
 * its primary key.
 */
package com.velvatra.cloudexplorer.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "file_scanned")
data class FileScannedModel (
    @ColumnInfo(name = "path")
    @PrimaryKey var path: String
)
