/*
 * Carries a result code and a frame count, read from JSON by Gson.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class MovieFullResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("frames_number")
    var framesNumber: Int?
)
