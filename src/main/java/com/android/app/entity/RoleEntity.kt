/*
 * Describes one role and the permissions it grants; every flag defaults to false, so callers only
 * name what the role allows.
 */
package com.android.app.entity

data class RoleEntity(
    val role: String,
    val deleteInstallation: Boolean = false,
    val ownership: Boolean = false,
    val objectManipulation: Boolean = false,
    val mapping: Boolean = false,
    val deviceConfiguration: Boolean = false,
    val generalConfiguration: Boolean = false,
    val remoteControl: Boolean = false,
    val contentCreator: Boolean = false
)
