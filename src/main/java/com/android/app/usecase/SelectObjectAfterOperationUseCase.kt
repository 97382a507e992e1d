/*
 * Records which object is selected for an installation, taking the installation from the argument
 * or the stored selection and the object from the argument, the installation's objects or a fake
 * device.
 */
package com.android.app.usecase

import com.android.app.ext.filterSortAndSelectFirst
import com.android.app.repository.InstallationRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.DorvonixDeviceManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectObjectAfterOperationUseCase @Inject constructor(
    private val installationRepository: InstallationRepository,
    private val userRepository: UserRepository,
    private val deviceManager: DorvonixDeviceManager,
) {

    suspend fun execute(selectedObjectUuid: String? = null, installationUuid: String? = null) {
        withContext(Dispatchers.IO) {
            val selectedInstallation =
                installationUuid ?: userRepository.getSelectedInstallationUuidNoFlow()
            // With no installation uuid from either source, there is nothing to attach a selection
            // to, so the call returns without writing.
            if (selectedInstallation == null) {
                return@withContext
            }
            val selectedObject = selectedObjectUuid?.let { selectedObjectUuid }
                ?: installationRepository.getObjectsMinimalWithDevices(
                    selectedInstallation
                ).filterSortAndSelectFirst() ?: deviceManager.getFakeDevice(null).uuid
            // Only null triggers the fallbacks, so a blank selectedObjectUuid such as "" reaches
            // this check and ends the call with nothing stored.
            if (selectedObject.isBlank()) return@withContext
            userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
                selectedInstallation, selectedObject
            )
        }
    }

    companion object {
        const val TAG = "SelectObjectAfterOperationUseCase"
    }
}
