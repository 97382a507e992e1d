/*
 * Builds argument-free directions for two login actions; each companion function wraps a fixed
 * action ID in ActionOnlyNavDirections, so the destination receives an empty arguments Bundle.
 */
package com.dorvonix

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@StabilityInferred(parameters = 1)
public class NavigationLoginDirections private constructor() {
  public companion object {
    public fun actionToLoginUpdatesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionToLoginUpdatesFragment)

    public fun actionToSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionToSignInFragment)
  }
}
