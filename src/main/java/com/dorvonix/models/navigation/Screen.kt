package com.dorvonix.models.navigation

import com.dorvonix.arch.navigation.ScreenBase

/**
 * Represents the screens in the app (simple or with parameters).
 *
 * @property route the route associated with this screen.
 * @property canBack indicates whether it is possible to go back from this screen.
 * @constructor creates a new screen instance.
 */
sealed class Screen(
    override var route: String,
    override var canBack: Boolean = true,
) : ScreenBase {

    /**
     * Represents the multiple onboarding screen.
     */
    object MultipleOnboardingScreen :
        Screen(Destination.MultipleOnboarding.path, false)

    /**
     * Represents the force update screen.
     */
    object ForceUpdate : Screen(Destination.ForceUpdate.path, false)

    /**
     * Represents the update firmware screen.
     */
    object UpdateFirmwareScreen : Screen(Destination.UpdateFirmware.path, false)

    /**
     * Represents the reset device help screen.
     */
    object ResetDeviceHelpScreen : Screen(Destination.ResetDeviceHelp.path, true)

    /**
     * Represents the finish onboarding screen. Unlike MultipleOnboardingScreen, ForceUpdate and
     * UpdateFirmwareScreen, going back stays allowed here; passing true explicitly matches the
     * constructor default.
     */
    object FinishOnboardingScreen : Screen(Destination.FinishOnboarding.path, true)
}
