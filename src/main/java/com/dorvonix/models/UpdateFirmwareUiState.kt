/*
 * Firmware update screen state: closing and button flags, string resource IDs, and a Compose
 * snapshot list of device items.
 */
package com.dorvonix.models

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.dorvonix.R

/**
 * copy() keeps the same itemList instance, so edits show in both states.
 */
data class UpdateFirmwareUiState(
    var closeActivity : Boolean = false,
    var gotBack : Boolean = false,
    var canCloseActivity : Boolean = true,
    var buttonEnabled : Boolean = true,
    var thereIsAMandatoryUpdate : Boolean = false,
    val updateLabel: Int = R.string.update_firmware_selected_label,
    var resTitleMessage: Int = R.string.update_firmware_title,
    var itemList: SnapshotStateList<ItemDeviceUpdateFirmware> = mutableStateListOf(),
    )
