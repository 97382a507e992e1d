/*
 * Converts stored auth token data between JSON text, the Moshi-parsed AuthRemote and AuthEntity,
 * copying the six token fields one to one in each direction. The JSON methods always go through
 * the remote type: fromJson parses and then maps, and toJson maps and then serializes.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.user.AuthRemote
import com.android.app.entity.user.AuthEntity
import com.squareup.moshi.Moshi

import javax.inject.Inject

class AuthMapper @Inject constructor(
    private val moshi: Moshi,
) {

    /**
     * Returns null instead of mapping when the adapter yields null, as it does for a JSON null
     * literal.
     */
    fun fromJson(json: String): AuthEntity? =
        moshi.adapter(AuthRemote::class.java)
            .fromJson(json)
            ?.let { fromRemote(it) }

    fun fromRemote(remote: AuthRemote) = AuthEntity(
        access_token = remote.access_token,
        created = remote.created,
        expires_in = remote.expires_in,
        refresh_token = remote.refresh_token,
        token_type = remote.token_type,
        updated = remote.updated,
    )

    fun toJson(entity: AuthEntity): String =
        toRemote(entity).let {
            moshi.adapter(AuthRemote::class.java)
                .toJson(it)
        }.orEmpty()

    fun toRemote(entity: AuthEntity) = AuthRemote(
        access_token = entity.access_token,
        created = entity.created,
        expires_in = entity.expires_in,
        refresh_token = entity.refresh_token,
        token_type = entity.token_type,
        updated = entity.updated,
    )
}
