/*
 * Holds a status record whose six fields are all nullable and mutable. Each @Json name equals its
 * property name, so JSON keys map unchanged.
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(
    @Json(name = "appStatus")
    var appStatus: Boolean?,
    @Json(name = "brightness")
    var brightness: Int?,
    @Json(name = "created")
    var created: String?,
    @Json(name = "hue")
    var hue: Int?,
    @Json(name = "status")
    var status: Boolean?,
    @Json(name = "updated")
    var updated: String?
)
