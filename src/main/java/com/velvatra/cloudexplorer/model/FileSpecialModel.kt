/*
 * Room entity for the file_special table, keyed by the storage path, with each row also holding a
 * save path and an integer file type.
 */
package com.velvatra.cloudexplorer.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "file_special")
data class FileSpecialModel (
    @ColumnInfo(name = "path_storage")
    @PrimaryKey var pathStorage: String,
    @ColumnInfo(name = "path_save")
    var pathSave: String,
    @ColumnInfo(name = "file_type")
    var fileType: Int
)
