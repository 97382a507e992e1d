/*
 * Reads an error flag and an installation UUID from the saved navigation arguments, then looks up
 * the installation owner once on the IO dispatcher while the view model is being built. It
 * publishes the error flag together with the owner's full name through a replaying shared flow.
 * onNextPressed picks a route from the same error flag and emits it on the inherited navigation
 * state.
 */
package com.android.app.ui.view.onboarding.share

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.android.app.entity.installation.InstallationUserEntity
import com.android.app.ui.BaseNavigationViewModel
import com.android.app.usecase.installations.GetInstallationOwnerUseCase
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OnBoardingShareRequestResultViewModel @Inject constructor(
    state: SavedStateHandle,
    private val getInstallationOwnerUseCase: GetInstallationOwnerUseCase
) : BaseNavigationViewModel() {

    /**
     * A missing argument counts as success, so onNextPressed then goes to the main activity.
     */
    private val isError: Boolean =
        state.get<Boolean>("SHARE_OBJECT_ERROR") ?: false
    /**
     * A missing UUID becomes an empty string, and the lookup below still runs with it.
     */
    private val installationUuid: String =
        state.get<String>("INSTALLATION_UUID") ?: ""

    /**
     * Replays the latest value, so the single emission from init also reaches a collector that
     * subscribes later.
     */
    private val _isErrorFlow = MutableSharedFlow<Pair<Boolean, String>>(replay = 1)
    val isErrorFlow: SharedFlow<Pair<Boolean, String>> = _isErrorFlow

    companion object {
        const val TAG = "OnBoardingShareRequestResultViewModel"
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val installationUser: InstallationUserEntity? =
                getInstallationOwnerUseCase.execute(installationUuid)
            // A null owner gives an empty name; otherwise firstName "X" and lastName "Y" become "X
            // Y".
            val userName: String = if (installationUser == null) {
                ""
            } else {
                "${installationUser.firstName} ${installationUser.lastName}"
            }

            _isErrorFlow.emit(Pair(isError, userName))
        }
    }

    fun onNextPressed() {
        viewModelScope.launch {
            // With the error flag set, the route goes back; otherwise it opens the main activity.
            val navigateTo: NavigationRoute = if (isError) {
                NavigationRoute.GotoBack
            } else {
                NavigationRoute.GotoMainActivity()
            }

            mutableNavigationState.emit(navigateTo)
        }
    }
}
