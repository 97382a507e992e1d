/*
 * A closed set of settings navigation actions: restart the app, open accessories, or open a URL.
 */
package com.dorvonix.feature.settings.models

import com.dorvonix.arch.navigation.NavAction

sealed class SettingsNavigation : NavAction {
    data object RestartApp : SettingsNavigation()
    data object GoToAccessories : SettingsNavigation()
    data class GoToUrl(val url: String) : SettingsNavigation()
}
