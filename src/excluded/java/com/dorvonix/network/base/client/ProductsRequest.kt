/*
 * Fetches the product list for a token and URL on IO coroutines and hands back either the response
 * or null through client.handleCallback. One coroutine starts the call with async, and a second
 * awaits it, so a failed call reaches the inner catch while a failure creating the coroutines
 * reaches the outer one. Each failure path retries at most once, because the retry is built with
 * retry false.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.MappingUtils
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class ProductsRequest internal constructor(
    private val retry: Boolean,
    private val client: BaseClient,
    private val token: String,
    private val function: (List<Product>?) -> Unit,
    callback: ProductsCallback,
) : RedirectNetworkAction<List<Product>>(callback) {

    override fun onPerformRequest(url: String?, callback: (Response<List<Product>>) -> Unit) {
        try {
            // With a SupervisorJob, a failing async child does not cancel the scope, so the
            // launched coroutine still runs and sees the error at await.
            val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
            val job = scope.async(Dispatchers.IO) {
                client.retrofitClient.getProducts(token, url)
            }
            scope.launch(Dispatchers.IO) {
                // A failed or thrown call is logged here, then retried once or reported as null.
                try {
                    // await rethrows any exception thrown by getProducts.
                    val response = job.await()
                    client.handleCallback { callback(response) }
                } catch (cause: Throwable) {
                    Logger.getInstance().log("NetworkError",
                        "NetworkCallError /v1/products message : ${cause.message} " +
                            "with stacktrace ${MappingUtils.toJson(cause.stackTrace)}",
                        LogLevel.ERROR)
                    if (retry) {
                        client.getProducts(false, token, function)
                    } else {
                        client.handleCallback { function(null) }
                    }
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance().log("NetworkError",
                "Error with stacktrace ${MappingUtils.toJson(throwable.stackTrace)}",
                LogLevel.ERROR)

            // One retry only: the new request has retry false, so a second setup failure is just
            // logged.
            if (retry) {
                client.getProducts(false, token, function)
            }
        }
    }
}
