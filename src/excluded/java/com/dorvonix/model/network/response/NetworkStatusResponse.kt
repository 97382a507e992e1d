/*
 * Gson target for a network status reply, holding a code, the network mode, and access point and
 * station details.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.Ap
import com.dorvonix.model.network.NetworkMode
import com.dorvonix.model.network.Station

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null.
 */
data class NetworkStatusResponse(
    @SerializedName("ap")
    var ap: Ap?,
    @SerializedName("code")
    var code: Int?,
    @SerializedName("mode")
    var mode: NetworkMode?,
    @SerializedName("station")
    var station: Station?
)
