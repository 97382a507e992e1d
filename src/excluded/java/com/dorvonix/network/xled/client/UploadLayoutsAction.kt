/*
 * Callable task that uploads layouts to a list of devices, or to all known devices when the list
 * is null or empty, skipping music devices.
 */
package com.dorvonix.network.xled.client

import android.content.Context
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.model.DorvonixDevice
import kotlin.jvm.internal.Ref

class UploadLayoutsAction(
    private val devices: List<DorvonixDevice>?,
    private val context: Context,
    private val listener: NetworkClient.GenericResponseListener?
) : () -> Unit {

    override fun invoke() {
        var deviceList = devices
        if (deviceList.isNullOrEmpty()) {
            deviceList = DevicesManager.getInstance().getAllDevices(context, true)
        }
        deviceList = deviceList?.filter { !it.isDorvonixMusic }
        val count = Ref.IntRef()
        // The count is taken after filtering, so it equals the number of uploads started; if no
        // devices remain, nothing is sent and listener is never called.
        count.element = deviceList?.size ?: 0

        deviceList?.forEach {
            NetworkClient.uploadLayout(context, it, UploadLayoutsListener(count, listener))
        }
    }
}
