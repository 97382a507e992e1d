/*
 * Hosts the Compose replace-device screen inside a fragment, wrapped in the app theme. The
 * screen's two navigation callbacks are mapped onto the fragment's NavController.
 */
package com.android.app.ui.view.devices.replace

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.findNavController
import com.dorvonix.R
import com.dorvonix.feature.device.replace.ui.ReplaceDeviceScreen
import com.dorvonix.theme.DorvonixAppTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class ReplaceDeviceFragment : Hilt_ReplaceDeviceFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so the composition
        // does not outlive a destroyed fragment view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        setContent {
            DorvonixAppTheme {
                // navigateBack pops one entry. navigateToObjects pops back to devicesFragment, and
                // passing false keeps that destination on the stack.
                ReplaceDeviceScreen(
                    navigateBack = { findNavController().popBackStack() },
                    navigateToObjects = { findNavController().popBackStack(R.id.devicesFragment, false) }
                )
            }
        }
    }
}
