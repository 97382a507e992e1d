/*
 * Model for an effect source in which every field is nullable. The content property travels under
 * the JSON key sourceContent, while the other properties keep their own names.
 */
package com.brilalia.com.presentation.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSourceRemote(
    @Json(name ="sourceContent")
    var content: String?,
    @Json(name ="layoutType")
    var layoutType: List<String>?,
    @Json(name ="ledProfiles")
    var ledProfiles: List<String>?,
    @Json(name ="name")
    var name: String?,
    @Json(name ="params")
    var params: String?,
    @Json(name ="type")
    var type: String?,
    @Json(name ="uuid")
    var uuid: String?
)
