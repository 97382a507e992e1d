/*
 * Gson-mapped timer reply with three nullable Long values from time_now, time_off and time_on.
 */
package com.dorvonix.model.network.response

import com.google.gson.annotations.SerializedName

data class GetTimerResponse @JvmOverloads constructor(
        @SerializedName("time_now")  var timeNow: Long? = null,
        @SerializedName("time_off")  var timeOff: Long? = null,
        @SerializedName("time_on")   var timeOn: Long? = null)
{ }
