/*
 * Gson model of a timer, holding the current time and the off and on times, each as a nullable
 * Long.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class Timer(
    @SerializedName("time_now")
    var timeNow: Long? = null,
    @SerializedName("time_off")
    var timeOff: Long?,
    @SerializedName("time_on")
    var timeOn: Long?
)
