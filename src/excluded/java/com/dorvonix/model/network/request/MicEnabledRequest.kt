/*
 * Gson body with a single nullable integer under the key mic_enabled.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class MicEnabledRequest(
    @SerializedName("mic_enabled")
    var micEnabled: Int? = null
)
