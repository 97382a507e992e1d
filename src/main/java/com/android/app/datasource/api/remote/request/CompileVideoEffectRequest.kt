/*
 * Holds six nullable values that CompileVideoEffectRequestJsonAdapter reads from and writes to a
 * JSON object under the names shown.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.twobject.CloudLayoutRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only sourceUUID has no default, so callers must always pass it, even as null; the other five
 * default to null.
 */
@JsonClass(generateAdapter = true)
data class CompileVideoEffectRequest(
  @Json(name = "capacity") val capacity: Int? = null,
  @Json(name = "fps") val fps: Int? = null,
  @Json(name = "layout") val layout: CloudLayoutRemote? = null,
  @Json(name = "ledProfile") val ledProfile: String? = null,
  @Json(name = "params") val params: ParamsRemote? = null,
  @Json(name = "sourceUUID") val sourceUUID: String?,
)
