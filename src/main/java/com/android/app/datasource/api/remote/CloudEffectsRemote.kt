/*
 * Holds a decoded effects list and a count; both are nullable and default to null when absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloudEffectsRemote(
  @Json(name = "effects")
  var effects: List<CloudEffectRemote>? = null,
  @Json(name = "count")
  var count: Int? = null
)
