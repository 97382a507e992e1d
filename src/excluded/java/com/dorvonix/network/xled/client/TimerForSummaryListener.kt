/*
 * Adapts a timer listener into a callback: success builds a Timer from the response's on and off
 * times, and an error passes null.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetTimerResponse
import com.dorvonix.model.network.response.Timer

class TimerForSummaryListener(private val callback: (Timer?) -> Unit) : NetworkClient.TimerResponseListener {
    override fun onError(exception: Exception?) {
        callback.invoke(null)
    }

    override fun onSuccess(response: GetTimerResponse?) {
        val timeOn = response?.timeOn
        val timeOff = response?.timeOff
        // A null response gives a Timer with both times null rather than a null Timer.
        val result = Timer(timeOff = timeOff, timeOn = timeOn)
        callback.invoke(result)
    }
}
