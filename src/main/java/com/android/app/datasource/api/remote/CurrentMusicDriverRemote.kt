/*
 * Holds the code, handle, unique_id and action fields of a JSON object, each optional and null by
 * default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentMusicDriverRemote(
  @Json(name = "code")
  var code: Int? = null,
  @Json(name = "handle")
  var handle: Int? = null,
  @Json(name = "unique_id")
  var uniqueId: String? = null,
  @Json(name = "action")
  var action: String? = null
)
