/*
 * Holds six optional integer properties, each defaulting to null, that Moshi reads and writes
 * under JSON keys spelled the same as the property names.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedDriverParamsRequest(

    @Json(name = "t0h")
    var t0h: Int? = null,

    @Json(name = "t0l")
    var t0l: Int? = null,

    @Json(name = "t1h")
    var t1h: Int? = null,

    @Json(name = "t1l")
    var t1l: Int? = null,

    @Json(name = "tendh")
    var tendh: Int? = null,

    @Json(name = "tendl")
    var tendl: Int? = null
)
