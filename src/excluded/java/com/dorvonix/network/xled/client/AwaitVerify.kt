/*
 * Awaits a deferred verify call and reports through the callback. On code 1000 it attaches the
 * caller's token to the body before reporting success. Other responses become an InvalidToken
 * error, and exceptions are logged and reported as an error naming the verify path.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.network.response.VerifyResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response

internal suspend fun Deferred<Response<VerifyResponse>>.awaitVerify(
    token: String, callback: (response: XLedResource<VerifyResponse>) -> Unit
) {
    try {
        this.await().let { response ->
            val body = RetrofitUtils.getBody(response)
            if (body != null && body.code == 1000) {
                // The body is changed in place, so the object the callback receives already holds
                // the token that was sent for verification.
                body.token = token
                callback.invoke(XLedResource.success(body))
            } else {
                // The error carries the body's code, which is null if no body was parsed, and the
                // HTTP status message from the Retrofit response.
                callback.invoke(
                    XLedResource.error(
                        data = ApiError.InvalidToken,
                        errorCode = body?.code,
                        message = response.message()
                    )
                )
            }
        }
    } catch (e: Exception) {
        Logger.getInstance().log(
            category = "NetworkError",
            message = "NetworkCallError /xled/v1/verify " +
                    "message : ${e.message} with stacktrace ${MappingUtils.toJson(e.stackTrace)}",
            level = LogLevel.ERROR
        )
        callback.invoke(XLedResource.error("NetworkCallError /xled/v1/verify"))
    }
}
