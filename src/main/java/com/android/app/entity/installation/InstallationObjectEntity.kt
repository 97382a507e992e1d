/*
 * Describes one installation object: LED count and profile, frame rate, owner, parent
 * installation, an optional layout and a device list, plus deleted and pending flags. Layout is
 * the only mutable field.
 */
package com.android.app.entity.installation

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity

data class InstallationObjectEntity(
    val uuid: String,
    val id: Int?,
    val name: String,
    val ledCount: Int,
    val ledProfile: Led.Profile,
    val fps: Double,
    val capacity: Int,
    val opMode: Int?,
    val ownerId: Int,
    val meta: String?,
    val created: String? = null,
    val updated: String? = null,
    val capabilities: List<String>? = null,
    val installationUuid: String,
    var layout: DeviceLayoutEntity?,
    val devices: List<DorvonixDeviceEntity>?,
    val deleted: Boolean,
    val pending: Boolean
) {

    val device: DorvonixDeviceEntity
        get() {
            // Yields the first device only. A null or empty list throws IllegalStateException, so
            // callers need at least one device present.
            return devices?.firstOrNull() ?: throw IllegalStateException("InstallationObjectEntity must always contain 1 and only 1 device")
        }

}
