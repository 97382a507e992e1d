/*
 * Gson model of a reply giving a status code and the current driverset_id as an integer.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetCurrentDriverSetResponse(
        @SerializedName("code")
        var code: Int?,
        @SerializedName("driverset_id")
        var driversetId: Int?
)
