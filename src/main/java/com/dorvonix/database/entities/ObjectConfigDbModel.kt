/*
 * Stores one configuration row per object, holding its previous LED mode and keyed
 * case-insensitively by object uuid.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.android.app.entity.LedModeEntity

@Entity(tableName = "object_configs")
data class ObjectConfigDbModel(
    @PrimaryKey @ColumnInfo(name = "object_uuid", collate = ColumnInfo.NOCASE) val objectUuid: String,
    val previousLedMode: LedModeEntity?,
)
