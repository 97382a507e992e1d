/*
 * Copies a device layout from the app entity into the network LayoutEntity field by field. Each
 * coordinate is converted to the network CoordinateEntity through a private extension.
 */
package com.dorvonix.mappers

import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.network.device.models.entity.CoordinateEntity
import com.dorvonix.network.device.models.entity.LayoutEntity
import javax.inject.Inject

class LayoutMapper @Inject constructor() {
    fun convert(deviceLayoutEntity: DeviceLayoutEntity) = LayoutEntity(
        uuid = deviceLayoutEntity.uuid,
        coordinates = deviceLayoutEntity.coordinates?.map {
            it.mapCoordinates()
        }.orEmpty(),
        source = deviceLayoutEntity.source,
        synthesized = deviceLayoutEntity.synthesized,
        aspectXY = deviceLayoutEntity.aspectXY,
        aspectXZ = deviceLayoutEntity.aspectXZ,
        created = deviceLayoutEntity.created,
        geometry = deviceLayoutEntity.geometry,
        id = deviceLayoutEntity.id,
        name = deviceLayoutEntity.name,
        objectId = deviceLayoutEntity.objectId,
        updated = deviceLayoutEntity.updated,
    )

    /**
     * The app-side coordinate type is written with its full name because the imported network
     * CoordinateEntity already takes the short name.
     */
    private fun com.android.app.entity.CoordinateEntity.mapCoordinates() = CoordinateEntity(
        x = x,
        y = y,
        z = z
    )
}
