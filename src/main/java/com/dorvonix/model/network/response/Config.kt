/*
 * Pairs a ConfigMode, read from the JSON mode string, with an integer value.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Config(
        @SerializedName("mode")
        var mode: ConfigMode?,
        @SerializedName("value")
        var value: Int?
)
