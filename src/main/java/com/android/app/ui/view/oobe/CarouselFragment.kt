/*
 * Shows the onboarding carousel as a Compose screen inside a fragment, and navigates to the
 * join-and-login destination when the screen asks to go on.
 */
package com.android.app.ui.view.oobe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.dorvonix.R
import com.dorvonix.feature.oobe.ui.carousel.CarouselScreen
import com.dorvonix.theme.DorvonixAppTheme

class CarouselFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // lives as long as the fragment's view rather than its window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DorvonixAppTheme {
                    // Remembered so CarouselScreen gets the same lambda across recompositions; the
                    // NavController is looked up only when the lambda runs.
                    val onNext = remember(this) {
                        { findNavController().navigate(R.id.action_carousel_to_joinAndLogin) }
                    }
                    CarouselScreen(goToLoginOrRegister = onNext)
                }
            }
        }
    }
}
