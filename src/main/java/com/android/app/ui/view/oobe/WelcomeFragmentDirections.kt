/*
 * Supplies the navigation actions available from the welcome screen, each as a NavDirections value
 * that carries no arguments.
 */
package com.android.app.ui.view.oobe

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections
import com.dorvonix.R

@StabilityInferred(parameters = 1)
class WelcomeFragmentDirections private constructor() {
    companion object {
        fun actionWelcomeToCarousel(): NavDirections = ActionOnlyNavDirections(R.id.action_welcome_to_carousel)

        /**
         * The sign-in and login-updates actions are delegated to the login graph's directions
         * rather than built from ids in this class, so they follow whatever that graph defines.
         */
        fun actionToSignInFragment(): NavDirections = NavigationLoginDirections.actionToSignInFragment()

        fun actionToLoginUpdatesFragment(): NavDirections = NavigationLoginDirections.actionToLoginUpdatesFragment()

        fun actionWelcomeToJoinAndLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_welcome_to_joinAndLogin)
    }
}
