/*
 * Network modes, which Gson writes as the string of their mode number.
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class NetworkMode(val mode: Int)
{
    @SerializedName("1")
    STATION(1),

    @SerializedName("2")
    SOFTAP(2),

    @SerializedName("3")
    MIXED(3)
}
