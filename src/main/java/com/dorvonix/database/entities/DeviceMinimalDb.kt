/*
 * Holds a narrowed device projection reusing the devices table's column names and NOCASE collation
 * on mac and object_uuid.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo

data class DeviceMinimalDb(
    @ColumnInfo(collate = ColumnInfo.NOCASE) val mac: String,

    @ColumnInfo(collate = ColumnInfo.NOCASE, name = "object_uuid") val objectUuid: String,

    val ip: String,
    val family: Int,
    val firmware: String,
    @ColumnInfo(name = "product_code") val productCode: String,
)
