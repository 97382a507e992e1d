/*
 * A closed set of navigation actions for replacing a device; only GoBack exists.
 */
package com.dorvonix.feature.device.replace.models

import com.dorvonix.arch.navigation.NavAction

sealed class ReplaceDeviceNavAction: NavAction {
    data object GoBack: ReplaceDeviceNavAction()
}
