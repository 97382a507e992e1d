/*
 * Holds the "ap", "code", "mode" and "station" values of a JSON response. Each one is nullable and
 * null by default, so an absent key leaves its property null.
 */
package com.android.app.datasource.api.remote.response

import com.android.app.datasource.api.remote.Ap
import com.android.app.datasource.api.remote.Station
import com.android.app.datasource.api.remote.device.NetworkModeRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkStatusResponse(
    @Json(name = "ap") var ap: Ap? = null,
    @Json(name = "code") var code: Int? = null,
    @Json(name = "mode") var mode: NetworkModeRemote? = null,
    @Json(name = "station") var station: Station? = null
)
