/*
 * Drives the onboarding screen that asks for shared access to an installation, using an
 * installation id, UUID, device MAC and exception type read from saved state when the view model
 * is built. The id and exception type are exposed together as a state flow. A positive press
 * either navigates to the main activity when the exception is AppOffline, or calls the
 * access-request use case on the IO dispatcher, showing a loader meanwhile. The call then
 * navigates to the request-result route with a bundle carrying the outcome.
 */
package com.android.app.ui.view.onboarding.share

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.CantAddDeviceStoredUUid
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.ui.model.HideLoader
import com.android.app.ui.model.LoaderAction
import com.android.app.ui.model.ShowLoader
import com.android.app.usecase.installations.RequestAccessToInstallationUseCase
import com.dorvonix.models.navigation.NavigationRoute
import com.dorvonix.models.navigation.OnboardingNavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class OnBoardingSharePermissionViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        private val requestAccessToInstallationUseCase: RequestAccessToInstallationUseCase
    ) : BaseNavigationViewModel() {

    companion object{
        const val TAG = "OnBoardingSharePermissionViewModel"
    }

    /**
     * Each value is null when the saved state has no entry under its key.
     */
    private val installationId: Int? = savedStateHandle["INSTALLATION_ID"]
    private val installationUuid: String? = savedStateHandle["INSTALLATION_UUID"]
    private val deviceMac: String? = savedStateHandle["DEVICE_MAC"]
    private val exceptionType: CantAddDeviceStoredUUid? = savedStateHandle["EXCEPTION_TYPE"]

    /**
     * Nothing in this class assigns a new value, so collectors only ever see this initial pair.
     */
    private val _installationIdFlow =
        MutableStateFlow(Pair<Int?, CantAddDeviceStoredUUid?>(
            installationId,
            exceptionType
        ))
    val installationIdFlow: StateFlow<Pair<Int?, CantAddDeviceStoredUUid?>>
        get() = _installationIdFlow

    /**
     * With no replay or buffer, loader events emitted while nothing collects are dropped, and emit
     * suspends until active collectors take them.
     */
    private val _loaderFlow = MutableSharedFlow<LoaderAction>()
    val loaderFlow: SharedFlow<LoaderAction>
        get() = _loaderFlow

    private suspend fun requestSharedAccess() {
        withContext(Dispatchers.IO){
            _loaderFlow.emit(ShowLoader())
            // True means failure: a null id, a null or blank UUID or MAC, the use case returning
            // false, or any throwable, so an id of 5 with a blank MAC never reaches the use case.
            val resultError:Boolean = try {
                if(installationId != null &&
                        !installationUuid.isNullOrBlank() &&
                        !deviceMac.isNullOrBlank()) {
                    val params = RequestAccessToInstallationUseCase.Params(
                        installationId,
                        installationUuid,
                        deviceMac
                    )
                    // A true result from execute becomes resultError false.
                    !requestAccessToInstallationUseCase.execute(params)
                }else{
                    true
                }
            } catch (throwable: Throwable){
                Timber.tag(TAG).e(throwable)
                true
            }
            // The catch yields a value instead of rethrowing, so the loader is hidden on every
            // path that reaches here.
            _loaderFlow.emit(HideLoader)
            val bundle = Bundle()
            bundle.putBoolean("SHARE_OBJECT_ERROR", resultError)
            // On failure the result screen receives only the error flag, with no UUID.
            if(!resultError){
                bundle.putString("INSTALLATION_UUID", installationUuid)
            }
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoShareRequestResult(bundle))
        }
    }

    fun onPositivePressed(){
        viewModelScope.launch {
            // Any value other than AppOffline, including null, goes on to request access.
            when(exceptionType){
                CantAddDeviceStoredUUid.AppOffline -> {
                    mutableNavigationState.emit(NavigationRoute.GotoMainActivity())
                }
                else -> {
                    requestSharedAccess()
                }
            }
        }
    }

    fun onResetPressed(){
        viewModelScope.launch {
            mutableNavigationState.emit(OnboardingNavigationRoute.GotoShareReset(Bundle()))
        }
    }
}
