/*
 * Holds one nullable string, mapped to the JSON key "identifier", which defaults to null.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentifierData(
    @Json(name = "identifier")
    var identifier: String? = null
)
