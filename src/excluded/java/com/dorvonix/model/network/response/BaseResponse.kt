/*
 * Gson model for a response that carries only the numeric code field.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class BaseResponse(
        @SerializedName("code")
        var code: Int?
)
