/*
 * Holds one device's firmware update result; every field has a default, so a no-argument instance
 * reports no update.
 */
package com.android.app.entity

import com.android.app.entity.versioning.Semver

/**
 * Only minFwVersion and mandatory can be changed after construction.
 */
data class UpdateFirmwareEntity(
    val update: Boolean = false,
    val oldFirmwareVersion: String = "",
    val newFirmwareVersion: String = "",
    var minFwVersion: Semver? = null,
    var mandatory: Boolean = false,
    val deviceName: String = "",
    val macAddress: String = "",
    val checksum: Checksum? = null,
    val updateEraseEffects: Boolean = false
)
