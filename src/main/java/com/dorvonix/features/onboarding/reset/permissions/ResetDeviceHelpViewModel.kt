/*
 * Hilt-injected view model holding a MutableStateFlow that starts from a default
 * ResetDeviceHelpUiState, which the help screen collects, with goBack inherited from
 * BaseViewModel.
 */
package com.dorvonix.features.onboarding.reset.permissions

import androidx.lifecycle.SavedStateHandle
import com.dorvonix.base.BaseViewModel
import com.dorvonix.models.ResetDeviceHelpUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class ResetDeviceHelpViewModel
@Inject constructor(
    private val state: SavedStateHandle
) : BaseViewModel() {
    val uiState = MutableStateFlow(ResetDeviceHelpUiState())
}
