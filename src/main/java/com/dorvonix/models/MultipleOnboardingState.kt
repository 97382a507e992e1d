/*
 * Holds the mutable screen state of a multi-device onboarding flow: close and navigation flags, a
 * pending continue Intent, display texts and the devices to onboard or update.
 */
package com.dorvonix.models

import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dorvonix.entities.remote.updatefirmware.UpdateDeviceFirmwareEntity

/**
 * Only buttonString lacks a default; copy() shares the same deviceList, and Compose observes edits
 * to that list but not reassignment of the plain var fields.
 */
data class MultipleOnboardingState(
    var createPageData: Boolean = true,
    var closeActivity: Boolean = false,
    var closeActivityAfterContinue: Boolean = false,
    var showResetHelp: Boolean = false,
    var continueIntent: Intent? = null,
    var openUpdateFirmarePage: Boolean = false,
    var buttonString: String,
    var skipSetupEnabled: Boolean = true,
    var titleDeviceFounded: String = "",
    var deviceList: SnapshotStateList<DeviceToOnboard> = mutableStateListOf(),
    var deviceListToUpdate: List<UpdateDeviceFirmwareEntity> = emptyList(),
)
