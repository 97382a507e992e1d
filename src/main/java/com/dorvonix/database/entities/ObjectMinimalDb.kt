/*
 * Room query result holding an object's id, uuid and installation uuid, with both uuids compared
 * case-insensitively.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo

data class ObjectMinimalDb(
  val id: Int?,
  @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
  @ColumnInfo(collate = ColumnInfo.NOCASE, name = "installation_uuid") val installationUuid: String,
)
