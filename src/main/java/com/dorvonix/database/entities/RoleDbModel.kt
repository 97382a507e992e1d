/*
 * Room table named role, keyed by the role string, with one permission flag per column.
 */
package com.dorvonix.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "role")
data class RoleDbModel(
  @PrimaryKey val role: String,
  val deleteInstallation: Boolean = false,
  val ownership: Boolean = false,
  val objectManipulation: Boolean = false,
  val mapping: Boolean = false,
  val deviceConfiguration: Boolean = false,
  val generalConfiguration: Boolean = false,
  val remoteControl: Boolean = false,
  val contentCreator: Boolean = false,
)
