/*
 * Gson-mapped reply with a status code and a bpm reading.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MicStatsResponse(
    @SerializedName("code") var code: Int? = null,
    @SerializedName("bpm") var bpm: Double? = null
)
