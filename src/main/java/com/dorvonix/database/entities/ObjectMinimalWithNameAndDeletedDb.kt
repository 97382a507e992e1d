/*
 * Room query result that adds an object's name and deleted flag to its id and case-insensitive
 * uuids.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo

data class ObjectMinimalWithNameAndDeletedDb(
  val id: Int?,
  @ColumnInfo(collate = ColumnInfo.NOCASE) val uuid: String,
  val name: String,
  @ColumnInfo(collate = ColumnInfo.NOCASE, name = "installation_uuid") val installationUuid: String,
  val deleted: Boolean,
)
