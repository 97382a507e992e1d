/*
 * Holds optional counts and one refinement flag read from JSON; every property defaults to null,
 * so absent keys decode to null.
 */
package com.android.app.datasource.api.remote.mapping

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because every parameter has a default, the generated adapter can build this even from an empty
 * object, {}.
 */
@JsonClass(generateAdapter = true)
data class ReconstructionInfoRemote(
    @Json(name = "bestRansacIteration") val bestRansacIteration: Int? = null,
    @Json(name = "discardedCount") val discardedCount: Int? = null,
    @Json(name = "inliersCount") val inliersCount: Int? = null,
    @Json(name = "isModelRefined") val isModelRefined: Boolean? = null,
    @Json(name = "originalInliersCount") val originalInliersCount: Int? = null,
    @Json(name = "ransacIterationsCount") val ransacIterationsCount: Int? = null,
    @Json(name = "reconstructedCount") val reconstructedCount: Int? = null,
    @Json(name = "validTracksCount") val validTracksCount: Int? = null
)
