/*
 * Supplies the two navigation actions that leave the device info screen as NavDirections objects
 * carrying only an action ID and no arguments.
 */
package com.android.app.ui.view.devices.info

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

/**
 * Never instantiated; callers use the companion functions.
 */
class DeviceInfoFragmentDirections private constructor() {
    companion object {
        fun actionDevicesInfoFragmentToReplaceDeviceFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_devicesInfoFragment_to_replaceDeviceFragment)

        fun actionDevicesInfoFragmentToDeviceAdvancedSettings(): NavDirections =
                ActionOnlyNavDirections(R.id.action_devicesInfoFragment_to_deviceAdvancedSettings)
    }
}
