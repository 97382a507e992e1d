/*
 * One LED string segment, given by its first LED id and a length, both optional.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedString(
    @Json(name = "first_led_id") var firstLedId: Int? = null,
    @Json(name = "length") var length: Int? = null,
)
