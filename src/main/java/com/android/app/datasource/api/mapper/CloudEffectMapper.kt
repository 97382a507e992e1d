/*
 * Converts cloud effects between Moshi JSON, CloudEffectRemote and CloudEffectEntity, for single
 * effects and for lists. When reading a remote, missing strings become empty. When writing one,
 * the entity's LED profiles become their value strings and its type becomes its enum name.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.CloudEffectRemote
import com.android.app.datasource.api.remote.CloudEffectsRemote
import com.android.app.entity.CloudEffectEntity
import com.squareup.moshi.Moshi

import javax.inject.Inject

class CloudEffectMapper @Inject constructor(
    private val moshi: Moshi,
) {

    fun fromJson(json: String) = moshi.adapter(CloudEffectRemote::class.java).fromJson(json)

    /**
     * A null effects list maps to an empty list rather than to null.
     */
    fun fromRemote(remote: CloudEffectsRemote): List<CloudEffectEntity> =
        remote.effects.orEmpty().asSequence().map { fromRemote(it) }.toList()

    fun toJson(effect: CloudEffectEntity): String = toRemote(effect).let(::toJson)

    /**
     * Null elements are dropped before mapping, so the result can be shorter than the input.
     */
    fun toRemote(entity: List<CloudEffectEntity>): List<CloudEffectRemote> =
        entity.asSequence().filterNotNull().map { toRemote(it) }.toList()

    fun toJson(remote: CloudEffectRemote): String =
        moshi.adapter(CloudEffectRemote::class.java).toJson(remote)

    /**
     * order is kept only when the remote value is an Int; any other value or null gives 0, while
     * layoutType, params and tags pass through unchanged.
     */
    fun fromRemote(remote: CloudEffectRemote) = CloudEffectEntity(
        category = remote.category.orEmpty(),
        contentUrl = remote.contentUrl.orEmpty(),
        created = remote.created.orEmpty(),
        imageUrl = remote.imageUrl.orEmpty(),
        layoutType = remote.layoutType,
        ledProfiles = remote.ledProfiles.orEmpty(),
        name = remote.name.orEmpty(),
        order = (remote.order as? Int) ?: 0,
        params = remote.params,
        tags = remote.tags,
        type = remote.type.orEmpty(),
        updated = remote.updated.orEmpty(),
        uuid = remote.uuid.orEmpty(),
    )

    fun toRemote(entity: CloudEffectEntity) = CloudEffectRemote(
        category = entity.category,
        contentUrl = entity.contentUrl,
        created = entity.created,
        imageUrl = entity.imageUrl,
        layoutType = entity.layoutType,
        ledProfiles = entity.ledProfiles.map { it.value },
        name = entity.name,
        order = entity.order,
        params = entity.params,
        tags = entity.tags,
        type = entity.type.name,
        updated = entity.updated,
        uuid = entity.uuid,
    )
}
