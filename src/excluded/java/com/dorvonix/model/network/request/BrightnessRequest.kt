/*
 * Gson request body for brightness; by default mode is enabled, type is "A" and value is unset.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.BrightnessMode

data class BrightnessRequest @JvmOverloads constructor(
    @SerializedName("mode") var mode: BrightnessMode? = BrightnessMode.ENABLED,
    @SerializedName("type") var type: String? = "A",
    @SerializedName("value") var value: Int? = null
)
