/*
 * Request body sending current, on and off times as nullable Longs with a zone string.
 */
package com.dorvonix.model.network.request

import com.google.gson.annotations.SerializedName

data class TimerRequest(
    @SerializedName("time_now") var timeNow: Long?,
    @SerializedName("time_on") var timeOn: Long?,
    @SerializedName("time_off") var timeOff: Long?,
    @SerializedName("tz") var timeZone: String?
)
