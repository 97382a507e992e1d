/*
 * Carries one device's onboarding details as a Parcelable, so it can travel in Android bundles or
 * intents; only productCode has no default.
 */
package com.android.app.ui.model.multipledevicesonboarding

import android.os.Parcelable
import com.android.app.entity.Led
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeviceToOnboarding(
    val deviceName: String = "",
    val productCode: String,
    val macAddress: String = "",
    val hostAddress: String = "",
    val family: String = "",
    val familyCode: Int = -1,
    val icon: String = "",
    val deviceLed: Int = -1,
    val ledProfile: Led.Profile? = null,
) : Parcelable
