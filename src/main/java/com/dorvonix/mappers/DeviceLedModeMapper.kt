/*
 * Translates LED mode settings and their color configuration between device records and
 * DeviceLedModeEntity, and also builds an entity from a runtime status. On read, a complete hue,
 * saturation and value triple is turned into RGB with hsvToRgb, and that RGB replaces any RGB the
 * record sent, so the entity holds both color forms. On write, HSV is always sent. It comes
 * straight from the entity when isHsvCompliant is set, and otherwise it is derived from RGB with
 * rgbToHsv. The color overloads are private and are reached only through the public mode
 * conversions.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.ui.ext.hsvToRgb
import com.android.app.ui.ext.rgbToHsv
import com.dorvonix.entities.remote.device.DeviceColorConfigRemote
import com.dorvonix.entities.remote.device.DeviceLedModeRemote
import com.dorvonix.entities.remote.runtime.objectdetail.ColorRemote
import com.dorvonix.entities.remote.runtime.objectdetail.StatusRemote
import javax.inject.Inject
import timber.log.Timber

class DeviceLedModeMapper @Inject constructor() {
    /**
     * A missing color config stays null. Missing mode, uniqueId and name become empty strings, and
     * a missing id becomes 0.
     */
    fun fromRemote(remote: DeviceLedModeRemote): DeviceLedModeEntity {
        return DeviceLedModeEntity(
            mode = remote.mode.orEmpty(),
            uniqueId = remote.uniqueId.orEmpty(),
            name = remote.name.orEmpty(),
            shopMode = remote.shopMode,
            id = remote.id ?: 0,
            detectMode = remote.detectMode,
            colorConfig = remote.colorConfig?.let { fromRemote(it) },
        )
    }

    fun toRemote(entity: DeviceLedModeEntity): DeviceLedModeRemote {
        return DeviceLedModeRemote(
            mode = entity.mode.value,
            uniqueId = entity.uniqueId,
            name = entity.name,
            shopMode = entity.shopMode,
            id = entity.id,
            detectMode = entity.detectMode,
            colorConfig = entity.colorConfig?.let { toRemote(it) },
        )
    }

    /**
     * When isHsvCompliant is true, hue, saturation and value are asserted with !!, so that flag
     * must only be set when all three are non-null, or a NullPointerException is thrown. Otherwise
     * each missing RGB channel counts as 0, so a config with no color at all converts rgbToHsv(0,
     * 0, 0). The array is read in hue, saturation, value order. White passes through, and no RGB
     * is sent.
     */
    private fun toRemote(entity: DeviceColorConfigEntity): DeviceColorConfigRemote {
        val hsv = if (entity.isHsvCompliant) {
            IntArray(3).apply {
                this[0] = entity.hue!!
                this[1] = entity.saturation!!
                this[2] = entity.value!!
            }
        } else {
            rgbToHsv(entity.red ?: 0, entity.green ?: 0, entity.blue ?: 0)
        }

        return DeviceColorConfigRemote(
            hue = hsv[0],
            saturation = hsv[1],
            value = hsv[2],
            white = entity.white,
        )
    }

    /**
     * Mode comes from the runtime LED mode through fromLedMode. uniqueId is the id of the playing
     * movie, and it is empty when nothing is playing. Name is empty and the numeric fields are 0.
     * A missing color becomes an empty ColorRemote, so colorConfig is never null here.
     */
    fun fromRemote(runtimeStatus: StatusRemote): DeviceLedModeEntity {
        return DeviceLedModeEntity(
            mode = DeviceLedModeEntity.Mode.fromLedMode(runtimeStatus.mode).value,
            uniqueId = runtimeStatus.movies?.playing?.id.orEmpty(),
            name = "",
            shopMode = 0,
            id = 0,
            detectMode = 0,
            colorConfig = fromRemote(runtimeStatus.color ?: ColorRemote())
        )
    }

    private fun fromRemote(remote: DeviceColorConfigRemote): DeviceColorConfigEntity {
        // RGB is derived only when all three HSV parts are present. If hue and saturation are set
        // but value is null, hsv is null and red, green and blue come from the record's own RGB
        // fields.
        val hsv =
            if (remote.hue != null && remote.saturation != null && remote.value != null) hsvToRgb(
                remote.hue!!,
                remote.saturation!!,
                remote.value!!
            ) else null
        return DeviceColorConfigEntity(
            hue = remote.hue,
            saturation = remote.saturation,
            value = remote.value,
            white = remote.white,
            red = hsv?.get(0) ?: remote.red,
            green = hsv?.get(1) ?: remote.green,
            blue = hsv?.get(2) ?: remote.blue,
        )
    }

    /**
     * Applies the same HSV-first rule as the DeviceColorConfigRemote overload, but to the runtime
     * ColorRemote type. It logs the received HSV and white, and then the resulting RGB, at debug
     * level under TAG.
     */
    private fun fromRemote(remote: ColorRemote): DeviceColorConfigEntity {
        Timber.tag(TAG).d(
            "ColorDevice readColor fromRemoteCurrentColor received [h,s,v]w -> h:${remote.hue} s:${remote.saturation} v:${remote.value} w:${remote.white}"
        )
        val hsv =
            if (remote.hue != null && remote.saturation != null && remote.value != null) hsvToRgb(
                remote.hue!!,
                remote.saturation!!,
                remote.value!!
            ) else null
        return DeviceColorConfigEntity(
            white = remote.white,
            red = hsv?.get(0) ?: remote.red,
            green = hsv?.get(1) ?: remote.green,
            blue = hsv?.get(2) ?: remote.blue,
            hue = remote.hue,
            saturation = remote.saturation,
            value = remote.value,
        ).also {
            Timber.tag(TAG)
                .d("ColorDevice readColor fromRemoteCurrentColor [r,g,b]w -> r:${it.red} g:${it.green} b:${it.blue} w:${it.white}")
        }
    }

    companion object {
        /**
         * Tag for the Timber debug lines in the ColorRemote conversion.
         */
        const val TAG = "DeviceLedModeMapper"
    }
}
