/*
 * Loads the device entity for an object on the IO dispatcher. When no UUID is given, it falls back
 * to the selected object of the selected installation.
 */
package com.android.app.usecase.installations.objects

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetObjectUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository
) {

    suspend fun execute(objectUuid: String? = null): DorvonixDeviceEntity? {
        return withContext(Dispatchers.IO) {
            // An explicit UUID takes priority; if it is null and no object is selected either,
            // null is returned without querying installationRepository.
            val objectUuidValue: String = objectUuid
                ?: userRepository.getSelectedObjectUuidForSelectedInstallation()
                ?: return@withContext null
            installationRepository.getObject(objectUuidValue)
        }
    }

}
