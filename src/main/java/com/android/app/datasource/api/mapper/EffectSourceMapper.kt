/*
 * Converts effect source records between the domain entity and the remote form used by the API.
 * Nested effect params travel remotely as a JSON string: Moshi parses or writes that string, and
 * EffectSourceParamsMapper converts between the remote and entity params. Tags are one
 * comma-joined string remotely and a list in the entity.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.EffectSourceParamsRemote
import com.android.app.datasource.api.remote.request.EffectSourceRemote
import com.android.app.entity.EffectLayoutType
import com.android.app.entity.EffectSourceEntity
import com.android.app.entity.Led
import com.android.app.entity.effect.EffectSourceParamsEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class EffectSourceMapper @Inject constructor(
    private val moshi: Moshi,
    private val effectSourceParamsMapper: EffectSourceParamsMapper
) {

    /**
     * Layout types go through EffectLayoutType.valueOf, which throws IllegalArgumentException for
     * a name with no matching constant. Params stay null when the remote string is absent or Moshi
     * parses it to null. Tags "a,b" split into ["a", "b"].
     */
    fun fromRemote(remote: EffectSourceRemote) = EffectSourceEntity(
        content = remote.content,
        layoutType = remote.layoutType?.map { EffectLayoutType.valueOf(it) },
        ledProfiles = remote.ledProfiles?.map { Led.Profile.fromString(it) },
        name = remote.name,
        type = remote.type.orEmpty(),
        uuid = remote.uuid,
        category = remote.category,
        effectParams = remote.params?.let { moshi.adapter(EffectSourceParamsRemote::class.java).fromJson(it) }
            ?.let { effectSourceParamsMapper.fromRemote(it) },
        effectTags = remote.tags?.split(",")
    )

    /**
     * Serializes through toRemote, so the JSON has the remote field names and shapes.
     */
    fun toJson(entity: EffectSourceEntity): String =
        moshi.adapter(EffectSourceRemote::class.java).toJson(toRemote(entity))

    /**
     * The remote type is taken from the name of entity.type_2, not from entity.type, and layout
     * types are written from each value's type property.
     */
    fun toRemote(entity: EffectSourceEntity) = EffectSourceRemote(
        content = entity.content,
        layoutType = entity.layoutType?.map { it.type },
        ledProfiles = entity.ledProfiles?.map { it.value },
        name = entity.name,
        params = entity.effectParams?.let { effectSourceParamsMapper.toRemote(it) }
            ?.let { moshi.adapter(EffectSourceParamsRemote::class.java).toJson(it) },
        tags = entity.effectTags?.joinToString(","),
        type = entity.type_2.name,
        uuid = entity.uuid,
        category = entity.category
    )
}
