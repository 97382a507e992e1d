/*
 * Holds one navigation action, from the devices step to the name step; ActionOnlyNavDirections
 * carries only the action id, so no arguments are passed.
 */
package com.dorvonix.gui.fragment.groups

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class CreateGroupDevicesFragmentDirections private constructor() {
  companion object {
    fun actionCreateGroupDevicesFragmentToCreateGroupNameFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_createGroupDevicesFragment_to_createGroupNameFragment)
  }
}
