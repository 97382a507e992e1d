/*
 * Describes an effect source in which type is the only non-null value, and only effectTags falls
 * back to a default (null) when it is omitted.
 */
package com.android.app.datasource.api.remote

import com.android.app.entity.EffectLayoutType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectSourceRemote(
    var content: String?,
    var layoutType: List<EffectLayoutType>?,
    var ledProfiles: List<String>?,
    var name: String?,
    var type: String,
    var uuid: String?,
    var effectParams: EffectSourceParamsRemote?,
    var effectTags: List<String>? = null
)
