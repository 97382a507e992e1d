/*
 * Sealed navigation actions for advanced settings, so a when over them can be exhaustive.
 */
package com.dorvonix.feature.device.settings.models

import com.dorvonix.arch.navigation.NavAction

sealed class AdvancedSettingsNavAction : NavAction {
    data object GoBack : AdvancedSettingsNavAction()
    data object GoBackToObjects : AdvancedSettingsNavAction()
}
