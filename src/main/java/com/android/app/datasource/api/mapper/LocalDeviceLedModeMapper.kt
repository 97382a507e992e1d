/*
 * Converts LED modes between the device's remote model and the app entity in both directions. The
 * nested colour config is converted by the private overloads. The device receives colour as hue,
 * saturation, value and white, while the entity also holds red, green and blue.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.ui.ext.hsvToRgb
import com.android.app.ui.ext.rgbToHsv
import com.dorvonix.entities.remote.device.DeviceColorConfigRemote
import com.dorvonix.entities.remote.device.DeviceLedModeRemote
import javax.inject.Inject

class LocalDeviceLedModeMapper @Inject constructor() {
    /**
     * A missing id becomes 0 and missing strings become empty. shopMode and detectMode pass
     * through unchanged, and a null colour config stays null.
     */
    fun fromRemote(remote: DeviceLedModeRemote): DeviceLedModeEntity = DeviceLedModeEntity(
        mode = remote.mode.orEmpty(),
        uniqueId = remote.uniqueId.orEmpty(),
        name = remote.name.orEmpty(),
        shopMode = remote.shopMode,
        id = remote.id ?: 0,
        detectMode = remote.detectMode,
        colorConfig = remote.colorConfig?.let { fromRemote(it) },
    )

    fun toRemote(entity: DeviceLedModeEntity): DeviceLedModeRemote = DeviceLedModeRemote(
        mode = entity.mode.value,
        uniqueId = entity.uniqueId,
        name = entity.name,
        shopMode = entity.shopMode,
        id = entity.id,
        detectMode = entity.detectMode,
        colorConfig = entity.colorConfig?.let { toRemote(it) },
    )

    private fun fromRemote(remote: DeviceColorConfigRemote): DeviceColorConfigEntity {
        // RGB is derived only when hue, saturation and value are all present. Otherwise the
        // remote's own red, green and blue are kept. Hue, saturation and value are copied as
        // received either way.
        val hsvConfig = if (remote.hue != null && remote.saturation != null && remote.value != null) {
            hsvToRgb(remote.hue!!, remote.saturation!!, remote.value!!)
        } else {
            null
        }

        return DeviceColorConfigEntity(
            white = remote.white,
            red = hsvConfig?.get(0) ?: remote.red,
            green = hsvConfig?.get(1) ?: remote.green,
            blue = hsvConfig?.get(2) ?: remote.blue,
            hue = remote.hue,
            saturation = remote.saturation,
            value = remote.value,
        )
    }

    private fun toRemote(entity: DeviceColorConfigEntity): DeviceColorConfigRemote {
        val rgbConfig = if (entity.isHsvCompliant) {
            intArrayOf(entity.hue!!, entity.saturation!!, entity.value!!)
        } else {
            // When the entity is not isHsvCompliant, HSV is computed from RGB with null channels
            // treated as 0. For example, red 255 with no green or blue converts from (255, 0, 0).
            // Red, green and blue themselves are never sent.
            rgbToHsv(
                red = entity.red ?: 0,
                green = entity.green ?: 0,
                blue = entity.blue ?: 0,
            )
        }

        return DeviceColorConfigRemote(
            hue = rgbConfig[0],
            saturation = rgbConfig[1],
            value = rgbConfig[2],
            white = entity.white,
        )
    }

    companion object {
        const val TAG = "DeviceLedModeMapper"
    }
}
