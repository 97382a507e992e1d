package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

/**
 * Use case to select the default installation and object.
 * Delegate to Repository layer for data operations.
 */
class SelectDefaultInstallationAndObjectUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    /**
     * Takes no input; the repository decides which installation and object count as default.
     */
    suspend fun execute() {
        installationRepository.selectDefaultInstallationAndObject()
    }
}
