/*
 * Posts a device status to the view model's devicesConnections together with a retry description,
 * which is present only when the status is not ONLINE.
 */
package com.android.app.ui.view.mapping

import com.android.app.entity.DeviceStatus
import com.dorvonix.models.RetryModel

private fun handleDeviceStatus(
    deviceStatus: DeviceStatus,
    model: MappingViewModel,
) {
    val retryModel = if (deviceStatus == DeviceStatus.ONLINE) {
        null
    } else {
        RetryModel(
            true,
            "setupConnectionFlow w/ status != ONLINE",
            IllegalStateException("Device went offline")
        )
    }
    // postValue allows this to be called off the main thread.
    model.devicesConnections.postValue(deviceStatus to retryModel)
}
