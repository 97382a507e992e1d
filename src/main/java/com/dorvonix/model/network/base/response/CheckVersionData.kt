/*
 * Holds version-check flags read by Gson from the "isForbidden" and "hard" JSON keys.
 */
package com.dorvonix.model.network.base.response

import com.google.gson.annotations.SerializedName

data class CheckVersionData(
    @SerializedName("isForbidden")
    var isForbidden: Boolean?,
    @SerializedName("hard")
    var hard: Boolean = false
)
