/*
 * Moves legacy group and device lists out of shared preferences into the installation repository,
 * carrying each entry's file-based layout along. If either preference key exists, the installation
 * tables are cleared and rebuilt. Groups are written first, then configured devices that are not
 * already group members. Both keys are deleted last, so later calls return early.
 */
package com.android.app.usecase

import com.android.app.repository.InstallationRepository
import com.android.app.repository.LayoutRepository
import com.android.app.repository.LogRepository
import com.android.app.repository.PreferencesRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Migrates the group and device lists stored in shared preferences, together with
 * their layout files, into the installation repository.
 */
class MigrateDevicesAndLayoutsToDatabaseUseCase @Inject constructor(
    private val preferencesRepository: PreferencesRepository,
    private val installationRepository: InstallationRepository,
    private val layoutRepository: LayoutRepository,
    private val logRepository: LogRepository
) {
    suspend fun execute(): Unit = withContext(Dispatchers.IO) {
        val isGroupListMigrated = preferencesRepository.containsGroupListKey()
        val isDeviceListMigrated = preferencesRepository.containsDeviceListKey()
        // Either key alone is enough to trigger the migration.
        if (!isGroupListMigrated && !isDeviceListMigrated) {
            logRepository.tag(TAG).d("migration is not necessary")
            return@withContext
        }

        logRepository.tag(TAG).d("START")

        // Because the keys are deleted only at the end, a run that failed midway repeats from
        // empty tables instead of adding to partial data.
        installationRepository.deleteAllInstallationTables()

        val groupList = preferencesRepository.getGroupListFromSharedPrefs()
        logRepository.tag(TAG).d("groupList: $groupList")

        groupList?.forEach { group ->
            installationRepository.updateDevice(group).also {
                val deviceLayout =
                    layoutRepository.getDeviceLayoutFromFile(group)
                // A layout is moved by saving it and then deleting the file copy; an entry without
                // a file layout is stored without one.
                if (deviceLayout != null) {
                    layoutRepository.saveLayout(group, deviceLayout)
                    layoutRepository.deleteLayoutForDevice(group)
                }
            }
        }

        // Two groups with members [A, B] and [C] give [A, B, C], which is used to drop those
        // devices from the device list.
        val groupMacAddresses = groupList?.map { it.groupDevices }?.flatten()

        val deviceList = preferencesRepository.getDeviceListFromSharedPrefs()
            ?.filter { singleDevice -> singleDevice.isConfiguredLegacy() }
            ?.filter {
                // MAC addresses are compared ignoring case; when groupList is null, the ?: true
                // keeps every configured device.
                groupMacAddresses?.none { macAddress ->
                    macAddress.unicMacAddress.equals(it.unicMacAddress, true)
                } ?: true
            }

        logRepository.tag(TAG).d("deviceList: $deviceList")

        deviceList?.forEach { device ->
            installationRepository.updateDevice(device).also {
                val deviceLayout =
                    layoutRepository.getDeviceLayoutFromFile(device)
                if (deviceLayout != null) {
                    layoutRepository.saveLayout(device, deviceLayout)
                    layoutRepository.deleteLayoutForDevice(device)
                }
            }
        }

        // Deleting the keys marks the migration as done for the check at the start of execute.
        preferencesRepository.deleteGroupListKey()
        preferencesRepository.deleteDeviceListKey()
        logRepository.tag(TAG).d("END")
    }

    companion object {
        private const val TAG = "MigrateDevicesAndLayouts"
    }
}
