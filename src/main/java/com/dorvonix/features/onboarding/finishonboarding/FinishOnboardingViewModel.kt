/*
 * Turns the user's final onboarding choice into UI state. Each of the two handlers builds an
 * Intent that carries a next-onboarding value and publishes it into the shared state flow with the
 * close-activity flag set. Only the start-using-app path first asks the repository to start an
 * installation sync.
 */
package com.dorvonix.features.onboarding.finishonboarding

import android.content.Intent
import com.android.app.repository.SyncInstallationsRepository
import com.dorvonix.base.BaseViewModel
import com.dorvonix.models.FinishOnboardingUiState
import com.dorvonix.models.NextOnboarding
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class FinishOnboardingViewModel
@Inject
constructor(
    private val syncInstallationsRepository: SyncInstallationsRepository,
) : BaseViewModel() {

    val uiState = MutableStateFlow(FinishOnboardingUiState())

    fun onSelectAddAnotherDevice() {
        val previousUiState = uiState.value
        val intent =
            Intent().apply {
                // Uses the same extra key as the start-using-app path, so only the value tells a
                // reader which path was chosen.
                putExtra("continue_after_multi_onboarding", NextOnboarding.RESTRART_ONBOARDING.value)
            }
        // copy keeps every other field of the current state unchanged.
        uiState.value = previousUiState.copy(continueIntent = intent, closeActivityAfterContinue = true)
    }

    fun onSelectStartUsingApp() {
        // The sync is requested before the new state is published.
        syncInstallationsRepository.startSync(
            reason = "Device(s) onboarded from multiple onboarding",
        )
        val previousUiState = uiState.value
        val intent =
            Intent().apply { putExtra("continue_after_multi_onboarding", NextOnboarding.ONBOARDED.value) }
        uiState.value = previousUiState.copy(continueIntent = intent, closeActivityAfterContinue = true)
    }
}
