/*
 * Converts microphone filter settings between the Moshi-read remote class and the entity, copying
 * each field with no defaults or checks.
 */
package com.android.app.datasource.api.mapper

import com.android.app.datasource.api.remote.MicFiltersRemote
import com.android.app.entity.effect.MicFiltersEntity
import com.squareup.moshi.Moshi
import javax.inject.Inject

class MicFiltersMapper @Inject constructor(
    val moshi: Moshi,
) {

    /**
     * Returns null when the JSON is the literal null, because the adapter then yields null.
     * Malformed JSON makes the adapter throw.
     */
    fun fromJson(json: String): MicFiltersEntity? =
        moshi.adapter(MicFiltersRemote::class.java).fromJson(json)?.let { fromRemote(it) }

    fun toRemote(entity: MicFiltersEntity) =
        MicFiltersRemote(
            filters = entity.filters,
            brightnessDepth = entity.brightnessDepth,
            hueDepth = entity.hueDepth,
            saturationDepth = entity.saturationDepth,
            silenceThreshold = entity.silenceThreshold,
            activeRange = entity.activeRange
        )

    fun fromRemote(remote: MicFiltersRemote) =
        MicFiltersEntity(
            filters = remote.filters,
            brightnessDepth = remote.brightnessDepth,
            hueDepth = remote.hueDepth,
            saturationDepth = remote.saturationDepth,
            silenceThreshold = remote.silenceThreshold,
            activeRange = remote.activeRange
        )
}
