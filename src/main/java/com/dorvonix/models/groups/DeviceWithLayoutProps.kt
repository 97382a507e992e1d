/*
 * Wraps a device entity with three family strings, empty by default, and two required flags.
 */
package com.dorvonix.models.groups

import com.android.app.entity.DorvonixDeviceEntity

data class DeviceWithLayoutProps(
    val device: DorvonixDeviceEntity,
    val joinFamily: String = "",
    val syncFamily: String = "",
    val sceneFamily: String = "",
    val mapped: Boolean,
    val linear: Boolean
)
