/*
 * Hosts the Compose settings screen inside a fragment. It builds a ComposeView, wraps
 * SettingsScreen in the app theme, and passes it callbacks that send navigation, back handling,
 * links and app restarts to the nav controller or the host activity.
 */
package com.android.app.ui.view.controlcentre.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.android.app.ui.ext.navigateSafe
import com.dorvonix.R
import com.dorvonix.feature.settings.ui.SettingsScreen
import com.dorvonix.navigation.openChromeCustomTabs
import com.dorvonix.navigation.restartApp
import com.dorvonix.theme.DorvonixAppTheme

class SettingsFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive across detach and reattach, and disposes it only when
            // the view tree's lifecycle owner is destroyed.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                DorvonixAppTheme {
                    // The later callbacks use safe calls on the host activity, so they do nothing
                    // while the fragment is detached; back finishes the whole activity.
                    SettingsScreen(
                        navigateToAccessories = remember(this) {
                            {
                                // Resolved on the ComposeView receiver, so the controller is found
                                // by walking up its view hierarchy; this lambda is remembered
                                // keyed on the ComposeView.
                                findNavController()
                                    .navigateSafe(R.id.action_settingsFragment_to_accessoriesFragment)
                            }
                        },
                        navigateBack = remember(this@SettingsFragment) { { activity?.finish() } },
                        openChromeCustomTabs = remember(this@SettingsFragment) {
                            { url: String -> activity?.openChromeCustomTabs(url) }
                        },
                        restartApp = remember(this@SettingsFragment) { { activity?.restartApp() } }
                    )
                }
            }
        }
    }
}
