/*
 * Renames one object through deviceRepository, moving the call onto the IO dispatcher; nothing is
 * returned to report whether it succeeded.
 */
package com.android.app.usecase.installations.objects

import com.android.app.repository.DeviceRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetNameToObjectsUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository
) {

    suspend fun execute(objectUuid: String, name: String) {
        withContext(Dispatchers.IO) {
            deviceRepository.setObjectName(objectUuid, name)
        }
    }

}
