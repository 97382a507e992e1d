/*
 * Gson body for network status: an integer mode plus optional access point and station objects,
 * each nullable and null by default.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName
import com.dorvonix.model.network.Ap
import com.dorvonix.model.network.Station

data class NetworkStatusRequest @JvmOverloads constructor(
    @SerializedName("mode")
    var mode: Int? = null,
    @SerializedName("ap")
    var ap: Ap? = null,
    @SerializedName("station")
    var station: Station? = null
)
