/*
 * Carries one nullable device name, serialized under the JSON key name.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetDeviceNameRequest(

    @Json(name = "name")
    var name: String?
)
