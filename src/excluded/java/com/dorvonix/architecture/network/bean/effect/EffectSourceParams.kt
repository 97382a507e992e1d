/*
 * Gson model that holds a single layout UUID under the key layoutUUID.
 */
package com.dorvonix.architecture.network.bean.effect

import com.google.gson.annotations.SerializedName

data class EffectSourceParams(
        @SerializedName("layoutUUID")
        val layoutUUID: String
)
