package com.android.app.usecase.newfeaturepopup

import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Both accessors switch to Dispatchers.IO, so the preference read and write run off the caller's
 * thread.
 */
class HandleNewFeaturePopupUseCase @Inject constructor(
    private val preferencesRepository: PreferencesRepository
) {
    companion object {
        const val TAG = "HandleNewFeaturePopupUseCase"
    }

    /**
     * Check if the new feature popup has been shown
     */
    suspend fun executeGet(): Boolean {
        return withContext(Dispatchers.IO) {
            preferencesRepository.isNewFeaturePopupShown()
        }
    }

    /**
     * Store whether the new feature popup has been shown
     */
    suspend fun executeSet(shown: Boolean) {
        // Passing false stores false, so the flag can be cleared again.
        withContext(Dispatchers.IO) {
            preferencesRepository.setNewFeaturePopupShown(shown)
        }
    }
}
