/*
 * Loads the device named by this screen's navigation arguments and exposes it as a StateFlow for
 * the UI to collect. retrieveDevice starts a coroutine in viewModelScope that calls getDevice,
 * stores the device's uuid in objectUuid and then emits the device. A null result leaves both
 * unchanged, so device stays null until a lookup succeeds.
 */
package com.android.app.ui.view.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.PreferencesRepository
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.usecase.installations.objects.GetObjectUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OnBoardingMappingViewModel
@Inject
constructor(
    state: SavedStateHandle,
    preferencesRepository: PreferencesRepository,
    private val getObjectUseCase: GetObjectUseCase
) :
    BaseNavigationViewModel() {

    // The arguments are read from SavedStateHandle, so dorvonixDeviceId survives process
    // recreation.
    private val args: OnBoardingMappingFragmentArgs = OnBoardingMappingFragmentArgs.fromSavedStateHandle(state)

    var objectUuid: String? = null

    private val _device = MutableStateFlow<DorvonixDeviceEntity?>(null)
    val device: StateFlow<DorvonixDeviceEntity?>
        get() { return _device }

    fun retrieveDevice() {
        viewModelScope.launch {
            getDevice()?.let {
                // objectUuid is set before the emit so that collectors reacting to the new device
                // already see the matching uuid.
                objectUuid = it.uuid
                _device.emit(it)
            }
        }
    }

    // Calling this directly returns the lookup result without updating objectUuid or device.
    suspend fun getDevice(): DorvonixDeviceEntity? {
        return getObjectUseCase.execute(args.dorvonixDeviceId)
    }
}
