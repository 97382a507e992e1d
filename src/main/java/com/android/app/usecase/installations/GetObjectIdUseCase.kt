/*
 * Resolves an object uuid to its numeric id through the installation repository, and the result is
 * nullable.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

class GetObjectIdUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(
        objectUuid: String
    ): Int? {
        return installationRepository.getObjectId(objectUuid = objectUuid)
    }
}
