/*
 * Remote JSON model of a device port: its id from "port_id", a list of mirror ints and nested
 * string configs, each optional.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceConfigPortRemote(
    @Json(name="port_id") val portId: Int? = null,
    val mirrors: List<Int>? = null,
    val strings: List<DeviceConfigStringRemote>? = null
)
