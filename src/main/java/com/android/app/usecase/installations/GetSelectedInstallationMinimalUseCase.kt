/*
 * Maps each emission of the selected-installation UUID flow to that installation's minimal record,
 * so collectors get a new value whenever the selection changes.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.installations.InstallationMinimal
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetSelectedInstallationMinimalUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationRepository: InstallationRepository
) {

    fun execute(): Flow<InstallationMinimal?> {
        return this.userRepository.selectedInstallationUuid.map {
            // Blank counts as no selection, so the flow emits null instead of querying the
            // repository with an empty UUID.
            if (it.isNullOrBlank()) return@map null
            this.installationRepository.getInstallationMinimal(it)
        }
    }
}
