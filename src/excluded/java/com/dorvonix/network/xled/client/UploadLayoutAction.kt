/*
 * Callable task that uploads a layout to every member of a device's devicesList in parallel. It
 * builds the per-member layouts once with LayoutUtils.getDeviceLayout and sets a shared counter to
 * the member count. It then starts one retrying upload per member, each reporting to an
 * UploadLayoutListener that shares that counter and the outer listener.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.LayoutUtils
import kotlin.jvm.internal.Ref

class UploadLayoutAction(
    private val device: DorvonixDevice,
    private val context: Context,
    private val listener: NetworkClient.GenericResponseListener?
) : () -> Unit {

    override fun invoke() {
        Logger.getInstance().log("UPLOADLAYOUT", "UPLOADLAYOUT -> Started uploading layout on device $device id : ${device.deviceBssid}", LogLevel.DEBUG)
        val devices = device.devicesList
        val deviceLayouts = LayoutUtils.getDeviceLayout(context, device)
        val count = Ref.IntRef()
        count.element = devices.size
        val length = devices.size
        var i = 0
        while (i < length) {
            val deviceX = devices[i]
            val client = deviceX.client
            // Layouts are matched to devices by position, so deviceLayouts must hold at least
            // devices.size entries or this line throws.
            val deviceLayout = deviceLayouts[i]
            // The retry count is left to the default of uploadLayoutWithRetry.
            NetworkClient.uploadLayoutWithRetry(client, deviceLayout, listener = UploadLayoutListener(count, device, listener))
            i++
        }
    }
}
