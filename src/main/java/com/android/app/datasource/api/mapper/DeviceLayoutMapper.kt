/*
 * Builds a DeviceLayoutEntity from layout JSON or from an already parsed remote. It adds the
 * owning object's UUID and the device MAC supplied by the caller, because the remote does not
 * carry them.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceLayoutRemote
import com.android.app.entity.DeviceLayoutEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class DeviceLayoutMapper @Inject constructor(
  private val moshi: Moshi,
  private val coordinateMapper: CoordinateMapper,
) {

  fun fromJson(objectUuid: String, deviceMac: String, json: String): DeviceLayoutEntity? {
    // Moshi returns null for a JSON null literal, which makes this method return null; malformed
    // JSON throws instead.
    return moshi.adapter(DeviceLayoutRemote::class.java).fromJson(json)
      ?.let {
        fromRemote(
          objectUuid = objectUuid,
          deviceMac = deviceMac,
          remote = it
        )
      }
  }

  /**
   * Missing coordinates are mapped as an empty list, and a missing aspect ratio becomes 1.0; the
   * other fields are copied unchanged.
   */
  fun fromRemote(objectUuid: String, deviceMac: String, remote: DeviceLayoutRemote) = DeviceLayoutEntity(
    uuid = remote.uuid,
    coordinates = coordinateMapper.fromRemote(remote.coordinates ?: emptyList()),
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
}
