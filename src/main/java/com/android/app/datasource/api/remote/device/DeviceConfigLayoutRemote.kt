/*
 * Remote JSON model of a layout that carries only an optional uuid.
 */
package com.android.app.datasource.api.remote.device

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceConfigLayoutRemote(
    val uuid: String? = null
)
