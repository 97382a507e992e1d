/*
 * Brightness request body for Moshi, where mode defaults to ENABLED and type to "A" while value
 * stays null unless given.
 */
package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.BrightnessMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrightnessRequest @JvmOverloads constructor(
    @Json(name = "mode") var mode: BrightnessMode? = BrightnessMode.ENABLED,
    @Json(name = "type") var type: String? = "A",
    @Json(name = "value") var value: Int? = null

)
