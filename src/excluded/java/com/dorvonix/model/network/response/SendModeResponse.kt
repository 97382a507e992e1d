/*
 * Gson target for a send mode reply, holding a status code.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.SendMode

/**
 * Both properties default to null, so Kotlin also gives the class a no-argument constructor.
 */
data class SendModeResponse(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("sendmode")
    var sendMode: SendMode? = null
)
