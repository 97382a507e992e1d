/*
 * Pairs a nullable CloudObjectRemote under the key "device" with a nullable integer under the key
 * "part".
 */
package com.android.app.datasource.api.remote.twobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevicePartRemote(
    @Json(name = "device")
    var device: CloudObjectRemote? = null,

    @Json(name = "part")
    var part: Int? = null
)
