/*
 * Room entity for one row of compiled_effect that Gson can also read and write, keyed by uuid. Its
 * other fields are the columns that the compiled-effect queries filter on.
 */
package com.dorvonix.architecture.persistent.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Each JSON key equals its column name. For example, sourceUuid appears as sourceUUID both in JSON
 * and in the DAO queries.
 */
@Entity(tableName = "compiled_effect")
class CompiledEffect(
    // Primary Key, must be unique in the table
    @PrimaryKey
    @SerializedName("uuid")
    @ColumnInfo(name = "uuid")
    var uuid: String = "",

    // The unique Name of the effect to be compiled
    @SerializedName("sourceUUID")
    @ColumnInfo(name = "sourceUUID")
    val sourceUuid: String? = null,

    @SerializedName("ledProfile")
    @ColumnInfo(name = "ledProfile")
    val ledProfile: String? = null,

    @SerializedName("capacity")
    @ColumnInfo(name = "capacity")
    val capacity: Int? = null,

    @SerializedName("fps")
    @ColumnInfo(name = "fps")
    val fps: Double? = null,


    @SerializedName("layoutUUID")
    @ColumnInfo(name = "layoutUUID")
    val layoutUuid: String? = null,

    // Effect Parameters
    @SerializedName("parameters")
    @ColumnInfo(name = "parameters")
    var parameters: String? = null,

    @SerializedName("parametersHash")
    @ColumnInfo(name = "parametersHash")
    val parametersHash: String? = null,

    /** number of frames in animation  */
    @SerializedName("frameCount")
    @ColumnInfo(name = "frameCount")
    val frameCount: Int?
)
