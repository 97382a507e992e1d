/*
 * Gson body with one nullable integer under the key enabled.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class MusicEnabledRequest(
        @SerializedName("enabled")
        var enabled: Int? = null
)
