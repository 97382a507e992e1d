/*
 * Counts down completions shared by several group master reset calls, telling the listener once on
 * the last success or once on the first error.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import kotlin.jvm.internal.Ref

class ResetGroupMasterCounterCallback(
    private val counter: Ref.IntRef,
    private val listener: NetworkClient.GenericResponseListener?,
    private val client: XLedClient,
) : NetworkClient.GenericResponseListener {
    override fun onError(exception: Exception?) {
        Logger.instance.log("RESETGROUPMASTER", "Reset group master client : ${client.bssid} error : ${exception?.stackTrace?.toJson()}", LogLevel.ERROR)
        // Setting -1 marks failure, so later errors fail this check and later successes move away
        // from zero and never reach the listener. Example: counter 3, one error, then two
        // successes leaves -3.
        if (counter.element > 0) {
            counter.element = -1
            listener?.onError(exception)
        }
    }

    override fun onSuccess() {
        counter.element--
        if (counter.element == 0) {
            Logger.instance.log("RESETGROUPMASTER", "Reset group master success", LogLevel.INFO)
            listener?.onSuccess()
        }
    }
}
