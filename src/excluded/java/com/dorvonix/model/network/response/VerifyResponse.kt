/*
 * Gson-mapped verification response with a nullable "code"; token sits outside the constructor.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class VerifyResponse(
    @SerializedName("code")
    var code: Int?
) {
    /**
     * With no annotation, Gson maps this from the JSON key "token".
     */
    var token: String? = null
}
