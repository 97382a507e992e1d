/*
 * Converts device authentication data between JSON text, the Moshi remote form and the app entity,
 * carrying the token, challenge and challenge response unchanged. Parsing JSON goes through
 * fromRemote and writing JSON goes through toRemote, so both directions keep the same field order.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.device.DeviceAuthenticationRemote
import com.android.app.entity.DeviceAuthenticationEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class DeviceAuthenticationMapper @Inject constructor(
    private val moshi: Moshi,
) {

    fun fromJson(json: String): DeviceAuthenticationEntity? {
        // Moshi returns null when the JSON is the literal null, and in that case no entity is
        // built.
        val remote = moshi.adapter(DeviceAuthenticationRemote::class.java).fromJson(json)
        return remote?.let { fromRemote(it) }
    }

    fun fromRemote(remote: DeviceAuthenticationRemote) = DeviceAuthenticationEntity(
        remote.token,
        remote.challenge,
        remote.challengeResponse,
    )

    fun toJson(entity: DeviceAuthenticationEntity): String {
        val remote = toRemote(entity)
        return moshi.adapter(DeviceAuthenticationRemote::class.java).toJson(remote)
            ?: ""
    }

    fun toRemote(entity: DeviceAuthenticationEntity) = DeviceAuthenticationRemote(
        entity.token,
        entity.challenge,
        entity.challengeResponse,
    )
}
