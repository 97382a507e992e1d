/*
 * Holds one device entry decoded from JSON by Moshi, with every field nullable and null when its
 * key is absent.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * type is Any?, so it keeps whatever JSON value arrives, whether string, number, object or list.
 */
@JsonClass(generateAdapter = true)
data class DevicesItemRemote(
    @Json(name = "ledProfile")
    val ledProfile: String? = null,

    @Json(name = "part")
    val part: Int? = null,

    @Json(name = "ledCount")
    val ledCount: Int? = null,

    @Json(name = "family")
    val family: Int? = null,

    @Json(name = "type")
    val type: Any? = null,

    @Json(name = "objectId")
    val objectId: Int? = null,

    @Json(name = "mac")
    val mac: String? = null
)
