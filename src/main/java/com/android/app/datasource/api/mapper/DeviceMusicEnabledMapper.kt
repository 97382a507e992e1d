/*
 * Converts the music enabled and active flags between the API form and the entity; reading turns a
 * missing value into 0, and writing copies both unchanged.
 */
package com.android.app.datasource.api.mapper

import com.android.app.entity.DeviceMusicEnabledEntity
import com.dorvonix.entities.remote.device.DeviceMusicEnabledRemote
import javax.inject.Inject

class DeviceMusicEnabledMapper @Inject constructor() {

  fun fromRemote(remote: DeviceMusicEnabledRemote) =
    DeviceMusicEnabledEntity(
      enabled = remote.enabled ?: 0,
      active = remote.active ?: 0,
    )

  fun toRemote(entity: DeviceMusicEnabledEntity) =
    DeviceMusicEnabledRemote(
      enabled = entity.enabled,
      active = entity.active,
    )
}
