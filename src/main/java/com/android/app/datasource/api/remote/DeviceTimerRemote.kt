/*
 * Holds a device timer read from JSON: three Long time values, a tz string and a code, each
 * nullable and null by default.
 */
package com.android.app.datasource.api.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTimerRemote(
  @Json(name = "time_now")
  var timeNow: Long? = null,
  @Json(name = "time_on")
  var timeOn: Long? = null,
  @Json(name = "time_off")
  var timeOff: Long? = null,
  @Json(name = "tz")
  var tz: String? = null,
  @Json(name = "code")
  var code: Int? = null
)
