/*
 * Loads a device entity by MAC and emits onboarding routes into the navigation flow inherited from
 * BaseNavigationViewModel. Each route is emitted from a coroutine in viewModelScope, so nothing is
 * emitted once the scope is cancelled.
 */
package com.android.app.ui.view.onboarding

import androidx.lifecycle.viewModelScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SquaresOnBoardingViewModel @Inject constructor(
    private val geObjectUseCase: GetObjectUseCase
) : BaseNavigationViewModel() {

    /**
     * Stays null until a retrieveDevice call completes, and is replaced by each later call.
     */
    private var device: DorvonixDeviceEntity? = null

    /**
     * The route carries whatever device is held at that moment, so it is null if retrieveDevice
     * has not finished yet.
     */
    fun goToMapping() {
        viewModelScope.launch {
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoMapping(device))
        }
    }

    fun goToMappingSetups() {
        viewModelScope.launch {
            mutableNavigationState.emit(OnboardingNavigationRoute.GoToSquareMappingSetups)
        }
    }

    fun goToPhysicalSetup() {
        viewModelScope.launch {
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoSquarePhysicalSetup)
        }
    }

    /**
     * The lookup runs asynchronously, so the device is not yet stored when this method returns.
     */
    fun retrieveDevice(mac: String) {
        viewModelScope.launch {
            device = geObjectUseCase.execute(mac)
        }
    }
}
