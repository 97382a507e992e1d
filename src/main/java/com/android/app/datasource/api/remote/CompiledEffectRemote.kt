/*
 * Holds one compiled effect as read from remote JSON. Every property is nullable and mutable, so a
 * key missing from the payload leaves the matching property null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * source holds a nested SourceRemote object, not a flat value.
 */
@JsonClass(generateAdapter = true)
data class CompiledEffectRemote(
    @Json(name = "contentUrl") var contentUrl: String?,
    @Json(name = "fps") var fps: Double?,
    @Json(name = "frameSize") var frameSize: Int?,
    @Json(name = "framesCount") var framesCount: Int?,
    @Json(name = "imageUrl") var imageUrl: String?,
    @Json(name = "ledProfile") var ledProfile: String?,
    @Json(name = "name") var name: String?,
    @Json(name = "source") var source: SourceRemote?,
    @Json(name = "uuid") var uuid: String?
)
