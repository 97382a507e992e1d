/*
 * Holds an optional integer read from the JSON key code.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceCodeRemote(
  @Json(name = "code")
  var code: Int? = null
)
