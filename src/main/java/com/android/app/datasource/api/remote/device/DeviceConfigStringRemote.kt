/*
 * Holds a start and length pair read from JSON; either may be absent.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceConfigStringRemote(
    val start: Int? = null,
    val len: Int? = null
)
