/*
 * Switches the current device to movie LED mode over the network. Any exception from the device
 * lookup or the request is swallowed, so the caller never sees a failure.
 */
package com.dorvonix.gui.presenter

import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.request.LedModeRequest
import com.dorvonix.network.xled.client.NetworkClient

internal class SetMovieEffectAction(private val useShopFlag: Boolean, private val presenter: HorizontalEffectListGalleryPresenter) : () -> Unit {

    override fun invoke() {
        try {
            val ledModeRequest = LedModeRequest(LedMode.MOVIE)

            // The shop flag is set to 0 only when asked; otherwise the request keeps its own
            // default.
            if (useShopFlag) {
                ledModeRequest.shopFlag = 0
            }

            val dorvonixDevice = DeviceManager.getInstance().getDorvonixDevice(presenter.context)

            NetworkClient.setLedMode(DorvonixDeviceUtils.getDevices(dorvonixDevice), ledModeRequest)
        } catch (e: Exception) {

        }
    }

}
