package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** カラーエフェクト DTO */
@JsonClass(generateAdapter = true)
data class EffectColorLocal(
    @Json(name = "color")
    var color: String? = null,

    /** カラーリスト */
    @Json(name = "normalized_values")
    var normalizedValues: List<EffectColorNormalizedValueLocal>? = null,

    @Json(name = "x")
    var x: Float? = null,
    @Json(name = "y")
    var y: Float? = null,
    @Json(name = "z")
    var z: Float? = null,
    @Json(name = "w")
    var w: Float? = null,
)
