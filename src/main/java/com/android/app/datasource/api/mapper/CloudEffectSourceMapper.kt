/*
 * Builds the EffectSourceRemote for upload from an EffectSourceEntity. Nested effect params are
 * mapped by EffectSourceParamsMapper and then serialized by Moshi into a JSON string. Tags are
 * joined with commas, layout types and LED profiles become their plain values, and a null in any
 * of these optional fields stays null.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.EffectSourceParamsRemote
import com.android.app.entity.EffectSourceEntity
import com.squareup.moshi.Moshi
import com.dorvonix.entities.remote.effects.EffectSourceRemote

import javax.inject.Inject

class CloudEffectSourceMapper @Inject constructor(
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val moshi: Moshi,
) {

    fun toRemote(entity: EffectSourceEntity) = EffectSourceRemote(
        content = entity.content,
        layoutType = entity.layoutType?.map { it.type },
        ledProfiles = entity.ledProfiles?.map { it.value },
        name = entity.name,
        params = entity.effectParams?.let { params ->
            effectSourceParamsMapper.toRemote(params)
        }?.let { effectSourceParamsRemote ->
            moshi.adapter(EffectSourceParamsRemote::class.java).toJson(effectSourceParamsRemote)
        },
        tags = entity.effectTags?.joinToString(","),
        type = entity.type_2.name,
        uuid = entity.uuid,
        category = entity.category
    )
}
