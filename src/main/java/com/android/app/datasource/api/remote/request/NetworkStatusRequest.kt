package com.android.app.datasource.api.remote.request

import com.android.app.datasource.api.remote.Ap
import com.android.app.datasource.api.remote.Station
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmOverloads

// {mode:0, ap:{channel: "3", ssid: "SSID_1234...", psw: "1234", encryption: "wep"}}
// {mode:1, station:{auth: 3, DHCP:0, ip: "192.168.1.123", Gate: "", Mask: "", psw: "1234", ssid: "SSID_5678"}}
@JsonClass(generateAdapter = true)
public data class NetworkStatusRequest @JvmOverloads constructor(
    @Json(name = "mode") var mode: Int? = null,
    @Json(name = "ap") var ap: Ap? = null,
    @Json(name = "station") var station: Station? = null
)
