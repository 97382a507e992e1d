/*
 * Object record; only uuid is required, and id and name may be null.
 */
package com.android.app.entity.device

data class DeviceConfigurationObjectEntity(
    val id: Int?,
    val name: String?,
    val uuid: String,
)
