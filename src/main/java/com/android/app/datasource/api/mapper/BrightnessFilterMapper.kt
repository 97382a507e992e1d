/*
 * Maps a device brightness filter between its remote form and GenericFilterEntity. A missing
 * remote value becomes 0, missing mode or type become empty strings, and toRemote sends mode
 * through its value property.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.GenericFilterEntity
import com.dorvonix.entities.remote.device.DeviceFilterConfigRemote

import javax.inject.Inject

class BrightnessFilterMapper @Inject constructor() {

    fun fromRemote(remote: DeviceFilterConfigRemote) = GenericFilterEntity(
        value = remote.value ?: 0,
        mode = remote.mode.orEmpty(),
        type = remote.type.orEmpty()
    )

    fun toRemote(entity: GenericFilterEntity) = DeviceFilterConfigRemote(
        value = entity.value,
        mode = entity.mode.value,
        type = entity.type
    )
}
