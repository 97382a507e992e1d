package com.dorvonix.architecture.persistent.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Must stay in step with MIGRATION_1_2: sourceUUID is the non-null key, the other two are nullable
 * TEXT.
 */
@Entity(tableName = "native_effect")
class NativeEffect(// Profiles supported by this effect. Format should be : #HW001#HW002# etc.

    @SerializedName("compatibleProfiles")
    @ColumnInfo(name = "compatibleProfiles")
    var compatibleProfiles: String?,

    @SerializedName("filename")
    @ColumnInfo(name = "filename")
    var filename: String?,

    @PrimaryKey
    @SerializedName("sourceUUID")
    @ColumnInfo(name = "sourceUUID")
    // The unique Name of the effect to be compiled
    public var sourceUUID: String
)
