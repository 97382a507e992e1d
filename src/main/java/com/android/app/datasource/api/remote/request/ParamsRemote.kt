/*
 * Carries optional duration, mode and filter list parameters, each null by default, serialized
 * under same-named JSON keys.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParamsRemote (
    @Json(name = "duration")
    val duration: Int? = null,

    @Json(name = "mode")
    val mode: String? = null,

    @Json(name = "filters")
    val filters: List<FilterRemote>? = null
)
