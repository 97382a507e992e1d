/*
 * Builds NavDirections for the carousel's outgoing navigation; the private constructor leaves the
 * companion functions as the only way in.
 */
package com.android.app.ui.view.oobe

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections
import com.dorvonix.R

class CarouselFragmentDirections private constructor() {
    companion object {
        /**
         * Carries just the action id, with no arguments.
         */
        fun actionCarouselToJoinAndLogin(): NavDirections =
            ActionOnlyNavDirections(R.id.action_carousel_to_joinAndLogin)

        fun actionToLoginUpdatesFragment(): NavDirections =
            NavigationLoginDirections.actionToLoginUpdatesFragment()

        fun actionToSignInFragment(): NavDirections =
            NavigationLoginDirections.actionToSignInFragment()
    }
}
