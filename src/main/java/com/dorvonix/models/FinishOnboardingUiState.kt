/*
 * Mutable flags and an optional Intent describing how onboarding finishes.
 */
package com.dorvonix.models

import android.content.Intent

data class FinishOnboardingUiState(
    var closeActivity: Boolean = false,
    var continueIntent: Intent? = null,
    var closeActivityAfterContinue: Boolean = false,
)
