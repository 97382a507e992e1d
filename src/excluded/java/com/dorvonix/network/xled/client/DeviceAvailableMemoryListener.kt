/*
 * Turns a stored-movies response into the percentage of free frames plus the rounded maximum
 * capacity, or null on error or unusable data.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.network.response.GetAllMoviesResponse
import kotlin.math.roundToInt

class DeviceAvailableMemoryListener(private val callback: (Pair<Int, Int>?) -> Unit) : NetworkClient.GetAllStoredMoviesListener {
    override fun onError(exception: Exception?) {
        callback.invoke(null)
    }

    override fun onSuccess(response: GetAllMoviesResponse?) {
        val maxCapacity = response?.maxCapacity
        val availableFrames = response?.availableFrames
        // Requiring capacity above zero avoids dividing by zero. Example: 250 available of 1000
        // gives 25.0, so the pair is (25, 1000).
        if (maxCapacity != null && availableFrames != null && maxCapacity > .0) {
            val result = availableFrames / maxCapacity * 100.0
            callback.invoke(Pair(result.roundToInt(), maxCapacity.roundToInt()))
        } else {
            callback.invoke(null)
        }
    }
}
