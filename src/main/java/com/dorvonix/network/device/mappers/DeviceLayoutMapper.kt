/*
 * Turns a layout entity into a JSON string. toJson first builds the remote model from the entity,
 * mapping each coordinate to its remote form, then encodes that model with its generated
 * serializer.
 */
package com.dorvonix.network.device.mappers

import com.dorvonix.network.device.models.entity.CoordinateEntity
import com.dorvonix.network.device.models.entity.LayoutEntity
import com.dorvonix.network.device.models.remote.CoordinateRemote
import com.dorvonix.network.device.models.remote.LayoutRemote
import kotlinx.serialization.json.Json

internal class DeviceLayoutMapper {

    /**
     * A null coordinate list becomes an empty list, and both aspect ratios are converted to Float
     * to fit the remote model.
     */
    private fun toRemote(entity: LayoutEntity): LayoutRemote {
        return LayoutRemote(
            uuid = entity.uuid,
            coordinates = entity.coordinates?.map { mapCoordinates(it) } ?: emptyList(),
            source = entity.source,
            synthesized = entity.synthesized,
            aspectXY = entity.aspectXY.toFloat(),
            aspectXZ = entity.aspectXZ.toFloat(),
            created = entity.created,
            geometry = entity.geometry,
            id = entity.id,
            name = entity.name,
            objectId = entity.objectId,
            updated = entity.updated
        )
    }

    private fun mapCoordinates(coordinates: CoordinateEntity): CoordinateRemote {
        return CoordinateRemote(
            x = coordinates.x,
            y = coordinates.y,
            z = coordinates.z
        )
    }

    fun toJson(entity: LayoutEntity): String {
        val remote = toRemote(entity)
        // Uses the default Json configuration, so no custom encoding settings apply.
        val json = Json
        return json.encodeToString(
            serializer = LayoutRemote.serializer(),
            value = remote
        )
    }
}
