/*
 * Holds five installation columns, with uuid compared case-insensitively like the entity's key.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo

data class InstallationMinimalDb(
    val id: Int?,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
    val name: String,
    val description: String,
    val actionStatus: String
)
