/*
 * After a deletion, picks a new selected object for the currently selected installation and stores
 * it. The object comes from params when given, or else from the installation's objects through
 * filterSortAndSelectFirst. It returns without writing when no installation is selected or no
 * non-blank object uuid results.
 */
package com.android.app.usecase

import com.android.app.ext.filterSortAndSelectFirst
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

class SelectObjectAfterDeleteUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val userRepository: UserRepository
) {

    companion object {
        const val TAG = "SelectObjectAfterDeleteUseCase"
    }

    /**
     * Calling with no params, or with a null uuid, both take the fallback path.
     */
    suspend fun execute(params: Params? = null) {
        return withContext(Dispatchers.IO) {
            // Only the first value emitted by the flow is read. An empty flow or a null value ends
            // the call here.
            val installationUuid = userRepository.selectedInstallationUuid.firstOrNull()
                ?: return@withContext

            // Without an explicit object, fall back to the first one left in the installation
            var newSelectedObjectUuid = params?.selectedObjectUuid
            // Only null triggers the fallback, so a blank uuid passed in is not replaced by a
            // fallback pick.
            if (newSelectedObjectUuid == null) {
                val objectsMinimal =
                    installationRepository.getObjectsMinimalWithDevices(installationUuid)
                newSelectedObjectUuid = objectsMinimal.filterSortAndSelectFirst()
            }

            // This also catches a blank uuid. For example, Params("") skips the fallback and stops
            // here, so an empty uuid is never stored.
            if (newSelectedObjectUuid.isNullOrBlank()) return@withContext

            userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
                installationUuid,
                newSelectedObjectUuid
            )
        }
    }

    data class Params(val selectedObjectUuid: String?)
}
