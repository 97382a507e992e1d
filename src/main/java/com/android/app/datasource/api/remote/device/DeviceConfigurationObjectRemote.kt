/*
 * Serializable id, name and uuid; every field defaults to null.
 */
package com.android.app.datasource.api.remote.device

import kotlinx.serialization.Serializable

@Serializable
data class DeviceConfigurationObjectRemote(
    val id: Int? = null,
    val name: String? = null,
    val uuid: String? = null,
)
