/*
 * Handles the result of one layout upload and retries on failure using a shared attempt counter.
 * Each error lowers ref. While ref stays at zero or above, it calls
 * NetworkClient.uploadLayoutWithRetry again with the same client, layout and outer listener. Once
 * ref drops below zero, the error is logged and passed on. Success is logged and forwarded at
 * once.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DeviceLayout
import kotlin.jvm.internal.Ref

class RetryUploadListener(
    private val client: XLedClient?,
    private val listener: NetworkClient.GenericResponseListener,
    private val ref: Ref.IntRef,
    private val layout: DeviceLayout
) : NetworkClient.GenericResponseListener {

    // Retries the upload while attempts remain, otherwise reports the error
    override fun onError(exception: Exception?) {
        ref.element = ref.element - 1
        // Example: ref at 1 becomes 0 and triggers a retry with 0, while ref at 0 becomes -1 and
        // the error is reported.
        if (ref.element >= 0) {
            NetworkClient.uploadLayoutWithRetry(client, layout, ref.element, listener)
        } else {
            Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUT -> Upload layout error on device with mac : ${client?.bssid} error : ${exception?.message} \n ${exception?.stackTrace?.let { MappingUtils.toJson(it) }}", LogLevel.DEBUG)
            listener.onError(exception)
        }
    }

    override fun onSuccess() {
        Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUT -> Upload layout success on device ${client?.bssid}", LogLevel.INFO)
        listener.onSuccess()
    }
}
