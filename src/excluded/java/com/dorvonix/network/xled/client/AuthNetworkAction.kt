/*
 * Runs an authenticated request on the application's default dispatcher.
 * RetrofitUtils.checkAndObtainToken receives the client and the callback, and its block calls
 * performRequest. RetrofitUtils.isToRetry checks each result: when it asks for a retry, the token
 * check and the request run again with retry set to false; otherwise the result goes to the
 * callback.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.DorvonixApplication
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.RetrofitUtils
import com.dorvonix.network.xled.xmusic.client.XMusicClient

abstract class AuthNetworkAction<R>(
    callback: (XLedResource<R>) -> Unit
) : NetworkAction<R>(callback) {

    fun checkTokenAndPerformRequest(client: XLedClient, retry: Boolean = true) {
        GeneralUtils.doAsync(dispatcher = DorvonixApplication.instance.defaultDispatcher) {
            RetrofitUtils.checkAndObtainToken(client, callback) {
                performRequest {
                    // The nested call passes false, so on the second pass isToRetry decides with
                    // retry turned off.
                    if (RetrofitUtils.isToRetry(it, retry))
                        checkTokenAndPerformRequest(client, false)
                    else
                        callback.invoke(it)
                }
            }
        }
    }

    /**
     * Same flow as the XLedClient overload, but for an XMusicClient.
     */
    fun checkTokenAndPerformRequest(client: XMusicClient, retry: Boolean = true) {
        GeneralUtils.doAsync(dispatcher = DorvonixApplication.instance.defaultDispatcher) {
            RetrofitUtils.checkAndObtainToken(client, callback) {
                performRequest {
                    if (RetrofitUtils.isToRetry(it, retry))
                        checkTokenAndPerformRequest(client, false)
                    else
                        callback.invoke(it)
                }
            }
        }
    }

}
