/*
 * Holds the saturation, brightness and hue integers of a filter, each null when its JSON key is
 * absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FiltersRemote(
    @Json(name = "saturation")
    val saturation: Int? = null,

    @Json(name = "brightness")
    val brightness: Int? = null,

    @Json(name = "hue")
    val hue: Int? = null
)
