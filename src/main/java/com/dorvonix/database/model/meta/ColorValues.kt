/*
 * JSON model with three optional float components keyed "h", "sv" and "w".
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorValues(
	@Json(name="h") var h: Float? = null,
	@Json(name="sv") var sv: Float? = null,
	@Json(name="w") var w: Float? = null
)
