/*
 * Carries one required Int, sent as JSON under the name auto_config.
 */
package com.android.app.datasource.api.remote.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceAutoConfigRequest(
  @Json(name = "auto_config") val autoConfigValue: Int,
)
