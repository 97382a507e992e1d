/*
 * Declares the calls a device client offers: device info through gestalt, network scanning and its
 * results, posting network status, logout, firmware version lookup and firmware updates. Each call
 * delivers its outcome as an XLedResource to a callback. invalidate is the only member without a
 * callback.
 */
package com.dorvonix.network.xled

import com.dorvonix.model.network.request.FwUpdateRequest
import com.dorvonix.model.network.request.NetworkStatusRequest
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.model.network.response.GestaltResponse
import com.dorvonix.model.network.response.GetFirmwareVersionResponse
import com.dorvonix.model.network.response.NetworkScanResultsResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.XLedResource

interface DeviceClient {

    /**
     * Unlike the other calls, this callback returns a Boolean, and retry defaults to true.
     */
    fun gestalt(retry: Boolean = true, callback: (XLedResource<GestaltResponse>) -> Boolean)
    fun networkScan(callback: (XLedResource<BaseResponse>) -> Unit)
    fun networkScanResults(callback: (XLedResource<NetworkScanResultsResponse>) -> Unit)
    fun postNetworkStatus(request: NetworkStatusRequest, callback: (XLedResource<NetworkStatusResponse>) -> Unit)
    fun logout(callback: (XLedResource<BaseResponse>) -> Unit)
    fun getFirmwareVersion(callback: (XLedResource<GetFirmwareVersionResponse>) -> Unit)
    fun fwUpdate(request: FwUpdateRequest, callback: (XLedResource<BaseResponse>) -> Unit)
    /**
     * fw0Update and fw1Update take the firmware file as raw bytes, while fwUpdate takes a request
     * object.
     */
    fun fw0Update(file: ByteArray, callback: (XLedResource<BaseResponse>) -> Unit)
    fun fw1Update(file: ByteArray, callback: (XLedResource<BaseResponse>) -> Unit)
    fun invalidate()

}
