/*
 * Carries one device's firmware update details as an immutable value that @Parcelize lets Android
 * pass between components in a Parcel.
 */
package com.dorvonix.entities.remote.updatefirmware

import android.os.Parcelable
import com.android.app.entity.Led
import kotlinx.parcelize.Parcelize

/**
 * Ints default to -1 and strings to empty; update defaults to true, mandatory and
 * updateEraseEffects to false, and ledProfile to RGB.
 */
@Parcelize
data class UpdateDeviceFirmwareEntity(
    val oldFirmwareVersion: String = "",
    val newFirmwareVersion: String = "",
    val deviceName: String = "",
    val macAddress: String = "",
    val deviceLed: Int = -1,
    val icon: Int = -1,
    val groupDevice: Int = -1,
    val isGroup: Boolean = false,
    val mandatory: Boolean = false,
    val update: Boolean = true,
    val hostAddress: String = "",
    val productCode: String = "",
    val firmwareFamily: String = "",
    val familyCode: Int = -1,
    val ledProfile: Led.Profile = Led.Profile.RGB,
    val updateEraseEffects: Boolean = false
) : Parcelable
