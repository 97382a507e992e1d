/*
 * Converts the device's gestalt response, a description of its hardware, LEDs, firmware and
 * network, into a GestaltEntity, and builds a request that carries only the group part. The full
 * read defaults every null field and parses the LED profile and network mode through their entity
 * helpers. It hands the nested group to the DeviceGroupRemote overload, which is also the reverse
 * of toRemote.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceGestaltRemote
import com.android.app.datasource.api.remote.DeviceGroupRemote
import com.android.app.entity.Led
import com.android.app.entity.device.GestaltEntity
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.device.NetworkModeEntity
import javax.inject.Inject

class DeviceGestaltMapper @Inject constructor() {

  /**
   * Most nulls become 0, 0.0 or an empty string. productCode is trimmed and falls back to "TW2016"
   * only when absent, so a code of "  " ends up as "" rather than the fallback. ledProfile gets ""
   * when null, while networkMode passes the nullable value straight to find.
   */
  fun fromRemote(remote: DeviceGestaltRemote) =
    GestaltEntity(
      baseLedsNumber = remote.baseLedsNumber ?: 0,
      code = remote.code ?: 0,
      copyright = remote.copyright ?: "",
      deviceName = remote.deviceName ?: "",
      flashSize = remote.flashSize ?: 0,
      frameRate = remote.frameRate ?: 0.0,
      hardwareVersion = remote.hardwareVersion ?: "",
      hwId = remote.hwId ?: "",
      ledProfile = Led.Profile.fromString(remote.ledProfile ?: ""),
      ledType = remote.ledType ?: 0,
      ledVersion = remote.ledVersion ?: "",
      mac = remote.mac ?: "",
      maxSupportedLed = remote.maxSupportedLed ?: 0,
      movieCapacity = remote.movieCapacity ?: 0,
      numberOfLed = remote.numberOfLed ?: 0,
      productCode = remote.productCode?.trim() ?: "TW2016",
      productName = remote.productName ?: "",
      productVersion = remote.productVersion ?: "",
      uptime = remote.uptime ?: "",
      defaultLayoutType = remote.defaultLayoutType ?: "",
      layoutType = remote.layoutType ?: "",
      defaultName = remote.defaultName ?: "",
      commercialName = remote.commercialName ?: "",
      firmwareFamily = remote.firmwareFamily ?: "",
      icon = remote.icon ?: "",
      ledNumber = remote.ledNumber ?: 0,
      networkMode = NetworkModeEntity.find(remote.networkMode),
      fwFamily = remote.fwFamily ?: "",
      uuid = remote.uuid ?: "",
      productionDate = remote.productionDate ?: 0,
      group = fromRemote(remote.group ?: DeviceGroupRemote())
    )

  /**
   * Only the group is filled in here. The other GestaltGroupEntity fields are set by
   * fromRemote, so a round trip carries the device's values.
   */
  fun toRemote(entity: GestaltGroupEntity): DeviceGestaltRemote =
    DeviceGestaltRemote(
      group = DeviceGroupRemote(
        mode = entity.mode,
        uid = entity.uid,
        compatMode = entity.compatMode,
        offset = entity.offset,
        size = entity.size
      )
    )

  /**
   * offset and size are copied as they are, nulls included. compatMode falls back to the mode of
   * GroupCompatMode.DEFAULT, while mode and uid fall back to empty strings.
   */
  fun fromRemote(remote: DeviceGroupRemote) =
    GestaltGroupEntity(
      mode = remote.mode ?: "",
      uid = remote.uid ?: "",
      compatMode = remote.compatMode ?: GestaltGroupEntity.GroupCompatMode.DEFAULT.mode,
      offset = remote.offset,
      size = remote.size,
    )
}
