/*
 * Fetches the minimal record of one object by uuid from the installation repository and passes
 * through its nullable result.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.objects.ObjectMinimal
import javax.inject.Inject

class GetObjectMinimalUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(
        objectUuid: String
    ): ObjectMinimal? {
        return installationRepository.getObjectMinimal(objectUuid)
    }
}
