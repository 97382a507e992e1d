/*
 * Shows the onboarding welcome screen in a fragment and offers two routes: through the carousel,
 * or straight to join-and-login, skipping the carousel.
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
import com.dorvonix.feature.oobe.ui.welcome.WelcomeScreen
import com.dorvonix.theme.DorvonixAppTheme

class WelcomeFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle ends, not when the view
            // leaves its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                DorvonixAppTheme {
                    // Remembered so WelcomeScreen receives the same callbacks across
                    // recompositions; the NavController is only resolved when a button fires.
                    val onNext = remember(this) {
                        { findNavController().navigate(R.id.action_welcome_to_carousel) }
                    }
                    val onJoin = remember(this) {
                        { findNavController().navigate(R.id.action_welcome_to_joinAndLogin) }
                    }
                    WelcomeScreen(goToCarousel = onNext, goToLoginOrRegister = onJoin)
                }
            }
        }
    }
}
