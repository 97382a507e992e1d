/*
 * Holds one device's online flag from JSON, null when the key is missing.
 */
package com.android.app.datasource.api.remote.runtime.objectdetail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRemote(
    @Json(name = "online")
    val online: Boolean? = null
)
