/*
 * Collects the results of the per-member layout uploads started by UploadLayoutAction through a
 * counter they all share. Every error lowers the counter, is logged and is forwarded, so listener
 * can receive several onError calls. Success is forwarded only when a success brings the counter
 * to exactly zero.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import kotlin.jvm.internal.Ref

class UploadLayoutListener(
    private val count: Ref.IntRef,
    private val device: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener?
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        count.element -= 1
        Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUT -> Upload layout error on device $device id: ${device.deviceBssid} error : ${exception?.message} \n ${exception?.stackTrace?.let { MappingUtils.toJson(it) }}", LogLevel.ERROR)
        listener?.onError(exception)
    }

    override fun onSuccess() {
        count.element -= 1
        // With a count of 2, a success followed by an error leaves the count at 0 after the error,
        // and onSuccess is never called.
        if (count.element == 0) {
            Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUT -> Upload layout success on device $device id: ${device.deviceBssid}", LogLevel.DEBUG)
            listener?.onSuccess()
        }
    }
}
