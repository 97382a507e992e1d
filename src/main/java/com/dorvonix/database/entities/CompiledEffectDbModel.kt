/*
 * Describes one row of table compiled_effect that is also read and written as JSON by its Moshi
 * adapter; each property's column name and JSON key are the same string.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * uuid is the primary key, and NOCASE on the UUID columns makes values that differ only in letter
 * case compare equal. Only frameCount has no default, and each new instance gets a random uuid.
 */
@Entity(tableName = "compiled_effect")
@JsonClass(generateAdapter = true)
data class CompiledEffectDbModel(
    @PrimaryKey
    @ColumnInfo(name = "uuid", collate = ColumnInfo.NOCASE)
    @Json(name = "uuid")
    var uuid: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "sourceUUID", collate = ColumnInfo.NOCASE)
    @Json(name = "sourceUUID")
    val sourceUuid: String? = null,

    @ColumnInfo(name = "ledProfile")
    @Json(name = "ledProfile")
    val ledProfile: String? = null,

    @ColumnInfo(name = "capacity")
    @Json(name = "capacity")
    val capacity: Int? = null,

    @ColumnInfo(name = "fps")
    @Json(name = "fps")
    val fps: Double? = null,

    @ColumnInfo(name = "layoutUUID", collate = ColumnInfo.NOCASE)
    @Json(name = "layoutUUID")
    val layoutUuid: String? = null,

    @ColumnInfo(name = "parameters")
    @Json(name = "parameters")
    var parameters: String? = null,

    @ColumnInfo(name = "parametersHash")
    @Json(name = "parametersHash")
    val parametersHash: String? = null,

    @ColumnInfo(name = "frameCount")
    @Json(name = "frameCount")
    val frameCount: Int?
)
