/*
 * Holds an effect's list of settings, serialized under the JSON key "settings".
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectParams(
        @Json(name = "settings")
        val settings: List<SettingEntity>
)
