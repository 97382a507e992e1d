/*
 * Gson writes each protocol as the string of its number, which equals protocol. For example, WPA2
 * is "3".
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

enum class SecurityProtocol(val protocol: Int)
{
    @SerializedName("0")
    OPEN(0),

    @SerializedName("1")
    WEP(1),

    @SerializedName("2")
    WPA(2),

    @SerializedName("3")
    WPA2(3),

    @SerializedName("4")
    WPAWPA2(4)

}
