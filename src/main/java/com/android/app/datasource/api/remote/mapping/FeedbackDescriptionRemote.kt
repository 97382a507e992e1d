/*
 * Holds optional color and descr strings from a JSON object, each null when missing.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackDescriptionRemote(
  @param:Json(name = "color") val color: String? = null,
  @param:Json(name = "descr") val descr: String? = null,
)
