/*
 * Builds argument-free NavDirections for the settings-to-accessories action, so callers use a
 * typed factory instead of the raw action ID.
 */
package com.android.app.ui.view.controlcentre.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToAccessoriesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_accessoriesFragment)
  }
}
