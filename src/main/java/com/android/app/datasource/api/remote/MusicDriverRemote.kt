/*
 * Carries one music driver record from JSON; each field stays null when its key is absent or null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MusicDriverRemote(
    @Json(name = "driverSet")
    var driverSet: Int?,
    @Json(name = "name")
    var name: String?,
    @Json(name = "UUID")
    var uuid: String?
)
