/*
 * Gson-mapped reply carrying a status code and an integer microphone-enabled flag.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MicEnabledResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("mic_enabled") var micEnabled: Int? = null
)
