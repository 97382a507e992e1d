/*
 * Holds one network entry decoded by Gson, with channel, enc and rssi as Int and mac and ssid as
 * String, all nullable.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("channel")
    var channel: Int?,
    @SerializedName("enc")
    var enc: Int?,
    @SerializedName("mac")
    var mac: String?,
    @SerializedName("rssi")
    var rssi: Int?,
    @SerializedName("ssid")
    var ssid: String?
)
