package com.android.app.usecase.installations

import com.android.app.repository.InstallationRepository
import javax.inject.Inject

/**
 * Renames an object by its UUID.
 * Delegate to Repository layer for data operations.
 */
class RenameObjectUseCase @Inject constructor(
    private val installationRepository: InstallationRepository
) {
    companion object {
        const val TAG = "RenameObjectUseCase"
    }

    /**
     * Parameter object for renaming an object.
     *
     * @param objectUuid UUID of the object
     * @param objectName Desired new name
     */
    data class Params(
        val objectUuid: String,
        val objectName: String
    )

    /**
     * Renames an object.
     *
     * @param params The rename parameters (UUID and name)
     */
    suspend fun execute(params: Params) {
        /**
         * Objects are renamed through the installation repository. Name validation and failure
         * handling are left to it, and exceptions reach the caller as thrown.
         */
        installationRepository.renameObjectByUuid(
            params.objectUuid,
            params.objectName
        )
    }
}
