package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import kotlin.jvm.internal.Ref

/**
 * Listener for reporting the set group master log information
 */
internal class SetGroupMasterLogListener(
    private val device: DorvonixDevice,
    private val counter: Ref.IntRef,
    private val master: DorvonixDevice,
    private val listener: NetworkClient.GenericResponseListener?,
    private val client: XLedClient,
) : NetworkClient.GenericResponseListener {
    /**
     * The counter is shared by all devices of the group; an error moves it below zero so success is
     * never reported, and reports to the caller at once.
     */
    override fun onError(exception: Exception?) {
        counter.element = -1
        Logger.getInstance().log(
            "SETGROUPMASTER",
            "Set group master error client : ${client.bssid} \n" +
                    exception?.stackTrace?.let { MappingUtils.toJson(it) },
            LogLevel.ERROR
        )
        listener?.onError(exception)
    }

    override fun onSuccess() {
        Logger.getInstance().log(
            "SETGROUPMASTER",
            "Set group master success for device $device id: ${device.deviceBssid}",
            LogLevel.INFO
        )
        // Only the callback that brings the counter to 0 logs the master and notifies success;
        // starting at 3, the third decrement does it.
        counter.element--
        if (counter.element == 0) {
            Logger.getInstance().log(
                "SETGROUPMASTER",
                "Set group master success for device $master id: ${master.uuid}",
                LogLevel.INFO
            )
            listener?.onSuccess()
        }
    }
}
