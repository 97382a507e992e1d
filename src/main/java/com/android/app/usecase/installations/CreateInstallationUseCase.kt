/*
 * Creates an installation with the given name through the repository. When one is created, it
 * becomes the user's selected installation; otherwise only an error is logged, and nothing is
 * returned either way.
 */
package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject

class CreateInstallationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val userRepository: UserRepository,
    private val logRepository: LogRepository
) {
    data class Params(
        val installationName: String
    )

    suspend fun execute(params: Params) {
        logRepository.tag(TAG).v("Creating offline installation with name:${params.installationName}")
        /**
         * `also` returns its non-null receiver, so the elvis branch runs only when
         * createInstallation returns null. The selection is stored before the success log.
         */
        installationRepository.createInstallation(params.installationName)?.also { installation ->
            userRepository.setSelectedInstallationUuid(installation.uuid)
            logRepository.tag(TAG).v("Installation:${installation.uuid} for user ${installation.name} CREATED" )
        } ?: logRepository.tag(TAG).e("Installation for user ${params.installationName} FAILED" )
    }

    companion object {
        const val TAG = "CreateInstallationUseCase"
    }
}
