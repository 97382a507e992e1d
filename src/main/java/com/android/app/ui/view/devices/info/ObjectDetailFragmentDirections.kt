/*
 * Supplies the navigation action from the object detail screen to the devices info screen as
 * argument-free directions.
 */
package com.android.app.ui.view.devices.info

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.dorvonix.R

@StabilityInferred(parameters = 1)
class ObjectDetailFragmentDirections private constructor() {
  companion object {
    /**
     * The private constructor leaves this companion function as the only entry point, and it wraps
     * a fixed action resource ID.
     */
    fun actionObjectDetailFragmentToDevicesInfoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_objectDetailFragment_to_devicesInfoFragment)
  }
}
