/*
 * Wraps an optional CheckVersionDataRemote under the JSON key data, which is null when absent.
 */
package com.android.app.datasource.api.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class CheckVersionRemote(
  @Json(name = "data") var data: CheckVersionDataRemote? = null
)
