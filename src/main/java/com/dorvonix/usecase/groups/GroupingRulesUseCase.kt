/*
 * Decides, for each candidate device, whether it may join a group of the given type alongside the
 * devices already selected. execute runs on the IO dispatcher. For every device it combines an
 * availability check with pairwise compatibility checks against the whole selection. The
 * availability check needs a cached online status, rejects Music devices, and requires sync groups
 * to use a mapped or linear layout. The pairwise checks cover LED profile, group-type family,
 * Plus/Gen1 mixing and Plus firmware older than 3.2.0-beta. Each input device yields one
 * GroupableDeviceModel, in input order, flagged groupable only when every check passes.
 */
package com.dorvonix.usecase.groups

import com.android.app.entity.DeviceStatus
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.versioning.Semver
import com.android.app.repository.DeviceRepository
import com.android.app.repository.LogRepository
import com.dorvonix.models.groups.DeviceWithLayoutProps
import com.dorvonix.models.groups.GroupableDeviceModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state beyond the injected repositories: device status comes from the repository cache,
 * and one debug line per evaluated device goes to the log repository.
 */
class GroupingRulesUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val logRepository: LogRepository
) {

    suspend fun execute(
        groupType: String,
        devices: List<DeviceWithLayoutProps>,
        selectedObjects: List<DeviceWithLayoutProps>
    ): List<GroupableDeviceModel> = withContext(Dispatchers.IO) {
        return@withContext ArrayList<GroupableDeviceModel>().apply {
            devices.forEach { currentDevice ->
                val device = currentDevice.device
                val selectedDevices = selectedObjects.map { it.device }

                val isAvailable = isAvailableForGroup(
                    device = device,
                    groupType = groupType,
                    isMapped = currentDevice.mapped,
                    isLinear = currentDevice.linear
                )

                // With an empty selection, the all-based checks pass and the any-based checks find
                // nothing, so only availability and the candidate's own Plus firmware decide.
                val isSameLedProfile = isSameLedProfile(selectedDevices, device)
                val isSameGroupTypeFamily = isSameGroupTypeFamily(
                    selectedDevices = selectedObjects,
                    device = currentDevice,
                    groupType = groupType
                )
                val checkPlusWithGen1 = checkPlusWithGen1(selectedDevices, device)
                val checkUnsupportedPlus = checkUnsupportedPlusForGroup(selectedDevices, device)

                logRepository.tag(TAG).d("device=${device.deviceName} sameLed=$isSameLedProfile, sameFamily=$isSameGroupTypeFamily, checkPlusWithGen1=$checkPlusWithGen1, checkPlus=$checkUnsupportedPlus")

                val selectable = isAvailable && checkPlusWithGen1 &&
                        checkUnsupportedPlus &&
                        isSameLedProfile && isSameGroupTypeFamily

                add(
                    GroupableDeviceModel(
                        device = currentDevice,
                        isGroupable = selectable,
                    )
                )
            }
        }
    }

    private suspend fun isAvailableForGroup(
        device: DorvonixDeviceEntity,
        groupType: String,
        isMapped: Boolean,
        isLinear: Boolean
    ): Boolean {
        // Only the cached ONLINE status counts; Dorvonix Music devices are never available.
        val deviceOnline =
            deviceRepository.getDeviceSummaryCached(device.macAddress).status == DeviceStatus.ONLINE
        val isDeviceOnline = deviceOnline && !device.isDorvonixMusic
        // Only a sync group, matched ignoring case, demands a mapped or linear layout: "SYNC" with
        // neither flag set gives false, while any other group type passes regardless of layout.
        val isDeviceGroupType =
            !(groupType.equals("sync", true) && !isMapped && !isLinear)
        return isDeviceOnline && isDeviceGroupType
    }

    private fun isSameLedProfile(
        selectedDevices: List<DorvonixDeviceEntity>,
        device: DorvonixDeviceEntity
    ) =
        selectedDevices.all { isSameLedProfile(it, device) }

    private fun isSameGroupTypeFamily(
        selectedDevices: List<DeviceWithLayoutProps>,
        device: DeviceWithLayoutProps,
        groupType: String
    ) =
        selectedDevices.all { isSameGroupTypeFamily(it, device, groupType) }

    private fun isSameLedProfile(
        controlDevice: DorvonixDeviceEntity,
        device: DorvonixDeviceEntity
    ) = when (controlDevice.ledProfile) {
        // RGB and RGBW count as interchangeable, so either is accepted next to either; every other
        // profile must match exactly.
        Led.Profile.RGB, Led.Profile.RGBW -> device.ledProfile == Led.Profile.RGB || device.ledProfile == Led.Profile.RGBW
        else -> controlDevice.ledProfile == device.ledProfile
    }

    /**
     * Any groupType other than exactly "join" or "sync" falls back to the scene family; these
     * matches are case-sensitive, unlike the sync check in isAvailableForGroup.
     */
    private fun getGroupTypeFamily(device: DeviceWithLayoutProps, groupType: String) = when (groupType) {
        "join" -> device.joinFamily
        "sync" -> device.syncFamily
        else -> device.sceneFamily
    }

    private fun isSameGroupTypeFamily(
        controlDevice: DeviceWithLayoutProps,
        currentDevice: DeviceWithLayoutProps,
        groupType: String
    ): Boolean {
        val controlFamily = getGroupTypeFamily(controlDevice, groupType)
        val currentFamily = getGroupTypeFamily(currentDevice, groupType)
        // An empty family on either side counts as compatible. "Strings" and "Strings-RGBW" form
        // one family, and other families compare ignoring case, so "Tiles" matches "tiles".
        return controlFamily.isEmpty() || currentFamily.isEmpty()
                || if (controlFamily == "Strings" || controlFamily == "Strings-RGBW") {
            currentFamily == "Strings" || currentFamily == "Strings-RGBW"
        } else {
            currentFamily.equals(controlFamily, true)
        }
    }

    /**
     * Blocks Plus/Gen1 mixing in both directions: a selection holding a Plus device rejects a Gen1
     * candidate, and a selection holding a Gen1 device rejects a Plus candidate.
     */
    private fun checkPlusWithGen1(
        selectedObjects: List<DorvonixDeviceEntity>,
        device: DorvonixDeviceEntity
    ) = !((selectedObjects.any { it.isPlus } && device.isGen1) ||
            (selectedObjects.any { it.isGen1 } && device.isPlus))

    // Rejects a Plus device without retail support, or any device joining a selection that holds one,
    // unless the device is the first selected one.
    private fun checkUnsupportedPlusForGroup(
        selectedObjects: List<DorvonixDeviceEntity>,
        device: DorvonixDeviceEntity
    ) = !(!(selectedObjects.any { isPlusWithNoRetailSupport(it) }
            && device.macAddress == selectedObjects.firstOrNull()?.macAddress)
            && (isPlusWithNoRetailSupport(device) || selectedObjects.any {
        // Example: with selection [A], where A is an unsupported Plus, candidate A passes because
        // it is first and every other candidate fails. With no unsupported Plus selected, the
        // result is just whether the candidate itself is not one.
        isPlusWithNoRetailSupport(it)
    }))

    private fun isPlusWithNoRetailSupport(device: DorvonixDeviceEntity) =
        device.isPlus && Semver(device.firmwareVersion).compareTo(Semver("3.2.0-beta")) < 0


    companion object {
        /**
         * Tag for the per-device debug line written in execute.
         */
        const val TAG = "GroupingRulesUseCase"
    }
}
