/*
 * Holds the onboarding carousel's pages and handles leaving the carousel. Init fills the list with
 * four fixed pages and exposes it read-only as a StateFlow. Leaving first stores the carousel as
 * shown through the use case, then navigates to login or register.
 */
package com.dorvonix.feature.oobe.ui.carousel

import com.dorvonix.base.ComposeViewModel
import com.dorvonix.feature.oobe.R
import com.dorvonix.feature.oobe.models.CarouselPagerData
import com.dorvonix.feature.oobe.models.OobeNavAction
import com.dorvonix.feature.oobe.usecase.ShowCarouselUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class CarouselViewModel @Inject constructor(
    private val showCarouselUseCase: ShowCarouselUseCase
) : ComposeViewModel() {

    /**
     * The empty start value is replaced during construction, so collectors never see it.
     */
    private val _stateFlow = MutableStateFlow<List<CarouselPagerData>>(emptyList())
    val stateFlow = _stateFlow.asStateFlow()

    init {
        populatePagerData()
    }

    /**
     * Populate initial data for the pager, hardcoded data
     */
    private fun populatePagerData() {
        // Each entry pairs an image with a title and a description string, and list order is page
        // order.
        _stateFlow.value = listOf(
            CarouselPagerData(R.drawable.welcome_carousel_1, R.string.oobe_opt1_title, R.string.oobe_opt1_description),
            CarouselPagerData(R.drawable.welcome_carousel_2, R.string.oobe_opt2_title, R.string.oobe_opt2_description),
            CarouselPagerData(R.drawable.welcome_carousel_3, R.string.oobe_opt3_title, R.string.oobe_opt3_description),
            CarouselPagerData(R.drawable.welcome_carousel_4, R.string.oobe_opt4_title, R.string.oobe_opt4_description)
        )
    }

    fun navigateToLoginOrRegister() {
        showCarouselUseCase.setShown()
        navigateTo(OobeNavAction.GoToLoginOrRegister)
    }

}
