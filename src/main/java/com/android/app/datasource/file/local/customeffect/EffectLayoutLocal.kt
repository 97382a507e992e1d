/*
 * Holds layout settings: aspect ratio, coordinate list, grid, ARGB and synthesized flags, and
 * source and geometry strings. All are nullable with null defaults, so any key may be absent, and
 * only gridLayout and useARGB can be reassigned.
 */
package com.android.app.datasource.file.local.customeffect

import com.android.app.datasource.api.remote.CoordinateRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectLayoutLocal(
    @Json(name = "aspectRatio") val aspectRatio: Float? = null,
    @Json(name = "coordinates") val coordinates: List<CoordinateRemote>? = null,
    @Json(name = "gridLayout") var gridLayout: Boolean? = null,
    @Json(name = "useARGB") var useARGB: Boolean? = null,
    @Json(name = "synthesized") val synthesized: Boolean? = null,
    @Json(name = "source") val source: String? = null,
    @Json(name = "geometry") val geometry: String? = null,
)
