/*
 * Sorts devices found during onboarding into display sections: free devices with no stored
 * installation uuid, devices in a named installation the cloud has identified (one section per
 * installation name), and devices whose installation the cloud has not identified. getSectionList
 * walks the input in order and numbers the devices. Each add method finds or creates its section
 * in a shared mutable list, then appends the device and refreshes the section's title, count and
 * flags. Once every device has been added, each section's devices are sorted by display name,
 * ignoring case. All labels come from ResourceProvider strings.
 */
package com.dorvonix.mappers

import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.devices.installations.DeviceInstallationData
import com.dorvonix.models.DeviceToOnboard
import com.dorvonix.models.SectionDevicesToOnboard
import com.dorvonix.models.TypeSection
import javax.inject.Inject

class MultiOnboardingMapping @Inject constructor(private val resourceProvider: ResourceProvider){

    private fun addDeviceInInstallationWithName(countId: Int, deviceInstDt: DeviceInstallationData, sectionList: MutableList<SectionDevicesToOnboard>) {

        val installationName = deviceInstDt.installationName
        // Sections are matched by installation name, so two installations with the same name share
        // one section. A new section takes the installation id and the store uuid ("" when null),
        // and it joins the shared list at once.
        val sectionInstallation = sectionList.filter { it.type == TypeSection.INTALLATION && it.installationName == installationName}.firstOrNull()
                ?: createSectionDevices(TypeSection.INTALLATION, deviceInstDt.installationName,
                        deviceInstDt.storeInstallationUuid ?: "").apply {
                    installationId = deviceInstDt.installationId
                    sectionList.add(this)
                }

        // devicesList is replaced, not changed in place: it is copied, the device is appended, and
        // the copy is assigned back.
        val currentListDevicesToOnboard = sectionInstallation.devicesList.toMutableList()
        currentListDevicesToOnboard.add(
                createDeviceToOnboard(countId, deviceInstDt, TypeSection.INTALLATION).apply {
                    // The request flag comes from installationRequested and feeds requestSharing
                    // below.
                    deviceRequest = deviceInstDt.installationRequested
                }
        )
        sectionInstallation.apply {
            // The title shows the name and the count. For example, it reads "Home (3)" after the
            // third device is added to installation "Home".
            nameDescription = "$installationName (${currentListDevicesToOnboard.size})"
            // This order by device name is later overridden by the case-insensitive sort in
            // getSectionList.
            devicesList = currentListDevicesToOnboard.toList().sortedBy { it.deviceName }
            // requestSharing only ever changes from false to true. A later device without a
            // request never clears it.
            if (!requestSharing) {
                requestSharing = devicesList.any { it.deviceRequest }
            }
        }
    }

    private fun addDeviceUnknowInstallation(countId: Int, deviceInstDt: DeviceInstallationData, sectionList: MutableList<SectionDevicesToOnboard>) {
        // At most one section of this type exists. It is created with an empty name and uuid when
        // the first such device arrives.
        val sectionDevicesToOnboard = sectionList.filter { it.type == TypeSection.UNKNOW_INSTALLATION }.firstOrNull()
                ?: createSectionDevices(TypeSection.UNKNOW_INSTALLATION, "", "").also { sectionList.add(it) }
        val currentListDevicesToOnboard = sectionDevicesToOnboard.devicesList.toMutableList()
        currentListDevicesToOnboard.add(createDeviceToOnboard(countId, deviceInstDt, TypeSection.UNKNOW_INSTALLATION))
        sectionDevicesToOnboard.apply {
            devicesList = currentListDevicesToOnboard.toList()
            // The title is formatted again with the current device count each time a device is
            // added.
            nameDescription = resourceProvider.getString(R.string.onboarding_devices_unknown_installation_title, *arrayOf(devicesList.size))
        }
    }

