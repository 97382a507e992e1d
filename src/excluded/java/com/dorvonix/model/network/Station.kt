/*
 * Gson model of a station's network settings and connection state; @SerializedName binds each
 * property to its JSON key, so encPassword reads and writes the key encpassword.
 */
package com.dorvonix.model.network

import com.google.gson.annotations.SerializedName

data class Station @JvmOverloads constructor(
    @SerializedName("gw")
    var gw: String? = null,
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("mask")
    var mask: String? = null,
    @SerializedName("ssid")
    var ssid: String? = null,
    @SerializedName("encssid")
    var encssid: String? = null,
    @SerializedName("bssid")
    var bssid: String? = null,
    @SerializedName("mac")
    var mac: String? = null,
    @SerializedName("status")
    var status: Status? = null,
    @SerializedName("dhcp")
    var dhcp: Int? = null,
    @SerializedName("encpassword")
    var encPassword: String? = null
)
