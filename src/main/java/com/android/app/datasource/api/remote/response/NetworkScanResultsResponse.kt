/*
 * Holds the "code" integer and the "networks" list of NetworkRemote, and each is null when the
 * JSON leaves it out.
 */
package com.android.app.datasource.api.remote.response

import com.android.app.datasource.api.remote.NetworkRemote
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkScanResultsResponse (
    @Json(name = "code") var code : Int? = null,
    @Json(name = "networks") var networks: List<NetworkRemote>? = null
)
