/*
 * Maps one row of the Room native_effect table. The Moshi JSON names equal the column names, so
 * the same object can be parsed from JSON and stored.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.squareup.moshi.Json

/**
 * sourceUUID is the primary key with NOCASE collation, so two ids differing only in letter case
 * are duplicates.
 */
@Entity(tableName = "native_effect")
class NativeEffectDbModel(
    @ColumnInfo(name = "compatibleProfiles") @Json(name = "compatibleProfiles")
    var compatibleProfiles: String?,

    @ColumnInfo(name = "filename") @Json(name = "filename")
    var filename: String?,

    @PrimaryKey @ColumnInfo(
        name = "sourceUUID",
        collate = ColumnInfo.NOCASE
    ) @Json(name = "sourceUUID") var sourceUUID: String,
)
