/*
 * Carries one device's old and new firmware versions, identity and display details as a Parcelable
 * value that Android components can pass to each other.
 */
package com.android.app.ui.model.updatefirmware

import android.os.Parcelable
import com.android.app.entity.Led
import kotlinx.parcelize.Parcelize

/**
 * Only ledProfile lacks a default, so every construction must supply it.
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
    val ledProfile: Led.Profile,
) : Parcelable
