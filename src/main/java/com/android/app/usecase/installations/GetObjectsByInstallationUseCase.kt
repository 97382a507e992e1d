/*
 * Turns the user's selected installation and object uuids into a stream of device lists to
 * display. On each emission it loads the installation's non-deleted objects, filters and sorts
 * them, and prepends a fake device when only music or pro devices remain. When no object is
 * selected, it then stores a default selection. The mapping runs on the IO dispatcher.
 */
package com.android.app.usecase.installations

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.filterSortToShow
import com.android.app.repository.InstallationRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.dorvonix.entities.DorvonixDeviceManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetObjectsByInstallationUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val installationsRepository: InstallationRepository,
    private val logRepository: LogRepository,
    private val deviceManager: DorvonixDeviceManager
) {
    /**
     * This only acts when the selected object uuid is null or blank. It stores the first device
     * that is neither music nor pro, and if every entry has one of those flags, nothing is stored.
     */
    private fun checkAndSelectObject(
        selInstUuid: String,
        selObjUuid: String?,
        allObjects: MutableList<DorvonixDeviceEntity>
    ) {
        if (!selObjUuid.isNullOrBlank()) return
        val firstDevUuid =
            allObjects.firstOrNull { !it.isDorvonixMusic && !it.isPro }?.uuid
        if (firstDevUuid != null) userRepository.setSelectedObjectUuidBySelectedInstallationUuid(
            selInstUuid,
            firstDevUuid
        )
    }

    fun execute(): Flow<List<DorvonixDeviceEntity>> {
        // Listen updates in user's selected installation uuid and object uuid
        return userRepository.getSelectedObjectUuidForSelectedInstallationUuid()
            .map { (selInstUuid, selObjUuid) ->
                // We need a valid selInstUuid
                if (selInstUuid.isNullOrBlank()) {
                    logRepository.tag(TAG)
                        .e("Selected installation uuid is null or blank")
                    // A blank installation uuid logs an error and emits an empty list, which skips
                    // the fake device and the selection step.
                    return@map emptyList()
                }
                // Get all non-deleted devices for current installation,
                // then filter and sort them for display
                val allObjects =
                    installationsRepository.getInstallationObjectsByInstallationUuidNoDeleted(
                        installationUuid = selInstUuid
                    )

                val devicesForCurrentInstallation =
                    allObjects.filterSortToShow().toMutableList()
                logRepository.tag(TAG)
                    .d("devicesForCurrentInstallation: $devicesForCurrentInstallation")

                // all() is true on an empty list, so an installation with no displayable devices
                // also gets the fake device. For example, [music, pro] gives true, while adding
                // any device with neither flag gives false.
                val onlyDorvonixMusic =
                    devicesForCurrentInstallation.all { it.isDorvonixMusic || it.isPro }

                // If there are only Dorvonix Music or Pro devices (or none), prepend a fake device
                if (onlyDorvonixMusic) {
                    val userId = userRepository.getUser()?.id
                    // Index 0 places the fake device ahead of the sorted devices. A null user id
                    // is passed through when no user is loaded.
                    devicesForCurrentInstallation.add(0, deviceManager.getFakeDevice(userId))
                }

                // If no selected object, select the first available device
                checkAndSelectObject(
                    selInstUuid,
                    selObjUuid,
                    devicesForCurrentInstallation
                )

                devicesForCurrentInstallation
            }
            .flowOn(Dispatchers.IO)
    }

    companion object {
        private const val TAG = "GetObjectsByInstallationUseCase"
    }
}
