/*
 * Holds a device's LED configuration; only ledDrv is required, and every other field defaults to
 * null or an empty collection.
 */
package com.android.app.entity.device

import com.android.app.entity.Led

data class DeviceConfigEntity(
    val ledDrv: String,
    val ledType: Int? = null,
    val ledId: Int? = null,
    val bytesPerLed: Int? = null,
    val ledProfile: Led.Profile? = null,
    val maxBrightness: Int? = null,
    val drvParams: Map<String, Int> = emptyMap(),
    val ports: List<DeviceConfigPortEntity> = emptyList(),
    val layoutUuid: String? = null
)
