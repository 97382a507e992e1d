/*
 * Holds a nullable slider type and float value, stored under the JSON keys type and value.
 */
package com.android.app.datasource.file.local.customeffect

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectColorNormalizedValueLocal(
    @Json(name = "type") var type: SliderTypeLocal? = null,
    @Json(name = "value") var value: Float? = null
)
