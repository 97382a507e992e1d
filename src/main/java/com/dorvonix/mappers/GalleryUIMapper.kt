/*
 * Builds the data for three alert dialogs shown from the gallery: zero LEDs, playlists unsupported
 * on generation 1 devices, and playlists needing a firmware update. Each dialog is created already
 * open, with a title, a message and a single OK button whose action is Generic.
 */
package com.dorvonix.mappers

import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.models.dialogs.ActionDialogData
import com.dorvonix.models.installations.DialogActionData

import javax.inject.Inject

class GalleryUIMapper @Inject constructor(
    private val resourceProvider: ResourceProvider
) {
    fun get0LedDialogData(): ActionDialogData {
        val title = resourceProvider.getString(R.string.zero_led_alert_title)
        val message = resourceProvider.getString(R.string.zero_led_alert_message)
        val negative = resourceProvider.getString(R.string.global_ok)
        return ActionDialogData(
            open = true,
            message = message,
            title = title,
            buttonNegative = negative,
            actionNegativeData = DialogActionData.Generic
        )
    }

    /**
     * Shares its error title and button with the firmware dialog; only the message differs.
     */
    fun getPlaylistGen1NotSupportedDialogData(): ActionDialogData {
        val title = resourceProvider.getString(R.string.error)
        val message = resourceProvider.getString(R.string.playlist_gen1_notsupported)
        val negative = resourceProvider.getString(R.string.global_ok)
        return ActionDialogData(
            open = true,
            message = message,
            title = title,
            buttonNegative = negative,
            actionNegativeData = DialogActionData.Generic
        )
    }

    /**
     * Same layout as the generation 1 dialog, with the firmware update message.
     */
    fun getPlaylistFirmwareNotSupportedDialogData(): ActionDialogData {
        val title = resourceProvider.getString(R.string.error)
        val message = resourceProvider.getString(R.string.playlist_firmware_update)
        val negative = resourceProvider.getString(R.string.global_ok)
        return ActionDialogData(
            open = true,
            message = message,
            title = title,
            buttonNegative = negative,
            actionNegativeData = DialogActionData.Generic
        )
    }
}
