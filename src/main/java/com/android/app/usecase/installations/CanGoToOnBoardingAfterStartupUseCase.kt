/*
 * Decides on the IO dispatcher whether startup may lead to onboarding, using installation and
 * object counts, the first minimal installation, the current user and that user's permissions on
 * it.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanGoToOnBoardingAfterStartupUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(): Boolean = withContext(Dispatchers.IO) {
        val installationsCount = installationRepository.getValidInstallationsCount()
        // Any count above one returns false, so only zero or one valid installation goes on.
        if (installationsCount > 1) {
            return@withContext false
        }

        val objectsCount = installationRepository.getValidObjectsCount()
        val installationUuid =
            installationRepository.getInstallationsMinimal().firstOrNull()?.uuid
                ?: return@withContext true

        val userId = userRepository.getUser()?.id ?: return@withContext false

        val permissions = installationRepository.getPermissionsForUserNoFlow(
            installationUuid,
            userId.toInt()
        )

        // Example: one installation, a user with objectManipulation and 0 valid objects gives
        // true; 3 objects or missing permissions give false.
        permissions != null &&
                permissions.objectManipulation &&
                objectsCount == 0
    }

    companion object {
        const val TAG = "CanGoToOnBoardingAfterStartupUseCase"
    }
}
