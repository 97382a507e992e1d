/*
 * Hosts the Compose advanced settings screen inside a fragment and maps its two navigation
 * callbacks onto the fragment's NavController. Going back pops one entry, while going to objects
 * first asks the activity-wide MainViewModel to refresh devices and then pops back to the devices
 * destination.
 */
package com.android.app.ui.view.devices.settings

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.android.app.ui.view.main.MainViewModel
import com.dorvonix.R
import com.dorvonix.feature.device.settings.ui.AdvancedSettingsScreen
import com.dorvonix.theme.DorvonixAppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class DeviceAdvancedSettingsFragment : Hilt_DeviceAdvancedSettingsFragment() {

    /**
     * Shared with the host activity and its other fragments rather than owned by this fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not merely
        // when the ComposeView detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            DorvonixAppTheme {
                AdvancedSettingsScreen(
                    navigateBack = { findNavController().popBackStack() },
                    navigateToObjects = {
                        mainViewModel.refreshDevices()
                        findNavController().popBackStack(R.id.devicesFragment, false)
                    },
                )
            }
        }
    }
}
