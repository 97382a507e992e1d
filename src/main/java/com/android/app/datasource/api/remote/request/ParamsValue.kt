/*
 * Carries a nullable tolerance integer under JSON key tolerance, with no default value.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParamsValue (
    @Json(name = "tolerance")
    val tolerance: Int?
)
