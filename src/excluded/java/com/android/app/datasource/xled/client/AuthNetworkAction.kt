/*
 * Adds a token check ahead of a network action: the request runs on the default dispatcher only
 * after the client's checkAndObtainToken step. A result that isToRetry flags triggers one more
 * full token-check-and-request pass before the constructor callback receives the outcome. The two
 * overloads differ only in the client type.
 */
package com.android.app.datasource.xled.client

import com.android.app.DorvonixApplication
import com.android.app.datasource.xled.xmusic.client.XMusicClient
import com.android.app.utils.doAsync
import com.squareup.moshi.Moshi

abstract class AuthNetworkAction<T>(moshi: Moshi, callback: (XLedResource<T>) -> Unit) : NetworkAction<T>(moshi, callback) {

    fun checkTokenAndPerformRequest(client: XLedClient, retry: Boolean = true) {
        doAsync(DorvonixApplication.defaultDispatcher) {
            client.checkAndObtainToken(callback) {
                performRequest { resource ->
                    resource.isToRetry(retry).let { isToRetry ->
                        if (isToRetry) {
                            // Passing false bounds this to one repeat, because on the second pass
                            // isToRetry is always false and the result goes to callback.
                            checkTokenAndPerformRequest(client, false)
                        } else {
                            callback(resource)
                        }
                    }
                }
            }
        }
    }

    fun checkTokenAndPerformRequest(client: XMusicClient, retry: Boolean = true) {
        doAsync(DorvonixApplication.defaultDispatcher) {
            client.checkAndObtainToken(callback) {
                performRequest { resource ->
                    resource.isToRetry(retry).let { isToRetry ->
                        if (isToRetry) {
                            checkTokenAndPerformRequest(client, false)
                        } else {
                            callback(resource)
                        }
                    }
                }
            }
        }
    }
}
