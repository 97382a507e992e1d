/*
 * Holds one cloud effect as decoded from JSON by a Moshi-generated adapter, with every field
 * nullable and defaulted, so absent keys stay null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Properties are var, so instances can be changed after parsing; order is typed Any? and keeps
 * whatever JSON value arrives in Moshi's generic form.
 */
@JsonClass(generateAdapter = true)
data class CloudEffectRemote(
    @Json(name = "category")
    var category: String? = null,
    @Json(name = "contentUrl")
    var contentUrl: String? = null,
    @Json(name = "created")
    var created: String? = null,
    @Json(name = "imageUrl")
    var imageUrl: String? = null,
    @Json(name = "layoutType")
    var layoutType: List<String>? = null,
    @Json(name = "ledProfiles")
    var ledProfiles: List<String>? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "order")
    var order: Any? = null,
    @Json(name = "params")
    var params: String? = null,
    @Json(name = "tags")
    var tags: String? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "updated")
    var updated: String? = null,
    @Json(name = "uuid")
    var uuid: String? = null
)
