/*
 * Drives a mapping-tips screen: init loads the device named in the saved-state arguments and, when
 * it has any Plus part, auto-configures it, saves it and reports failures. The cached `device` is
 * shared state; it is filled by retrieveDevice and replaced by the configured copy, so init must
 * run before restoreDeviceAnimation can act. Mapping results and error skips go one of two ways.
 * During onboarding they reload the device and emit it; otherwise they emit a result flag or a
 * navigation route.
 */
package com.android.app.ui.view.layout.mappingtips

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.android.app.PlusDeviceZeroLedException
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.models.navigation.NavigationRoute
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.DeviceAutoConfigUseCase
import com.android.app.usecase.DeviceUpdateUseCase
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class MappingTipsViewModel @Inject constructor(
    state: SavedStateHandle,
    private val deviceUpdateUseCase: DeviceUpdateUseCase,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deviceAutoConfigUseCase: DeviceAutoConfigUseCase,
    private val getObjectUseCase: GetObjectUseCase,
) : BaseNavigationViewModel() {

    /**
     * Null until a lookup finds the device; restoreDeviceAnimation does nothing while it is null.
     */
    private var device: DorvonixDeviceEntity? = null

    val isMappingSuccess = MutableSharedFlow<Boolean>()

    /**
     * Emits only when finishAfterMapping's lookup returns a device; a null lookup emits nothing.
     */
    val deviceLiveData = MutableSharedFlow<DorvonixDeviceEntity>()

    private val _loader = MutableStateFlow<LoaderAction>(HideLoader)
    val loader: MutableStateFlow<LoaderAction> = _loader

    /**
     * Receives every auto-config failure, including PlusDeviceZeroLedException.
     */
    val errorAutoConfig = MutableSharedFlow<Throwable>()

    val argsLiveData = SingleLiveData<MappingTipsFragmentArgs>()

    private val args = MappingTipsFragmentArgs.fromSavedStateHandle(state)

    /**
     * Reloads by id instead of using the cached device, so the stored copy is emitted.
     */
    private suspend fun finishAfterMapping() {
        val device = getObjectUseCase.execute(args.dorvonixDeviceId)
        if (device != null) {
            deviceLiveData.emit(device)
        }
    }

    private suspend fun performAutoConfig() {
        device?.let { device ->
            if (device.hasAnyPlus()) {
                _loader.emit(ShowLoader)

                // Wrapping the work lets any exception fall through to logging, so the loader is
                // still hidden below.
                val result = runCatching {
                    val configuredDevice = deviceAutoConfigUseCase.execute(
                        params = DeviceAutoConfigUseCase.Params(
                            dorvonixDevice = device,
                            isFromOnboarding = args.isFromOnboardingMapping,
                        ),
                    ).also { updatedDevice ->
                        this.device = updatedDevice
                    }

                    // Update anyway device before throw exception
                    deviceUpdateUseCase.execute(configuredDevice, args.isFromOnboardingMapping)
                    // Checked only after the device is saved, so a zero-LED result is stored
                    // before the error is raised.
                    if (configuredDevice.numberOfLeds == 0) {
                        throw PlusDeviceZeroLedException(configuredDevice)
                    }
                }

                result.exceptionOrNull()?.let { throwable ->
                    Timber.tag(TAG).e(throwable)
                    errorAutoConfig.emit(throwable)
                }

                // Runs whether configuration succeeded or failed.
                _loader.emit(HideLoader)
            }
        }
    }

    private suspend fun retrieveDevice() {
        getObjectUseCase.execute(args.dorvonixDeviceId)
            ?.let { device -> this@MappingTipsViewModel.device = device }
    }

    fun init() {
        // The order matters because performAutoConfig reads the device that retrieveDevice caches.
        viewModelScope.launch(Dispatchers.IO) {
            argsLiveData.postValue(args)

            retrieveDevice()
            performAutoConfig()
        }
    }

    fun processMappingResult(success: Boolean) {
        viewModelScope.launch {
            // For example, success true during onboarding emits the reloaded device, success true
            // outside onboarding emits true on isMappingSuccess, and success false always emits
            // false.
            if (success && args.isFromOnboardingMapping) {
                finishAfterMapping()
            } else {
                isMappingSuccess.emit(success)
            }
        }
    }

    fun restoreDeviceAnimation() {
        viewModelScope.launch {
            device?.let { restoreAnimationUseCase.execute(it, forceRestore = true) }
        }
    }

    fun skipMappingOnError() {
        viewModelScope.launch {
            // Onboarding finishes as if mapping succeeded; otherwise the screen navigates to the
            // layout.
            if (args.isFromOnboardingMapping) {
                finishAfterMapping()
            } else {
                navigationFlow().emit(
                    NavigationRoute.GoToLayout
                )
            }
        }
    }

    companion object {
        const val TAG = "MappingTipsViewModel"
    }
}
