/*
 * Converts device layouts between Moshi JSON, CloudLayoutRemote and DeviceLayoutEntity. When
 * reading, the caller supplies the object UUID and device MAC, which the remote does not carry,
 * missing aspect ratios default to 1.0, and the coords string goes to CoordinateMapper. When
 * writing, only fields the remote holds are copied, and coordinates are packed into one
 * compressed, encoded string.
 */
package com.android.app.datasource.api.mapper

import android.util.Base64

import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.utils.GZipUtils
import com.squareup.moshi.Moshi
import com.dorvonix.entities.twobject.CloudLayoutRemote

import javax.inject.Inject

class CloudLayoutMapper @Inject constructor(
    private val moshi: Moshi,
    private val coordinateMapper: CoordinateMapper,
) {

    fun fromJson(objectUuid: String, deviceMac: String?, json: String): DeviceLayoutEntity? =
        moshi.adapter(CloudLayoutRemote::class.java).fromJson(json)
            ?.let { fromRemote(objectUuid, deviceMac, it) }

    fun fromRemote(objectUuid: String, deviceMac: String?, remote: CloudLayoutRemote) = DeviceLayoutEntity(
        uuid = remote.uuid.orEmpty(),
        coordinates = coordinateMapper.fromJson(remote.coords.orEmpty()),
        source = remote.source,
        synthesized = remote.synthesized,
        aspectXY = remote.aspectXY?.toDouble() ?: 1.0,
        aspectXZ = remote.aspectXZ?.toDouble() ?: 1.0,
        created = remote.created,
        geometry = remote.geometry,
        id = remote.id,
        name = remote.name,
        objectId = remote.objectId,
        updated = remote.updated,
        objectUuid = objectUuid,
        deviceMac = deviceMac,
    )

    fun toRemote(layout: DeviceLayoutEntity?): CloudLayoutRemote? = layout?.let {
        // An empty uuid is derived from the coordinates by DeviceLayoutEntity.getLayoutUUID, and
        // with null coordinates it stays empty; created, id, objectId and updated are not sent.
        CloudLayoutRemote(
            name = it.name,
            geometry = it.geometry,
            aspectXY = it.aspectXY.toFloat(),
            aspectXZ = it.aspectXZ.toFloat(),
            coords = encodeCoordinates(it.coordinates.orEmpty()),
            source = it.source,
            synthesized = it.synthesized,
            uuid = it.uuid.ifEmpty { it.coordinates?.let { coordinates -> DeviceLayoutEntity.getLayoutUUID(coordinates) } }.orEmpty(),
        )
    }

    /**
     * Serializes the coordinates to JSON, gzips that text and Base64-encodes it with NO_WRAP so no
     * line breaks enter the string; an empty list is still encoded.
     */
    private fun encodeCoordinates(coordinates: List<CoordinateEntity>) = Base64.encodeToString(
        GZipUtils.compress(
            coordinateMapper.toJson(coordinates)
        ), Base64.NO_WRAP
    )
}
