/*
 * Translates effect sources between the request model and the domain entity. On the way in,
 * strings are turned into enum values; on the way out, each enum's type string is written.
 */
package com.brilalia.com.presentation.api.mapper

import com.brilalia.com.domain.entity.EffectLayoutType
import com.brilalia.com.domain.entity.EffectSourceEntity
import com.brilalia.com.domain.entity.EffectSourceType
import com.brilalia.com.presentation.api.request.EffectSourceRemote
import javax.inject.Inject

class EffectSourceMapper @Inject constructor() {

    fun fromRemote(remote: EffectSourceRemote) =
        EffectSourceEntity(
            content = remote.content,
            layoutType = remote.layoutType?.map {
                // valueOf matches exact enum constant names and throws IllegalArgumentException
                // otherwise, so one unrecognised layout string fails the whole mapping; a null
                // list stays null.
                EffectLayoutType.valueOf(it)
            },
            ledProfiles = remote.ledProfiles,
            name = remote.name,
            type = EffectSourceType.valueOf(remote.type ?: ""),
            uuid = remote.uuid,
            effectParams = remote.params
        )

    fun toRemote(entity: EffectSourceEntity) = EffectSourceRemote(
        content = entity.content,
        layoutType = entity.layoutType?.map { it.type },
        ledProfiles = entity.ledProfiles,
        name = entity.name,
        type = entity.type.type,
        uuid = entity.uuid,
        params = entity.effectParams
    )

}
