/*
 * Handles the led driver params response. On success it builds a led config for the device's led
 * count and sends it, so the caller hears the outcome of that second request rather than this one.
 */
package com.dorvonix.network.xled.client

import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.response.BaseResponse
import com.dorvonix.util.TUtils

/**
 * Listener for set led driver params requests.
 */
internal class SetLedDriverParamsCallback(
    private val device: DorvonixDevice,
    private val client: XLedClient,
    private val listener: NetworkClient.GenericResponseListener,
) : (XLedResource<BaseResponse>?) -> Unit {
    override fun invoke(resource: XLedResource<BaseResponse>?) {
        // A missing response is ignored
        if (resource == null) return
        if (resource.isSuccess) {
            val ledConfigRequest =
                TUtils.getLedConfigRequest(device, device.numberOfLeds)
            // strings may be null. Both null and empty compare unequal to true, so no config is
            // sent and success is reported at once.
            if (ledConfigRequest.strings?.isNotEmpty() == true) {
                // The caller's listener is passed to setLedConfig rather than called here.
                NetworkClient.setLedConfig(client, ledConfigRequest, listener)
            } else {
                listener.onSuccess()
            }
        } else {
            // A failed driver params request stops the chain before any led config is built.
            listener.onError(
                Exception(
                    resource.error?.description ?: "Generic Error"
                )
            )
        }
    }
}
