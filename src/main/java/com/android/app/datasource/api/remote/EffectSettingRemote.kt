/*
 * Holds one effect setting as exchanged in JSON: an integer range with a default, profile and
 * option lists, and string labels. Every property is mutable and has a default, so absent keys
 * fall back, and defaultStringValue uses its own name as its key.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSettingRemote(
    @Json(name = "compatibleProfiles")
    var compatibleProfiles: List<String>? = null,
    @Json(name = "defaultValue")
    var defaultValue: Int = 0,
    @Json(name = "maxValue")
    var maxValue: Int = 0,
    @Json(name = "minValue")
    var minValue: Int = 0,
    @Json(name = "options")
    var options: List<Any>? = null,
    @Json(name = "paramName")
    var paramName: String = "",
    @Json(name = "space")
    var space: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "type")
    var type: String = "",
    var defaultStringValue: String? = null,
)
