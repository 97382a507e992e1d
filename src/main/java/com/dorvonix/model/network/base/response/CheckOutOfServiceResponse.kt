/*
 * Gson fills these nullable fields from the JSON "code" and "msg" keys.
 */
package com.dorvonix.model.network.base.response

import com.google.gson.annotations.SerializedName

data class CheckOutOfServiceResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("msg")
    var msg: String?
)
