/*
 * Holds a video effect compile status read from JSON; every property is nullable and has no
 * default, so the adapter leaves any missing key as null.
 */
package com.android.app.datasource.api.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class CompileVideoEffectStatusRemote(
  @Json(name = "compileTime") var compileTime: Int?,
  @Json(name = "compiledEffect") var compiledEffect: CompiledEffectRemote?,
  @Json(name = "created") var created: String?,
  @Json(name = "status") var status: String?,
  @Json(name = "updated") var updated: String?,
  @Json(name = "uuid") var uuid: String?
)
