/*
 * Holds buildId and statusUrl decoded from JSON; neither has a default, so both must be passed.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompileVideoEffectRemote(
  @Json(name = "buildId")
  var buildId: String?,
  @Json(name = "statusUrl")
  var statusUrl: String?
)
