/*
 * Holds per-user installation permission flags that kotlinx.serialization converts to and from
 * JSON.
 */
package com.dorvonix.entities.remote.installations

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each flag defaults to null, so a missing key decodes as null, not false; mapping and ownership
 * use their property names as keys.
 */
@Serializable
data class InstallationUserPermissionsRemote(
  @SerialName("content_creator")
  val contentCreator: Boolean? = null,

  @SerialName("delete_installation")
  val deleteInstallation: Boolean? = null,

  @SerialName("device_configuration")
  val deviceConfiguration: Boolean? = null,

  @SerialName("general_configuration")
  val generalConfiguration: Boolean? = null,

  val mapping: Boolean? = null,

  @SerialName("object_manipulation")
  val objectManipulation: Boolean? = null,

  val ownership: Boolean? = null,

  @SerialName("remote_control")
  val remoteControl: Boolean? = null,
)
