/*
 * Moshi-mapped shape of an effect source's parameters: a layout id, a settings list, a mode, a
 * minimum size and transforms keyed by string, with every field optional and defaulting to null.
 */
package com.android.app.datasource.api.remote

import com.android.app.entity.effect.EffectModeType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSourceParamsRemote(
    @Json(name = "layoutUUID")
    val layoutUUID: String? = null,
    @Json(name = "settings")
    val settings: List<EffectSettingRemote>? = null,
    @Json(name = "mode")
    val mode: EffectModeType? = null,
    @Json(name = "minSize")
    val minSize: EffectSizeRemote? = null,
    @Json(name = "transform")
    val transform: Map<String, EffectTransformRemote>? = null,
)
