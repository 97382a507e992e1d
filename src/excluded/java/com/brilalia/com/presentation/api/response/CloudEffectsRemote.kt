/*
 * Wraps the effects array. Unlike each entry's fields, this list is non-null and required.
 */
package com.brilalia.com.presentation.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudEffectsRemote (
	@Json(name = "effects") var effects : List<CloudEffectRemote>
)
