/*
 * Converts a device login response into its entity, with an empty token or challenge response and
 * a zero expiry or code whenever the device left them out.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.DeviceLoginRemote
import com.android.app.entity.DeviceLoginEntity
import javax.inject.Inject

class DeviceLoginMapper @Inject constructor() {

  fun fromRemote(remote: DeviceLoginRemote) =
    DeviceLoginEntity(
      authenticationToken = remote.authenticationToken ?: "",
      authenticationTokenExpiresIn = remote.authenticationTokenExpiresIn ?: 0,
      challengeResponse = remote.challengeResponse ?: "",
      code = remote.code ?: 0,
    )
}
