/*
 * Turns an out-of-service response into a single onResult call, always delivered through
 * client.handleCallback: true with the server message, or false with an empty string.
 */
package com.dorvonix.network.base.client

import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.model.network.base.response.CheckOutOfServiceResponse
import retrofit2.Response

internal class CheckOutOfServiceHandler(
    private val client: BaseClient,
    private val onResult: (Boolean, String) -> Unit,
) : (Response<CheckOutOfServiceResponse>) -> Unit {
    override fun invoke(response: Response<CheckOutOfServiceResponse>) {
        // When getBodyNullable yields null, msg is null as well, so the check fails and false is
        // reported. A 503 code with an empty msg also reports false.
        RetrofitUtils.getBodyNullable(response).let { body ->
            val msg = body?.msg
            // Out of service only when a message is present and the code is 503
            if (!msg.isNullOrEmpty() && body?.code == 503) {
                client.handleCallback {
                    onResult.invoke(true, msg)
                }
            } else {
                client.handleCallback {
                    onResult.invoke(false, "")
                }
            }
        }
    }
}
