/*
 * Holds an optional version string read through Moshi, null when absent.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DvcReconstruct3dRemote(
  @param:Json(name = "version") val version: String? = null,
)
