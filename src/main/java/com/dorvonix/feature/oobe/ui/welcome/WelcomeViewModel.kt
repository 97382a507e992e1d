/*
 * Decides where the welcome screen goes next. navigate() asks the carousel use case whether the
 * carousel is still unshown, then sends either GoToCarousel or GoToLoginOrRegister through the
 * base class's navigateTo.
 */
package com.dorvonix.feature.oobe.ui.welcome

import androidx.lifecycle.viewModelScope
import com.dorvonix.base.ComposeViewModel
import com.dorvonix.feature.oobe.models.OobeNavAction
import com.dorvonix.feature.oobe.usecase.ShowCarouselUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
internal class WelcomeViewModel
    @Inject
    constructor(
        private val usecase: ShowCarouselUseCase,
    ) : ComposeViewModel() {
        fun navigate() {
            // The decision runs in viewModelScope, so it is cancelled if the view model is cleared
            // first.
            viewModelScope.launch {
                val action =
                    when (usecase.shouldShow()) {
                        true -> OobeNavAction.GoToCarousel
                        false -> OobeNavAction.GoToLoginOrRegister
                    }
                navigateTo(action)
            }
        }
    }
