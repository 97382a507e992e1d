/*
 * Awaits the gestalt request and reports the result through callback; on success the body first
 * goes through ProductManager.doFilter with the application's base context, so callers receive the
 * filtered response rather than the raw one.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.extension.getBodyNullable
import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.network.xled.client.XLedResource
import kotlinx.coroutines.Deferred

internal suspend fun gestalt(
        deferred: Deferred<retrofit2.Response<GestaltResponse>>,
        callback: (XLedResource<GestaltResponse>) -> Unit,
) {
    try {
        val response = deferred.await()
        // getBodyNullable may return null, and that case, like any code other than 1000, ends in
        // errorWithCode.
        val body = response.getBodyNullable()
        if (body != null && body.code?.toInt() == 1000) {
            callback.invoke(
                    XLedResource.success(
                            ProductManager.getInstance().doFilter(DorvonixApplication.instance.baseContext, body)
                    )
            )
        } else {
            callback.invoke(XLedResource.errorWithCode(body?.code))
        }
    } catch (exception: Exception) {
        Logger.getInstance().log(
                "NetworkError",
                "NetworkCallError /xmusic/v1/gestalt message : ${exception.message} with stacktrace ${exception.stackTrace.toJson()}",
                LogLevel.ERROR,
        )
        callback.invoke(XLedResource.error("NetworkCallError /xmusic/v1/gestalt"))
    }
}
