/*
 * Converts custom effects between the stored CustomEffectLocal form and CustomEffectEntity, and
 * reads or writes them as JSON with the injected Moshi. Patterns are converted one by one through
 * EffectPatternMapper and copied into a mutable list in both directions. The JSON readers parse to
 * CustomEffectLocal first and then map the result. Writing an entity goes the other way: it is
 * mapped to CustomEffectLocal first and then serialized.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.file.local.customeffect.CustomEffectLocal
import com.android.app.datasource.file.mapper.EffectPatternMapper
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import javax.inject.Inject

class CustomEffectMapper @Inject constructor(
    private val moshi: Moshi,
    private val effectPatternMapper: EffectPatternMapper,
) {
    /**
     * mapNotNull drops any pattern for which effectPatternMapper.fromRemote returns null, so the
     * entity may hold fewer patterns than the source.
     */
    fun fromRemote(remote: CustomEffectLocal): CustomEffectEntity {
        return CustomEffectEntity(
            uuid = remote.uuid,
            name = remote.name,
            tags = remote.tags,
            duration = remote.duration,
            fadeType = remote.fadeType,
            patterns = remote.patterns.mapNotNull {
                (effectPatternMapper.fromRemote(it))
            }.toMutableList(),
            isReadOnly = remote.isReadOnly,
            layoutType = remote.layoutType,
            category = remote.category,
        )
    }

    /**
     * A JSON literal null gives an empty list rather than null, and each element is mapped through
     * fromRemote.
     */
    fun toEntities(json: String): List<CustomEffectEntity>? {
        val listMyData = Types.newParameterizedType(
            MutableList::class.java,
            CustomEffectLocal::class.java,
        )

        return moshi.adapter<List<CustomEffectLocal>?>(listMyData)
            .fromJson(json)
            ?.map { fromRemote(it) }
            ?: emptyList()
    }

    /**
     * Returns null when the JSON is the literal null.
     */
    fun toEntity(json: String): CustomEffectEntity? {
        return moshi.adapter(CustomEffectLocal::class.java)
            .fromJson(json)
            ?.let { fromRemote(it) }
    }

    fun toJson(entity: CustomEffectEntity): String {
        return toJson(toRemote(entity))
    }

    /**
     * Parses to the stored form only, without converting it to an entity.
     */
    fun toRemote(json: String): CustomEffectLocal? {
        return moshi.adapter(CustomEffectLocal::class.java)
            .fromJson(json)
    }

    fun toJson(remote: CustomEffectLocal): String {
        return moshi.adapter(CustomEffectLocal::class.java)
            .toJson(remote)
    }

    fun toRemote(entity: CustomEffectEntity): CustomEffectLocal {
        return CustomEffectLocal(
            uuid = entity.uuid,
            name = entity.name,
            tags = entity.tags,
            duration = entity.duration,
            fadeType = entity.fadeType,
            patterns = entity.patterns.map {
                // Unlike fromRemote, this keeps every pattern, because map does no null filtering.
                effectPatternMapper.toRemote(it)
            }.toMutableList(),
            isReadOnly = entity.isReadOnly,
            layoutType = entity.layoutType,
            category = entity.category,
        )
    }
}
