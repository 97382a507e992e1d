/*
 * Converts user data among API remote models, JSON text, domain entities and update request
 * bodies, and the injected Moshi is its only shared state. Reading JSON goes through the
 * UserRemote adapter and then toEntity(remote). Writing JSON goes through toRemote and then the
 * same adapter, so both directions map the same set of fields. toPutUserRequest reads the entity
 * directly and builds a narrower body for updates.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.twobject.UserShareRemote
import com.android.app.datasource.api.remote.user.PutUserInfoRequest
import com.android.app.datasource.api.remote.user.PutUserRequest
import com.android.app.datasource.api.remote.user.UserInfoRemote
import com.android.app.datasource.api.remote.user.UserRemote
import com.android.app.entity.user.UserEntity
import com.android.app.entity.user.UserInfoEntity
import com.android.app.entity.user.UserShareEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class UserMapper @Inject constructor(
    val moshi: Moshi,
) {

    // Invalid JSON yields null; a JSON null yields an entity built from an empty remote.
    fun toEntity(json: String): UserEntity? {
        // runCatching traps any Throwable raised while looking up the adapter or parsing, not just
        // syntax errors, so truncated text and a field of the wrong type both end as null.
        return toEntity(kotlin.runCatching {
            moshi.adapter(UserRemote::class.java).fromJson(json) ?: UserRemote()
        }.getOrNull())
    }

    /**
     * The JSON is built from toRemote, so verified and info.confirmed keep the entity's values.
     */
    fun toJson(entity: UserEntity): String {
        // toRemote never returns null, so the adapter always writes a JSON object here.
        return moshi.adapter(UserRemote::class.java).toJson(toRemote(entity))
    }

    /**
     * Only the fields an update may change are sent: id, email, password, verified, roles,
     * created, updated and info.confirmed are dropped. A null info stays null in the request
     * rather than becoming an empty PutUserInfoRequest.
     */
    fun toPutUserRequest(entity: UserEntity): PutUserRequest = entity.let {
        PutUserRequest(
            info = it.info?.let { info ->
                PutUserInfoRequest(
                    phone = info.phone,
                    companyInfo = info.companyInfo,
                    meta = info.meta,
                    source = info.source,
                    mktConsent = info.mktConsent,
                    techConsent = info.techConsent
                )
            },
            firstName = it.firstName,
            lastName = it.lastName,
            imageUrl = it.imageUrl,
            locale = it.locale,
            disabled = it.disabled,
            googleSynced = it.googleSynced,
            alexaSynced = it.alexaSynced
        )
    }

    /**
     * Verified and info.confirmed are passed on, so a round trip through toJson and
     * toEntity(json) keeps them.
     */
    fun toRemote(entity: UserEntity): UserRemote {
        return with(entity) {
            UserRemote(
                id = id,
                email = email,
                firstName = firstName,
                lastName = lastName,
                verified = verified,
                password = password,
                imageUrl = imageUrl,
                locale = locale,
                googleSynced = googleSynced,
                alexaSynced = alexaSynced,
                info = info?.let {
                    // Built only when the entity has info; a null info maps to a null nested
                    // remote.
                    UserInfoRemote(
                        phone = it.phone,
                        confirmed = it.confirmed,
                        source = it.source,
                        techConsent = it.techConsent,
                        mktConsent = it.mktConsent,
                        companyInfo = it.companyInfo,
                        meta = it.meta
                    )
                },
                roles = roles,
                created = created,
                updated = updated
            )
        }
    }

    /**
     * A null remote gives null. Like toRemote, this copies verified and info.confirmed.
     */
    fun toEntity(remote: UserRemote?): UserEntity? = remote?.let {
        UserEntity(
            id = it.id,
            email = it.email,
            firstName = it.firstName,
            lastName = it.lastName,
            verified = it.verified,
            password = it.password,
            imageUrl = it.imageUrl,
            locale = it.locale,
            googleSynced = it.googleSynced,
            alexaSynced = it.alexaSynced,
            info = it.info?.let { info ->
                UserInfoEntity(
                    phone = info.phone,
                    confirmed = info.confirmed,
                    source = info.source,
                    techConsent = info.techConsent,
                    mktConsent = info.mktConsent,
                    companyInfo = info.companyInfo,
                    meta = info.meta
                )
            },
            roles = it.roles,
            created = it.created,
            updated = it.updated
        )
    }

    /**
     * Unlike the UserRemote overload, this takes a non-null remote, always returns an entity, and
     * copies only id and type.
     */
    fun toEntity(remote: UserShareRemote): UserShareEntity = UserShareEntity(
        id = remote.id,
        type = remote.type
    )
}
