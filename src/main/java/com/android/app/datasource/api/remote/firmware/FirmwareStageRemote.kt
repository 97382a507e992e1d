/*
 * Models one firmware stage as JSON with only a nullable image name.
 */
package com.android.app.datasource.api.remote.firmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareStageRemote(
    @Json(name = "image_name")
    var imageName: String?
)
