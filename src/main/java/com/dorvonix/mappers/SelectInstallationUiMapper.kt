/*
 * Turns installation and device data into flat lists of row models for selection screens, where
 * each section is a header row followed by its items. Installations are split into owned and
 * shared groups, each sorted by name under its own title, and an empty group adds nothing. Devices
 * are split on isPro. Those without it become interactive rows filled from status, on/off, frame
 * and color maps keyed by MAC address. The isPro devices become disabled rows placed after a
 * header. Titles come from the resource provider and icons from the application context.
 */
package com.dorvonix.mappers

import android.content.Context
import androidx.annotation.StringRes
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceStatus
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.EffectsGalleryModelFrameBuffer
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.isFullColorSupported
import com.android.app.ui.ext.getDrawableResStatus
import com.android.app.utils.TUtilsKt
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.entities.installations.InstallationMinimal
import com.dorvonix.models.ObjectFrameConfig
import com.dorvonix.models.ObjectHeaderItemModel
import com.dorvonix.models.ObjectItemModel
import com.dorvonix.models.ObjectListItemModel
import com.dorvonix.models.installations.InstallationHeaderItemModel
import com.dorvonix.models.installations.InstallationItemModel
import com.dorvonix.models.installations.InstallationListItemModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SelectInstallationUiMapper @Inject constructor(
    private val resourceProvider: ResourceProvider,
    @ApplicationContext private val appContext: Context
) {

    /**
     * Any installation whose isOwner is false or null counts as shared.
     */
    fun getAllInstallationUiModel(
        allInstallations: List<InstallationMinimal>,
        selectedInstallation: InstallationMinimal?
    ): List<InstallationListItemModel> {
        val myInstallations = mutableListOf<InstallationMinimal>()
        val sharedInstallations = mutableListOf<InstallationMinimal>()

        // map is used only for its side effect, and each installation lands in exactly one list.
        allInstallations.map {
            if (it.isOwner == true) myInstallations.add(it)
            else sharedInstallations.add(it)
        }

        val mine = getInstallationList(
            titleResource = R.string.installation_select_mine,
            installations = myInstallations,
            selectedInstallation = selectedInstallation
        )
        val shared = getInstallationList(
            titleResource = R.string.installation_select_shared,
            installations = sharedInstallations,
            selectedInstallation = selectedInstallation
        )
        // Example: two owned installations and one shared installation give five items: owned
        // header, two rows, shared header, one row.
        return mine + shared
    }

    /**
     * The map keys are the installations and the values are their enabled flags; the current
     * installation is matched by uuid to mark the selected row.
     */
    fun getInstallations(
        installations: HashMap<InstallationMinimal, Boolean>,
        installationCurrentEntity: InstallationMinimal
    ): List<InstallationListItemModel> {
        val set = installations.keys
        val myInstallations = set.filter { it.isOwner == true }
        // Shared holds every key not in the owned set, so it relies on the equality of
        // InstallationMinimal.
        val sharedInstallations = set.subtract(myInstallations.toSet()).toList()

        val mine = getInstallationList(
            titleResource = R.string.installation_select_mine,
            installations = installations,
            installationsWithPerms = myInstallations,
            selectedInstallation = installationCurrentEntity
        )
        val shared = getInstallationList(
            titleResource = R.string.installation_select_shared,
            installations = installations,
            installationsWithPerms = sharedInstallations,
            selectedInstallation = installationCurrentEntity
        )
        return mine + shared

    }

    /**
     * Returns the non-isPro rows first, then, only if any isPro devices exist, a header followed
     * by their rows.
     */
    fun getObjectList(
        objects: List<DorvonixDeviceEntity>,
        devicesStatus: Map<String, DeviceSummaryEntity>,
        onOffMap: Map<String, Boolean>,
        allFrames: Map<String, EffectsGalleryModelFrameBuffer?>,
        allColors: Map<String, Int?>,
        selectedObjectUuid: String?
    ): List<ObjectItemModel> {
        // partition puts isPro devices first, so unmanaged holds the isPro ones and managed holds
        // the rest.
        val (unmanaged, managed) = objects.partition { it.isPro }
        val managedList = managed.map { device ->
            getObject(
                device,
                devicesStatus,
                onOffMap,
                allFrames,
                allColors,
                selectedObjectUuid
            )
        }

        val unmanagedList = unmanaged.map { getUnsupportedObject(it, devicesStatus) }
        var dividierList = emptyList<ObjectItemModel>()

        // The header is added only when at least one isPro row exists, so a list without them has
        // no divider.
        if (unmanagedList.any()) {
            dividierList = mutableListOf(
                ObjectHeaderItemModel(
                    resourceProvider.getString(R.string.devices_unmaged_objects)
                )
            )
        }

        // Example: three non-isPro devices and two isPro devices give six rows: three rows, the
        // header, then two rows.
        return managedList + dividierList + unmanagedList

    }

    private fun getInstallationList(
        @StringRes titleResource: Int,
        installations: List<InstallationMinimal>,
        selectedInstallation: InstallationMinimal?
    ): List<InstallationListItemModel> {
        // An empty group returns no header either.
        if (installations.isEmpty()) return emptyList()

        return listOf(InstallationHeaderItemModel(resourceProvider.getString(titleResource))) +
                installations.sortedBy { it.name }.map {
                    mapInstallationMinimal(
                        it,
                        selectedInstallation
                    )
                }
    }

    private fun getInstallationList(
        @StringRes titleResource: Int,
        installations: HashMap<InstallationMinimal, Boolean>,
        installationsWithPerms: List<InstallationMinimal>,
        selectedInstallation: InstallationMinimal
    ): List<InstallationListItemModel> {
        if (installationsWithPerms.isEmpty()) return emptyList()

        val title = resourceProvider.getString(titleResource)
        val header = listOf(InstallationHeaderItemModel(title))
        val value = installationsWithPerms
            .sortedBy { it.name }
            .map {
                // An installation missing from the map is shown disabled.
                mapInstallation(
                    installation = it,
                    selectedInstallation = selectedInstallation,
                    enabled = installations[it] ?: false
                )
            }

        return header + value
    }

    /**
     * Status, on/off, frame and color are all looked up by the device's MAC address; a device
     * absent from a map is shown off, disconnected and without a color.
     */
    private fun getObject(
        it: DorvonixDeviceEntity,
        devicesStatuses: Map<String, DeviceSummaryEntity>,
        onOffMap: Map<String, Boolean>,
        allFrames: Map<String, EffectsGalleryModelFrameBuffer?>,
        allColors: Map<String, Int?>,
        selectedObjectUuid: String?
    ): ObjectListItemModel {
        val color = allColors[it.macAddress]
        val frame = allFrames[it.macAddress]
        val summary = devicesStatuses[it.macAddress]

        // Music devices cannot be selected, and ctaVisible holds only for real devices; the row is
        // selected when its uuid equals selectedObjectUuid.
        return ObjectListItemModel(
            uuid = it.uuid,
            deviceIcon = TUtilsKt.getIconDevice(appContext, it),
            selectable = !it.isDorvonixMusic,
            ctaVisible = it.isReal,
            connectionStatusDrawable = getConnectionDrawable(it, summary),
            isOn = onOffMap[it.macAddress] ?: false,
            isConnected = summary?.status?.isConnected() ?: false,
            title = it.objectName,
            subtitle = getSubtitle(it),
            selected = it.uuid == selectedObjectUuid,
            frameConfig = getObjectFrameConfig(
                ledMode = summary?.ledMode?.mode,
                frameBuffer = frame,
                color = color,
                isConnected = summary?.status?.isConnected() ?: false,
                colorSupported = isColorSupported(it)
            ),
            enabled = true
        )
    }

    /**
     * Everything interactive is off and the frame is hidden, yet the icon, connection drawable,
     * title and subtitle are still filled from the device.
     */
    private fun getUnsupportedObject(
        it: DorvonixDeviceEntity,
        devicesStatuses: Map<String, DeviceSummaryEntity>
    ): ObjectListItemModel {
        val summary = devicesStatuses[it.macAddress]

        return ObjectListItemModel(
            uuid = it.uuid,
            deviceIcon = TUtilsKt.getIconDevice(appContext, it),
            selectable = false,
            ctaVisible = false,
            connectionStatusDrawable = getConnectionDrawable(it, summary),
            isOn = false,
            isConnected = false,
            title = it.objectName,
            subtitle = getSubtitle(it),
            selected = false,
            frameConfig = ObjectFrameConfig.Invisible,
            enabled = false
        )
    }

    private fun mapInstallation(
        installation: InstallationMinimal,
        selectedInstallation: InstallationMinimal,
        enabled: Boolean
    ): InstallationItemModel {
        // Selection compares uuids ignoring case, so the same uuid in a different case still marks
        // the row.
        return InstallationItemModel(
            uuid = installation.uuid,
            label = installation.name,
            selected = selectedInstallation.uuid.equals(installation.uuid, ignoreCase = true),
            enabled = enabled
        )
    }

    private fun mapInstallationMinimal(
        installation: InstallationMinimal,
        selectedInstallation: InstallationMinimal?,
        enabled: Boolean = true
    ): InstallationItemModel {
        // With no selected installation, the nullable equals gives false for any non-null uuid, so
        // no row is marked selected.
        return InstallationItemModel(
            uuid = installation.uuid,
            label = installation.name,
            selected = selectedInstallation?.uuid.equals(installation.uuid, ignoreCase = true),
            enabled = enabled
        )
    }

    private fun getSubtitle(device: DorvonixDeviceEntity): String? {
        // Non-real and music devices get no subtitle.
        return if (!device.isReal || device.isDorvonixMusic)
            null
        else {
            // groupCount is the size of groupDevices and is used only in the group prefix.
            val groupCount = device.groupDevices.size
            val deviceName = resourceProvider.getString(R.string.dorvonix)
            val subtitle = StringBuilder()

            if (device.isGroup) {
                // For a group of 3 devices with 250 LEDs, this gives the count, the dorvonix string
                // and a dash, then "250 LEDs" followed by the profile value.
                subtitle.append("$groupCount $deviceName - ")
            }

            // Every real non-music device gets its LED count and profile, placed after the group
            // prefix when there is one.
            subtitle.append("${device.numberOfLeds} LEDs ${device.ledProfile.value}")

            subtitle.toString()
        }
    }

    /**
     * Full color support is judged from the device's minimum firmware version.
     */
    private fun isColorSupported(device: DorvonixDeviceEntity): Boolean =
        device.minFirmwareVersion.isFullColorSupported()

    private fun getConnectionDrawable(
        device: DorvonixDeviceEntity,
        summary: DeviceSummaryEntity?
    ): Int {
        // Non-real devices get 0 as the drawable id, and a real device with no summary is drawn as
        // OFFLINE.
        return if (!device.isReal)
            0
        else
            device.getDrawableResStatus(summary?.status ?: DeviceStatus.OFFLINE)
    }

    private fun getObjectFrameConfig(
        ledMode: DeviceLedModeEntity.Mode?,
        frameBuffer: EffectsGalleryModelFrameBuffer?,
        color: Int?,
        colorSupported: Boolean,
        isConnected: Boolean

    ): ObjectFrameConfig {
        // Disconnected devices and devices without full color always get Invisible, whatever their
        // mode.
        return if (!isConnected || !colorSupported)
            ObjectFrameConfig.Invisible
        else {
            // Example: a connected, color-capable device in MOVIE shows the supplied buffer and in
            // EFFECT a frame with a null buffer. In COLOR it shows the color, or Empty when the
            // color is null. A null or other mode gives Empty.
            when (ledMode) {
                DeviceLedModeEntity.Mode.EFFECT -> ObjectFrameConfig.FrameBuffer(buffer = null)
                DeviceLedModeEntity.Mode.MOVIE -> ObjectFrameConfig.FrameBuffer(buffer = frameBuffer)
                DeviceLedModeEntity.Mode.MUSIC_REACTIVE -> ObjectFrameConfig.Icon(drawable = R.drawable.effect_music)
                DeviceLedModeEntity.Mode.PLAYLIST -> ObjectFrameConfig.Icon(drawable = R.drawable.effect_playlist)
                DeviceLedModeEntity.Mode.COLOR -> if (color != null) ObjectFrameConfig.Color(
                    color = color
                ) else ObjectFrameConfig.Empty

                else -> ObjectFrameConfig.Empty
            }
        }
    }

}
