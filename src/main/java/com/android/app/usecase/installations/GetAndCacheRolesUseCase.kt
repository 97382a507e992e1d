/*
 * Returns the role list exactly as the repository provides it, with no filtering or change in this
 * class.
 */
package com.android.app.usecase.installations

import com.android.app.entity.RoleEntity
import com.android.app.repository.InstallationRepository
import javax.inject.Inject

class GetAndCacheRolesUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    suspend fun execute(): List<RoleEntity> {
        return installationRepository.getRoles()
    }
}
