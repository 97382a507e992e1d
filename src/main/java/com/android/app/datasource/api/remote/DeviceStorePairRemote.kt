/*
 * Holds the format, num, key, value and code fields of a JSON object; each property is nullable
 * and defaults to null, so any key may be absent.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceStorePairRemote(
    @Json(name = "format")
    var format: String? = null,
    @Json(name = "num")
    var num: Int? = null,
    @Json(name = "key")
    var key: String? = null,
    @Json(name = "value")
    var value: String? = null,
    @Json(name = "code")
    var code: Int? = null
)
