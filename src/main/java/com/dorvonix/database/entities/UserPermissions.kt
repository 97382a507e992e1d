/*
 * Room projection of a user's permission flags, read from one query result row.
 */
package com.dorvonix.database.entities

import androidx.room.ColumnInfo

data class UserPermissions(
  val ownership: Boolean,
  @ColumnInfo(name = "delete_installation") val deleteInstallation: Boolean,
  @ColumnInfo(name = "object_manipulation") val objectManipulation: Boolean,
  val mapping: Boolean,
  @ColumnInfo(name = "device_configuration") val deviceConfiguration: Boolean,
  @ColumnInfo(name = "general_configuration") val generalConfiguration: Boolean,
  @ColumnInfo(name = "remote_control") val remoteControl: Boolean,
  @ColumnInfo(name = "content_creator") val contentCreator: Boolean,
)
