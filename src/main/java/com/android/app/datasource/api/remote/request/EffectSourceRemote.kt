/*
 * Remote effect record whose fields all accept null. The seven fields from content to type default
 * to null, while uuid and category must be passed to the constructor, though they may be null.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSourceRemote(
    @Json(name = "sourceContent")
    var content: String? = null,
    @Json(name = "layoutType")
    var layoutType: List<String>? = null,
    @Json(name = "ledProfiles")
    var ledProfiles: List<String>? = null,
    @Json(name = "name")
    var name: String? = null,
    @Json(name = "params")
    var params: String? = null,
    @Json(name = "tags")
    var tags: String? = null,
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "uuid")
    var uuid: String?,
    @Json(name = "category")
    var category: String?
)
