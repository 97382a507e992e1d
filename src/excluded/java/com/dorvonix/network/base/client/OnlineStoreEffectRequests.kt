/*
 * Two helpers for the online store effects list. fetchOnlineStoreEffects performs the Retrofit
 * call with token, redirect URL and locale. awaitOnlineStoreEffects waits on an already started
 * Deferred of that call. A completed Response, successful or not, goes to onResult; a thrown
 * failure is logged and reported as onError(null), both through client.handleCallback.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.toJson
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.OnlineStoreResponse.Effect
import kotlinx.coroutines.Deferred
import retrofit2.Response

suspend fun awaitOnlineStoreEffects(
    deferred: Deferred<Response<List<Effect>>>,
    client: BaseClient,
    onResult: (Response<List<Effect>>) -> Unit,
    onError: (List<Effect>?) -> Unit
) {
    try {
        // await rethrows whatever the deferred work threw, cancellation included, so it is caught
        // below.
        val result = deferred.await()
        client.handleCallback { onResult(result) }
    } catch (e: Throwable) {
        Logger.getInstance().log(
            "NetworkError",
            "NetworkCallError /v1/effects/onlineStore message : ${e.message} with stacktrace ${e.stackTrace.toJson()}",
            LogLevel.ERROR
        )
        client.handleCallback { onError.invoke(null) }
    }
}

suspend fun fetchOnlineStoreEffects(
    client: BaseClient,
    token: String,
    url: String?,
    locale: String
): Response<List<Effect>> {
    return client.retrofitClient.getOnlineStoreEffects(
        token = token,
        redirectUrl = url,
        locale = locale
    )
}
