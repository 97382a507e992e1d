/*
 * Maps a login reply to DeviceLoginEntity. A missing token or challenge response becomes empty,
 * and a missing expiry or code becomes 0, so callers see an absent token as an empty string.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.DeviceLoginEntity
import com.brilalia.com.presentation.api.response.DeviceLoginRemote

import javax.inject.Inject

class DeviceLoginMapper @Inject constructor() {

    fun fromRemote(remote: DeviceLoginRemote) = DeviceLoginEntity(
        authenticationToken = remote.authenticationToken.orEmpty(),
        authenticationTokenExpiresIn = remote.authenticationTokenExpiresIn ?: 0,
        challengeResponse = remote.challengeResponse.orEmpty(),
        code = remote.code ?: 0
    )
}
