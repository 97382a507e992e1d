/*
 * Reads active and enabled as Int values, plus a code, from a JSON response through Gson.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MusicEnabledResponse(
    @SerializedName("active")
    var active: Int?,
    @SerializedName("code")
    var code: Int?,
    @SerializedName("enabled")
    var enabled: Int?
)