    private fun addFreeDevice(countId: Int, deviceInstDt: DeviceInstallationData, sectionList: MutableList<SectionDevicesToOnboard>) {
        val sectionDevicesToOnboard = sectionList.filter { it.type == TypeSection.FREE_DEVICES }.firstOrNull()
                ?: createSectionDevices(TypeSection.FREE_DEVICES, "", "").also { sectionList.add(it) }

        val currentListDevicesToOnboard = sectionDevicesToOnboard.devicesList.toMutableList()
        currentListDevicesToOnboard.add(createDeviceToOnboard(countId, deviceInstDt, TypeSection.FREE_DEVICES))
        sectionDevicesToOnboard.apply {
            devicesList = currentListDevicesToOnboard.toList()
            // This is true only when the section holds two or more free devices.
            hasSelecteAlldMenu = devicesList.isNotEmpty() && devicesList.size > 1
            nameDescription = resourceProvider.getString(R.string.onboarding_free_devices_title, *arrayOf(devicesList.size))
        }
    }

    /**
     * deviceId joins the name and host address as "name - host", and the firmware version always
     * starts empty.
     */
    private fun createDeviceToOnboard(countId: Int, deviceInstDt: DeviceInstallationData, typeSection: TypeSection): DeviceToOnboard {
        // countId becomes the device's id, so ids follow the input order.
        return DeviceToOnboard(countId,
                name = "${deviceInstDt.name} - ${deviceInstDt.hostAddress}",
                deviceName = deviceInstDt.name,
                macAddress = deviceInstDt.macaddress,
                hostAddress = deviceInstDt.hostAddress,
                productCode = deviceInstDt.productCode,
                firmwareVersion = "",
                firmwareFamily = deviceInstDt.firmwareFamily,
                familyCode = deviceInstDt.familyCode,
                icon = deviceInstDt.icon,
                deviceLed = deviceInstDt.deviceLed,
                type = typeSection
        )
    }

    private fun createSectionDevices(typeSectionDevices: TypeSection, installationName: String, installationUuid: String) : SectionDevicesToOnboard {
        // The section id is the type's value. nameDescription starts as the installation name,
        // while description gets the type-specific message, which is "" for free devices.
        // installationId stays -1 until a caller sets it.
        val sectionId = typeSectionDevices.value
        val nameDescription = when(typeSectionDevices) {
            TypeSection.FREE_DEVICES -> ""
            TypeSection.UNKNOW_INSTALLATION -> resourceProvider.getString(R.string.onboarding_devices_unknown_installation_message)
            TypeSection.INTALLATION -> resourceProvider.getString(R.string.onboarding_devices_in_installation, *arrayOf(installationName ))
        }
        val messageInstructions = resourceProvider.getString(R.string.onboarding_show_reset_instructions)
        val messageSendShareRequest = resourceProvider.getString(R.string.onboarding_send_sharing_request)
        val messagePendingConfirmation = resourceProvider.getString(R.string.onboarding_installation_pending_confirmation)

        return SectionDevicesToOnboard(
                sectionId,
                nameDescription = installationName,
                installationName = installationName,
                installationUuid = installationUuid,
                installationId  = -1,
                description = nameDescription,
                requestSharingText = messagePendingConfirmation,
                buttonRequestInvitationLabel = messageSendShareRequest,
                buttonResetLabel = messageInstructions,
                hasSelecteAlldMenu = false,
                type = typeSectionDevices
        )
    }

    /**
     * Only the first matching branch runs for each device. A device that has a uuid and is
     * cloud-identified but has an empty installation name matches no branch and appears in no
     * section. Sections keep the order in which their first device was met.
     */
    fun getSectionList(dataDeviceInstallationList: List<DeviceInstallationData>): Collection<SectionDevicesToOnboard> {
        val sectionList = mutableListOf<SectionDevicesToOnboard>()
        var idCountDevice = 0
        dataDeviceInstallationList.forEach {
            // The counter is increased before it is used, so ids start at 1. A skipped device
            // still uses up a number.
            idCountDevice += 1
            if (it.storeInstallationUuid == null) {
                addFreeDevice(idCountDevice, it, sectionList)
            }
            else if (it.storeInstallationUuid != null && it.cloudIdentified && it.installationName.isNotEmpty()) {
                addDeviceInInstallationWithName(idCountDevice, it, sectionList)
            }
            else if (it.storeInstallationUuid != null && !it.cloudIdentified) {
                addDeviceUnknowInstallation(idCountDevice, it, sectionList)
            }
        }

        // Ordenamos lista de dispositivos
        sectionList.forEach{sectionItem ->
            sectionItem.devicesList = sectionItem.devicesList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
        }
        return sectionList
    }
}
