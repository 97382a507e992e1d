/*
 * Declares a device client contract whose operations report results asynchronously through
 * callbacks carrying an XLedResource, with default methods that adapt those callbacks for callers
 * that need none or that use NetworkClient.GenericResponseListener.
 */
package com.android.app.datasource.xled

import com.android.app.datasource.api.remote.device.GestaltRemote
import com.android.app.datasource.api.remote.request.NetworkStatusRequest
import com.android.app.datasource.api.remote.response.BaseResponse
import com.android.app.datasource.api.remote.response.NetworkStatusResponse
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.datasource.xled.client.XLedResource

interface DeviceClient {

    fun logout() {
        // Passes a no-op callback, so the logout result is discarded.
        logout { }
    }

    fun logout(callback: (XLedResource<BaseResponse>) -> Unit)

    fun networkStatus(request: NetworkStatusRequest, networkStatusResponse: NetworkClient.GenericResponseListener) {
        postNetworkStatus(request) {
            if (it.isSuccess()) {
                networkStatusResponse.onSuccess()
            } else {
                // A failed resource with no error yields an Exception whose message is null.
                networkStatusResponse.onError(Exception(it.error?.description))
            }
        }
    }

    fun postNetworkStatus(
        request: NetworkStatusRequest,
        callback: (XLedResource<NetworkStatusResponse>) -> Unit,
    )

    fun invalidate()

    fun gestalt(retry: Boolean = true, callback: (XLedResource<GestaltRemote>) -> Boolean)
}
