/*
 * Pairs an action string with a unique_id; both default to null.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class SetCurrentMusicDriverRequest(
    @SerializedName("action") var action: String? = null,
    @SerializedName("unique_id") var uniqueId: String? = null
)
