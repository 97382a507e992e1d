/*
 * Aggregates the results of the uploads started by UploadLayoutsAction through their shared
 * counter. Each error lowers the counter and is forwarded at once, and success is forwarded once a
 * success brings the counter to exactly zero.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import kotlin.jvm.internal.Ref

class UploadLayoutsListener(
    private val count: Ref.IntRef,
    private val listener: NetworkClient.GenericResponseListener?
) : NetworkClient.GenericResponseListener {

    override fun onError(exception: Exception?) {
        count.element -= 1
        Logger.getInstance().log("UPLOADLAYOUT", "Upload layout error : ${exception?.stackTrace?.let { MappingUtils.toJson(it) }}", LogLevel.DEBUG)
        listener?.onError(exception)
    }

    override fun onSuccess() {
        count.element -= 1
        // The check uses equality, so once an error has taken the count to zero or below,
        // onSuccess is never called.
        if (count.element == 0) {
            Logger.getInstance().log("UPLOADLAYOUT", "Upload layout success", LogLevel.DEBUG)
            listener?.onSuccess()
        }
    }
}
