/*
 * JSON model holding an optional id and nested colour values under key "c".
 */
package com.dorvonix.database.model.meta

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Color(
	@Json(name = "id") var id: String? = null,
	@Json(name = "c") var color: ColorValues? = null
)
