/*
 * Gson target for a network scan reply, holding a status code and the networks found.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class NetworkScanResultsResponse(
    @SerializedName("code")
    var code: Int?,
    @SerializedName("networks")
    var networks: List<Network>?
)
