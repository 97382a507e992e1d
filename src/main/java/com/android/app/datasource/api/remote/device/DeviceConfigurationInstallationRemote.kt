/*
 * Serializable id, uuid and name; every field defaults to null.
 */
package com.android.app.datasource.api.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceConfigurationInstallationRemote(
    val id: Int? = null,
    val uuid: String? = null,
    val name: String? = null,
)
