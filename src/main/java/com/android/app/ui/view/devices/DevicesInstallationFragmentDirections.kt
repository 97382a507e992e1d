/*
 * Navigation actions out of the devices screen, to object detail, installation detail and create
 * installation; each call returns a new ActionOnlyNavDirections that carries only the action id
 * and no arguments.
 */
package com.android.app.ui.view.devices

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class DevicesInstallationFragmentDirections private constructor() {
  companion object {
    fun actionDevicesFragmentToObjectDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_devicesFragment_to_objectDetailFragment)

    fun actionDevicesFragmentToInstallationDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_devicesFragment_toInstallationDetailFragment)

    fun actionDevicesFragmentToCreateInstallationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_devicesFragment_toCreateInstallationFragment)
  }
}
