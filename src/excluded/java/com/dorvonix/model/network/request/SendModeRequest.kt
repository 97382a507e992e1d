/*
 * Wraps a nullable send-mode string under the JSON key sendmode.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class SendModeRequest(
    @SerializedName("sendmode") var sendMode: String? = null
)
