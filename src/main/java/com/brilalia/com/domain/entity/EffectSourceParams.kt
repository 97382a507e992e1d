/*
 * Immutable JSON payload holding one required layout UUID, mapped by Moshi.
 */
package com.brilalia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSourceParams(
    @Json(name = "layoutUUID")
    val layoutUUID: String
)
