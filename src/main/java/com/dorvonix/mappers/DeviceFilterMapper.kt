/*
 * Maps remote device filter data into filter entities: either one filter with its config, or the
 * brightness, saturation and hue of a runtime status. Missing values become 0 and missing modes an
 * empty string.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.GenericFilterEntity
import com.dorvonix.entities.remote.device.DeviceFilterConfigRemote
import com.dorvonix.entities.remote.device.DeviceFilterRemote
import com.dorvonix.entities.remote.runtime.objectdetail.StatusRemote
import javax.inject.Inject

class DeviceFilterMapper @Inject constructor() {

    /**
     * A missing config is replaced by a default DeviceFilterConfigRemote, which the private
     * overload maps like any other config.
     */
    fun fromRemote(remote: DeviceFilterRemote): DeviceFilterEntity {
        return DeviceFilterEntity(
            filter = remote.filter ?: "",
            config = fromRemote(remote.config ?: DeviceFilterConfigRemote()),
        )
    }

    private fun fromRemote(remote: DeviceFilterConfigRemote): GenericFilterEntity {
        return GenericFilterEntity(
            value = remote.value ?: 0,
            mode = remote.mode ?: "",
        )
    }

    /**
     * Always returns exactly three filters in the order brightness, saturation, hue, even when the
     * status has no filters object.
     */
    fun fromRemote(remote: StatusRemote): List<DeviceFilterEntity> {
        val filters        = remote.filters
        val brightness     = DeviceFilterEntity.FilterType.BRIGHTNESS.value
        // A top-level brightness takes precedence over the one in filters: with brightness null
        // and filters.brightness 40 the value is 40, and with both null it is 0. Only brightness
        // gets the ENABLED mode.
        val brightnessConfig = GenericFilterEntity((remote.brightness ?: filters?.brightness) ?: 0, GenericFilterEntity.ModeType.ENABLED.value)
        val saturation     = DeviceFilterEntity.FilterType.SATURATION.value
        val saturationConfig = GenericFilterEntity(filters?.saturation ?: 0, "")
        val hue            = DeviceFilterEntity.FilterType.HUE.value
        val hueConfig      = GenericFilterEntity(filters?.hue ?: 0, "")
        return listOf(
            DeviceFilterEntity(brightness, brightnessConfig),
            DeviceFilterEntity(saturation, saturationConfig),
            DeviceFilterEntity(hue, hueConfig),
        )
    }
}
