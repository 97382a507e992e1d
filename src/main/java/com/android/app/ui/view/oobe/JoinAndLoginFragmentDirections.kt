/*
 * Provides NavDirections factories for the exits from the join-and-login screen; the private
 * constructor means only the companion functions are used.
 */
package com.android.app.ui.view.oobe

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvonix.NavigationLoginDirections
import com.dorvonix.R

class JoinAndLoginFragmentDirections private constructor() {
    companion object {
        /**
         * This and the next two carry only an action id and no arguments.
         */
        fun actionJoinAndLoginToLoginUpdates(): NavDirections =
            ActionOnlyNavDirections(R.id.action_joinAndLogin_to_loginUpdates)

        fun actionJoinAndLoginToSignIn(): NavDirections =
            ActionOnlyNavDirections(R.id.action_joinAndLogin_to_signIn)

        fun actionJoinAndLoginToSignUp(): NavDirections =
            ActionOnlyNavDirections(R.id.action_joinAndLogin_to_signUp)

        /**
         * This and the next one forward to NavigationLoginDirections, so callers here get the same
         * directions it builds.
         */
        fun actionToLoginUpdatesFragment(): NavDirections =
            NavigationLoginDirections.actionToLoginUpdatesFragment()

        fun actionToSignInFragment(): NavDirections =
            NavigationLoginDirections.actionToSignInFragment()
    }
}
