/*
 * Installation record; uuid and name are required, and id may be null.
 */
package com.android.app.entity.device

data class DeviceConfigurationInstallationEntity(
    val id: Int?,
    val uuid: String,
    val name: String,
)
