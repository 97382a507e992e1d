/*
 * Turns a device filter response into an entity, turning a null filter, value or mode into an
 * empty string or 0; a missing config is mapped from a default-constructed
 * DeviceFilterConfigRemote, so the result always has a config.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceFilterConfigRemote
import com.android.app.datasource.api.remote.DeviceFilterRemote
import com.android.app.entity.DeviceFilterEntity
import com.android.app.entity.GenericFilterEntity
import javax.inject.Inject

class DeviceFilterMapper @Inject constructor() {

  private fun fromRemote(remote: DeviceFilterConfigRemote) =
    GenericFilterEntity(
      value = remote.value ?: 0,
      mode = remote.mode ?: "",
    )

  fun fromRemote(remote: DeviceFilterRemote) =
    DeviceFilterEntity(
      filter = remote.filter ?: "",
      config = fromRemote(remote.config ?: DeviceFilterConfigRemote())
    )
}
