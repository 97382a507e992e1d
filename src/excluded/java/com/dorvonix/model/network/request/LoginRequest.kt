/*
 * Gson body sending one nullable challenge string under the key challenge.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("challenge")
    var challenge: String?
)
