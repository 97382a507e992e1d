/*
 * Builds the app's navigation graph, mapping each destination route to a screen that gets its view
 * model from Hilt and is wrapped in BaseScreen with the shared navController. Every route follows
 * this pattern, so adding a screen means adding one more composable entry here. The
 * multiple-onboarding route also reads a one-shot Boolean flag from its back stack entry's saved
 * state and passes it to the screen.
 */
package com.dorvonix.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.dorvonix.base.BaseScreen
import com.dorvonix.features.forceupdate.ForceUpdateScreen
import com.dorvonix.features.forceupdate.ForceUpdateViewModel
import com.dorvonix.features.onboarding.finishonboarding.FinishOnboardingScreen
import com.dorvonix.features.onboarding.finishonboarding.FinishOnboardingViewModel
import com.dorvonix.features.onboarding.multionboarding.deviceslist.DevicesListToOnboardingScreen
import com.dorvonix.features.onboarding.multionboarding.deviceslist.DevicesListToOnboardingViewModel
import com.dorvonix.features.onboarding.reset.permissions.ResetDeviceHelpScreen
import com.dorvonix.features.onboarding.reset.permissions.ResetDeviceHelpViewModel
import com.dorvonix.features.updatefirmware.UpdateFirmwareScreen
import com.dorvonix.features.updatefirmware.UpdateFirmwareViewModel
import com.dorvonix.main.MainScreen
import com.dorvonix.main.NewMainViewModel
import com.dorvonix.models.navigation.Destination

@Composable
fun NavigationComponent(navController: NavHostController, startDestination: String? = null) {
    // A null start destination falls back to the Main route, so callers that pass nothing land on
    // the main screen.
    val start = startDestination ?: Destination.Main.path

    // EnterTransition.None makes each newly shown destination appear without an entering
    // animation.
    NavHost(navController = navController, startDestination = start, enterTransition = { EnterTransition.None }) {
        composable(Destination.Main.path) {
            // Inside a NavHost, hiltViewModel() is scoped to this back stack entry, so the view
            // model lives as long as the entry does.
            val viewModel: NewMainViewModel = hiltViewModel()
            BaseScreen(navController, viewModel) {
                MainScreen(viewModel = viewModel)
            }
        }
        composable(Destination.ForceUpdate.path) {
            val viewModel: ForceUpdateViewModel = hiltViewModel()
            BaseScreen(navController, viewModel) {
                ForceUpdateScreen(viewModel = viewModel)
            }
        }
        composable(Destination.UpdateFirmware.path) {
            val viewModel: UpdateFirmwareViewModel = hiltViewModel()
            BaseScreen(navController, viewModel) {
                UpdateFirmwareScreen(viewModel = viewModel)
            }
        }
        composable(Destination.MultipleOnboarding.path,
            arguments = listOf(
                navArgument("fwupdate") {
                    type = NavType.StringType
                    defaultValue = ""
                }
            )
        ) { backStackEntry ->
            val fromUpdateFirmware =
                backStackEntry.savedStateHandle.get<Boolean>("fromUpdateFirmware") ?: false
            val viewModel: DevicesListToOnboardingViewModel = hiltViewModel()
            // The flag is removed right after it is read, so any later read of this entry finds
            // null, and the ?: false fallback yields false.
            backStackEntry.savedStateHandle.remove<Boolean>("fromUpdateFirmware")
            BaseScreen(navController, viewModel) {
                DevicesListToOnboardingScreen(viewModel = viewModel, finishIntent = fromUpdateFirmware)
            }
        }
        composable(Destination.ResetDeviceHelp.path) {
            val viewModel: ResetDeviceHelpViewModel = hiltViewModel()
            BaseScreen(navController, viewModel) {
                ResetDeviceHelpScreen(viewModel)
            }
        }
        composable(Destination.FinishOnboarding.path) {
            val viewModel = hiltViewModel<FinishOnboardingViewModel>()
            BaseScreen(navController, viewModel) {
                FinishOnboardingScreen(viewModel = viewModel)
            }
        }

    }
}
