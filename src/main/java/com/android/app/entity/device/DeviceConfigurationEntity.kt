/*
 * Pairs the created and updated strings with optional object and installation entities; all fields
 * are nullable.
 */
package com.android.app.entity.device

data class DeviceConfigurationEntity(
    val created: String?,
    val updated: String?,
    val obj: DeviceConfigurationObjectEntity?,
    val installation: DeviceConfigurationInstallationEntity?,
)
