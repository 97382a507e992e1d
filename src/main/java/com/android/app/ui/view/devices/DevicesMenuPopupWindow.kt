/*
 * A popup menu offering add device, create group and create installation, each enabled or greyed
 * out by its flag. The main menu activity is dimmed while the popup lives and restored on dismiss.
 * Each click callback returns whether the popup should close.
 */
package com.android.app.ui.view.devices

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.android.app.ui.view.main.MainMenuActivity
import com.dorvonix.R
import com.dorvonix.databinding.DevicesMenuPopUpWindowBinding

class DevicesMenuPopupWindow(
    private val context: Context,
    private val mainMenuActivity: MainMenuActivity?,
    private val enabledAddNewDevice: Boolean,
    private val clickAddNewDeviceListener: () -> Boolean,
    private val enabledCreateGroup: Boolean,
    private val clickCreateGroupListener: () -> Boolean,
    private val enabledCreateInstallation: Boolean,
    private val clickCreateInstallationListener: () -> Boolean,
    binding: DevicesMenuPopUpWindowBinding = DevicesMenuPopUpWindowBinding.inflate(
        LayoutInflater.from(context), null, false),
) : PopupWindow(
    binding.root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true
) {
    init {
        animationStyle = R.style.popup_window_animation
        // The dim is applied when the popup is constructed, not when it is shown, so it stays on
        // until dismiss runs.
        mainMenuActivity?.setDim(180)
        with(binding) {
            itemAddNewDevice.isEnabled = enabledAddNewDevice
            // Disabled items get alpha 0.4 and no click listener; an enabled item closes the popup
            // only when its callback returns true, and stays open on false.
            if (enabledAddNewDevice) {
                itemAddNewDevice.alpha = 1f
                itemAddNewDevice.setOnClickListener {
                    if (clickAddNewDeviceListener()) dismiss()
                }
            } else {
                itemAddNewDevice.alpha = 0.4f
            }

            itemCreateGroup.isEnabled = enabledCreateGroup
            if (enabledCreateGroup) {
                itemCreateGroup.alpha = 1f
                itemCreateGroup.setOnClickListener {
                    if (clickCreateGroupListener()) dismiss()
                }
            } else {
                itemCreateGroup.alpha = 0.4f
            }

            itemCreateInstallation.isEnabled = enabledCreateInstallation
            if (enabledCreateInstallation) {
                itemCreateInstallation.alpha = 1f

                itemCreateInstallation.setOnClickListener {
                    if (clickCreateInstallationListener()) dismiss()
                }
            } else {
                itemCreateInstallation.alpha = 0.4f
            }
        }
    }

    /**
     * Calling restoreDim here means every route to dismiss, including the click callbacks above,
     * clears the dim before the window closes.
     */
    override fun dismiss() {
        mainMenuActivity?.restoreDim()
        super.dismiss()
    }
}
