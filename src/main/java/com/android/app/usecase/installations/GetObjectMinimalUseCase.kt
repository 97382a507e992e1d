package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.dorvonix.entities.objects.ObjectMinimal
import javax.inject.Inject

class GetObjectMinimalUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    /**
     * Return type is non-null, so callers get no null case from this method.
     */
    suspend fun execute(
        objectUuid: String
    ): ObjectMinimal {
        return installationRepository.getObjectMinimal(objectUuid)
    }
}
