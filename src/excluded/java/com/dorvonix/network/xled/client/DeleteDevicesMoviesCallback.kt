package com.dorvonix.network.xled.client

import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice

import kotlin.jvm.internal.Ref

/**
 * One instance per device shares the counter. Every success lowers it by one; an error drops it below zero.
 */
class DeleteDevicesMoviesCallback(private val counter: Ref.IntRef, private val device: DorvonixDevice, private val listener: NetworkClient.GenericResponseListener?) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        counter.element = -1
        listener?.onError(exception)
    }

    override fun onSuccess() {
        // Success reaches the listener only when the count hits zero. Each error is forwarded at
        // once.
        counter.element--
        if (counter.element == 0) {
            Logger.getInstance().log("DELETEMOVIES", "Delete movies success for device " + device.toString() + " id: " + device.deviceBssid, LogLevel.DEBUG)
            listener?.onSuccess()
        }
    }
}
