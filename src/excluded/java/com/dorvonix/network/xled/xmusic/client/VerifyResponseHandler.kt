/*
 * Turns a verification response into a token result: a non-empty token is stored on the client and
 * reported as success, while missing data or a null token is reported as an error.
 */
package com.dorvonix.network.xled.xmusic.client

import com.dorvonix.model.network.response.VerifyResponse
import com.dorvonix.network.xled.client.XLedResource

internal class VerifyResponseHandler(private val client: XMusicClient, private val callback: (XLedResource<String>) -> Unit) : (XLedResource<VerifyResponse>) -> Unit {
    override fun invoke(response : XLedResource<VerifyResponse>){
        response.data?.token?.let {
            if(it.isNotEmpty()) {
                // The token is stored before the success task is handed over.
                client.token = it
                client.handleCallback(VerifySuccessTask(callback, it))
            }
        } ?: run {
            client.handleCallback(LoginVerifyTokenErrorTask(callback))
        }
    }
}
