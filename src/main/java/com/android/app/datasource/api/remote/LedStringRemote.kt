/*
 * Maps JSON keys first_led_id and length to nullable Ints that default to null.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LedStringRemote(
    @Json(name = "first_led_id")
    var firstLedId: Int? = null,
    @Json(name = "length")
    var length: Int? = null,
)
