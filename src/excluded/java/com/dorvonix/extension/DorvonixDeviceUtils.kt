/*
 * Extension helpers on DorvonixDevice that classify devices and groups by generation and firmware,
 * build sync and driver requests, and query devices over the network through callbacks. A group
 * answers most questions by checking its groupDevices members, while a single device answers from
 * its own firmware family and minimum firmware version. Several helpers feed each other:
 * getGroupMaster picks the member judged by isGen2, and isGroupMaster, getDevices and
 * getDeviceConfiguration all build on that choice. Network helpers report only through callbacks.
 * Some helpers also write changes back through DevicesManager and save its device list.
 */
@file:JvmName("DorvonixDeviceUtils")

package com.dorvonix.extension

import android.content.Context
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.MetaInfo
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.core.manager.DriverParamsManager
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.UserManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.manager.network.UDPManager
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.model.network.LedMode
import com.dorvonix.model.network.MovieSyncMode
import com.dorvonix.model.network.NetworkMode
import com.dorvonix.model.network.request.CompatMode
import com.dorvonix.model.network.request.LedDriverParamsRequest
import com.dorvonix.model.network.request.Sync
import com.dorvonix.model.network.response.GetLedModeResponse
import com.dorvonix.model.network.response.NetworkStatusResponse
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.scripting.XLedStripHelper
import com.dorvonix.util.TLog
import com.dorvonix.util.semver.Semver
import org.json.JSONArray
import timber.log.Timber

/**
 * A group counts as Gen1 if any one member is Gen1, so a single Gen1 member puts the whole group
 * on the Gen1 path. A group with null members is not Gen1.
 */
fun DorvonixDevice.isGen1(): Boolean {
    return if (isGroup) {
        groupDevices?.any { it.isGen1Inner() } ?: false
    } else {
        isGen1Inner()
    }
}

/**
 * For a group, this is simply the negation of "any member is Gen1", so a group whose members are
 * all Music devices, or whose member list is null, still counts as Gen2.
 */
fun DorvonixDevice.isGen2(): Boolean {
    return if (isGroup) {
        !(groupDevices?.any { it.isGen1Inner() } ?: false)
    } else {
        isGen2Inner()
    }
}

fun DorvonixDevice.isGen1Inner(): Boolean {
    // A Dorvonix Music device is neither Gen1 nor Gen2, so every firmware check gated on a
    // generation is false for it.
    return if (isDorvonixMusic) {
        return false
    } else {
        firmwareFamily.isGen1Family()
    }
}

/**
 * Defined as "not Gen1" for everything except Music devices, so a firmware family outside the Gen1
 * list, including a null family, makes the device Gen2.
 */
fun DorvonixDevice.isGen2Inner(): Boolean {
    return if (isDorvonixMusic) {
        return false
    } else {
        !isGen1Inner()
    }
}

fun DorvonixDevice.getMeta(): MetaInfo? {
    return MappingUtils.parseJson(_meta, MetaInfo::class.java)
}

/**
 * Only these eight family letters count as Gen1. Null or any other value returns false.
 */
fun String?.isGen1Family(): Boolean {
    return when (this) {
        "A", "B", "C", "D", "E", "H", "J", "K" -> true
        else -> false
    }
}

// Real device in soft AP or mixed mode that is not connected
val DorvonixDevice.isDirectOffline
    get() = this.isReal && !this.checkIsConnected() &&
            (this.networkMode == NetworkMode.SOFTAP || this.networkMode == NetworkMode.MIXED)

/**
 * An explicit numberOfLeds overrides the device's own count, for example when a request is built
 * for a new LED count before the device is updated.
 */
fun DorvonixDevice.getDriverParamsRequest(context: Context, numberOfLeds: Int? = null): LedDriverParamsRequest? {
    val ledNumber = numberOfLeds ?: this.numberOfLeds
    return DriverParamsManager.getDriverParamsRequest(this, context, ledNumber)
}

@Deprecated("To remove")
fun DorvonixDevice.getDeviceLayoutUUID(context: Context?): String? {
    val layout = getLayoutFromFile(context)
    return layout?.uuid
}

/**
 * True only when the layout's coordinate count matches this device's LED count. For example, 200
 * coordinates on a 250 LED device fails the check.
 */
fun DorvonixDevice.checkLayout(layout: Layout?) :Boolean {
    val coords = XLedStripHelper.convertLedPosition(JSONArray(layout?.coords))
    return numberOfLeds == coords.size
}

/**
 * A group supports music only if every member does. A null member list, and also an empty one
 * because all() is true on empty, returns true.
 */
fun DorvonixDevice.supportMusic(context: Context?): Boolean {
    if (isGroup) {
        return groupDevices?.all { it.isMusicSupported(context) } ?: true
    }
    return isMusicSupported(context)
}

/**
 * Empty master and slave ids with mode NONE, which takes the device out of any movie sync.
 */
fun getDeviceConfigurationForReset(): Sync {
    return Sync().apply {
        masterId = ""
        slaveId = ""
        mode = MovieSyncMode.NONE
    }
}

/**
 * The receiver is the device being configured and device is the group it may belong to. A
 * non-group gets the reset config. Inside a group, the receiver is MASTER only if its uuid matches
 * the group's chosen master, otherwise SLAVE. Both ids are set to the group name, and compat mode
 * is mixed when the group mixes generations.
 */
fun DorvonixDevice.getDeviceConfiguration(device: DorvonixDevice): Sync {
    return if (device.isGroup.not()) {
        getDeviceConfigurationForReset()
    } else {
        if (isGroupMaster(device)) {
            Sync().apply {
                masterId = device.groupName
                slaveId = device.groupName
                mode = MovieSyncMode.MASTER
            }
        } else {
            Sync().apply {
                masterId = device.groupName
                slaveId = device.groupName
                mode = MovieSyncMode.SLAVE
            }
        }.apply {
            compatMode = if (device.isMixedGroup()) {
                CompatMode.COMPAT_MODE_MIXED.value
            } else {
                CompatMode.COMPAT_MODE_DEFAULT.value
            }
        }
    }
}

fun DorvonixDevice.isGetSummarySupported(context: Context?): Boolean {
    val fw = getMinFirmwareVersion(context)
    return isGen2() && fw >= Semver("2.5.0")
}

/**
 * If serialization yields null or an empty string, the previous meta is left unchanged instead of
 * being cleared.
 */
fun DorvonixDevice.setMeta(meta: MetaInfo) {
    val metaJson = MappingUtils.toJson(meta)
    if (!metaJson.isNullOrEmpty()) {
        _meta = metaJson
    }
}

fun DorvonixDevice.checkIsSelected(context: Context?): Boolean {
    val selectedId = DevicesManager.getInstance().getSelectedDevice(context)?.deviceBssid
    val currentId = this.deviceBssid
    return selectedId == currentId
}

/**
 * Reads the live mode from the first device in devicesList. Only persistent modes are stored as
 * the previous mode, and errors are ignored.
 */
fun DorvonixDevice.setCurrentMode() {
    val self = devicesList.firstOrNull()
    DorvonixClient.getLedMode(self?.client, object : NetworkClient.LedModeResponseListener {
        override fun onSuccess(response: GetLedModeResponse?) {
            val mode = response?.mode
            if (mode != null && mode.isPersistent) {
                setPreviousLedMode(mode)
            }
        }

        override fun onError(exception: Exception?) {}
    })
}

fun DorvonixDevice.setPreviousLedMode(ledMode: LedMode?) {
    val context = DorvonixApplication.getInstance().applicationContext
    // Writes to the stored copy when one exists, so that the change reaches the list that
    // saveDeviceList persists. It falls back to this instance otherwise.
    val storedDevice = DevicesManager.getInstance().getStoredDevice(context, this) ?: this
    storedDevice.previousLedMode = ledMode
    DevicesManager.getInstance().updateDevice(context, storedDevice)
    DevicesManager.getInstance().saveDeviceList(context)
}

/**
 * Calls back true only when the device is in SOFTAP or MIXED mode and the AP reports
 * passwordChanged as 0. A known station-style mode answers false with no network call. A null mode
 * is filled in from the status response.
 */
fun DorvonixDevice.isToUpdatePassword(callback: (Boolean) -> Unit) {
    if (networkMode != null && networkMode != NetworkMode.SOFTAP && networkMode != NetworkMode.MIXED) {
        callback(false)
        return
    }
    DorvonixClient.getNetworkStatus(client, object : NetworkClient.GetNetworkStatusResponseListener {
        override fun onSuccess(networkStatus: NetworkStatusResponse) {
            val passwordChanged = networkStatus.ap?.passwordChanged ?: 0
            if (networkMode == null && networkStatus.mode != null) {
                networkMode = networkStatus.mode
            }
            if ((networkStatus.mode != NetworkMode.SOFTAP && networkStatus.mode != NetworkMode.MIXED) ||
                passwordChanged != 0
            ) {
                callback(false)
            } else {
                callback(true)
            }
        }

        override fun onError(exception: Exception?) {
            callback(false)
        }
    })
}

/**
 * A device with no owner id is never treated as shared.
 */
fun DorvonixDevice.checkIsSharedDevice(): Boolean {
    val actualUserId = UserManager.getInstance().currentUserId
    val deviceUserId = _ownerId
    return deviceUserId != null && deviceUserId != actualUserId
}

/**
 * Pings all devices in parallel and calls back once, after the last ping answers, with whether any
 * presence state changed. The first sighting of a MAC address counts as a change. A device that
 * comes online, or is online with no known firmware, triggers a firmware check. An empty list
 * never calls back, because the counter starts at zero and no ping runs.
 */
fun DorvonixApplication.pingDevices(devices: List<DorvonixDevice>, callback: (Boolean) -> Unit) {
    var changes = false
    var counter = devices.size
    for (device in devices) {
        device.ping {
            try {
                val online = it ?: false
                val mac = device.macAddress
                val lastState = dorvonixDevicesPresenceDictionary[mac]
                dorvonixDevicesPresenceDictionary[mac] = online
                val context = DorvonixApplication.getInstance().applicationContext
                val firmwareVersion = device.getFirmwareVersion(context)
                if (lastState != true && online ||
                        online && firmwareVersion.isNullOrEmpty()
                ) {
                    updateFirmwareVersion(device, context)
                }
                if (!changes) {
                    // Once a change is found it sticks, so later devices cannot reset it to false.
                    changes = lastState == null || lastState != online
                    Timber.d("device: ${device.deviceName}  $it -> $changes")
                }
                if (--counter <= 0) {
                    callback(changes)
                }
            } catch (e: Throwable) {
                TLog.log(this, "Error", Exception(e.message, e))
            }
        }
    }
}

/**
 * Online means gestalt succeeded and reported this device's own MAC address, so a different device
 * answering at the same address counts as offline. With no deviceClient, the callback gets false
 * at once.
 */
@JvmOverloads
fun DorvonixDevice.ping(callback: ((Boolean) -> Unit)? = null) {
    deviceClient?.gestalt {
        if (it.isSuccess) {
            try {
                if (it.data?.mac == unicMacAddress) {
                    callback?.invoke(true)
                    return@gestalt true
                }
            } catch (e: Exception) {
            }
        }
        callback?.invoke(false)
        return@gestalt true
    } ?: callback?.invoke(false)
}

private fun updateFirmwareVersion(dorvonixDevice: DorvonixDevice, context: Context?) {
    if (context != null) {
        DorvonixClient.checkFirmware(dorvonixDevice.deviceClient, context, dorvonixDevice.unicMacAddress)
    }
}

/**
 * Same group rule as supportMusic: every member must qualify, and a null member list returns true.
 */
fun DorvonixDevice.supportStrongGroup(context: Context?): Boolean {
    if (isGroup) {
        return groupDevices?.all { it.isStrongGroupSupported(context) } ?: true
    }
    return isStrongGroupSupported(context)
}

/**
 * A strong-capable group is addressed through its master alone, or through the group object itself
 * if no master is found. Other devices use their full devicesList.
 */
fun DorvonixDevice.getDevices(): Array<DorvonixDevice> {
    return if (isGroup && supportStrongGroup(DorvonixApplication.getInstance().applicationContext)) {
        arrayOf(getGroupMaster() ?: this)
    } else {
        devicesList
    }
}

/**
 * Asks the device for its live firmware version and reports whether it is at least 2.4.25. An
 * empty version or an error reports false.
 */
fun DorvonixDevice.isUpdatePasswordSupported(callback: (Boolean) -> Unit) {
    DorvonixClient.getFirmwareVersion(deviceClient, object : NetworkClient.FwVersionResponseListener {
        override fun onError(exception: Exception?) {
            callback(false)
        }

        override fun onSuccess(version: String?) {
            if (!version.isNullOrEmpty()) {
                val semver = Semver(version)
                val targetSemver = Semver("2.4.25")
                callback(semver >= targetSemver)
            } else {
                callback(false)
            }
        }
    })
}

/**
 * Prefers the first Gen2 member and falls back to the first member. Non-groups and empty groups
 * return null.
 */
fun DorvonixDevice.getGroupMaster(): DorvonixDevice? {
    return if (!isGroup) {
        null
    } else {
        this.groupDevices?.firstOrNull { it.isGen2() } ?: this.groupDevices?.firstOrNull()
    }
}

/**
 * With no group given, master is null, so the result is true only if this device's uuid is also
 * null.
 */
@JvmOverloads
fun DorvonixDevice.isGroupMaster(group: DorvonixDevice? = null,
                                master: DorvonixDevice? = group?.getGroupMaster()): Boolean {
    return master?.uuid == uuid
}

/**
 * Mixed means at least one Gen2 member plus at least one member that is not Gen2.
 */
fun DorvonixDevice.isMixedGroup() : Boolean {
    if(!isGroup) return false
    val devices = groupDevices ?: return false
    val hasGen2 = devices.any { it.isGen2() }
    if(!hasGen2) {
        return false
    }
    // Any member for which isGen2() is false counts here, and that includes a Dorvonix Music
    // member. So a Gen2 plus Music group is reported as mixed.
    val hasGen1 = devices.any { it.isGen2().not() }

    return hasGen1
}

/**
 * Joins member host addresses with ";", for example "a;b". A group with null members, or a device
 * with no host address, gives "".
 */
fun DorvonixDevice.getHosts(): String {
    return (if (!isGroup) {
        this.hostAddress
    } else {
        val devices = this.groupDevices
        if(devices == null) {
            null
        }else {
            val builder = StringBuilder()
            devices.forEach {
                if (builder.isNotEmpty()) {
                    builder.append(";")
                }
                builder.append(it.hostAddress)
            }
            builder.toString()
        }
    }) ?: ""
}

/**
 * Unlike the other feature checks, this one applies the same 2.7.0 threshold to every generation.
 */
fun DorvonixDevice.isFullColorSupported(context: Context?): Boolean {
    return getMinFirmwareVersion(context) >= Semver("2.7.0")
}

fun DorvonixDevice.isStrongGroupSupported(context: Context?): Boolean {
    val fw = getMinFirmwareVersion(context)
    // Gen2 needs at least 2.5.0 and Gen1 at least 2.3.8. A Music device is neither generation, so
    // it always fails.
    return isGen2() && fw >= Semver("2.5.0") || isGen1() && fw >= Semver("2.3.8")
}

fun DorvonixDevice.isMusicSupported(context: Context?): Boolean {
    val fw = getMinFirmwareVersion(context)
    return isGen2() && fw >= Semver("2.5.0") || isGen1() && fw >= Semver("2.3.8")
}

fun DorvonixDevice.isPlaylistSupported(context: Context?): Boolean {
    val fw = getMinFirmwareVersion(context)
    return fw >= Semver("2.5.5")
}

fun DorvonixDevice?.isSameLedProfile(dorvonixDevice: DorvonixDevice): Boolean {
    return this?.ledProfile == dorvonixDevice.ledProfile
}

/**
 * Keeps every non 2D custom effect. 2D custom effects are kept only if their name contains this
 * device's BSSID. With no BSSID, the list is returned unfiltered.
 */
fun DorvonixDevice.filterCustomEffects(list: List<String>): List<String> {
    val currentDeviceBssid = deviceBssid ?: return list
    return list.filter {
        if (it.contains("custom_effects-2d")) {
            it.contains(currentDeviceBssid)
        }else true
    }.toList()
}

/**
 * Excludes Music devices, shared devices, disconnected devices and devices already placed in a
 * group.
 */
fun DorvonixDevice.isAvailableForGroup(context: Context?): Boolean {
    return checkIsConnected() &&
            !DevicesManager.getInstance().checkIsPresentInGroup(context, this) &&
            !checkIsSharedDevice() &&
            !isDorvonixMusic
}

//  DISCONTINUITIES
fun DorvonixDevice.discontinuitiesWithOffset(offset: Int): Set<Int> {
    val s = mutableSetOf<Int>()
    // Large Gen2 strings fold at their midpoint. For example, 300 LEDs at offset 100 adds 250, and
    // anything under 250 LEDs adds nothing.
    if (isGen2() && this.numberOfLeds >= 250) {
        val mirroringPoint = (this.numberOfLeds / 2)
        s.add(offset + mirroringPoint)
    }
    return s
}

/**
 * Example: a 300 LED Gen2 master followed by a 100 LED child gives {150, 300}. The 150 is the
 * master's midpoint, and the 300 is the point where the child starts.
 */
fun DorvonixDevice.discountinuities(): Set<Int> {
    var offset = 0
    val s = mutableSetOf<Int>()
    this.devicesList.forEach { device ->
        val discontinuitiesOfChildWithOffset = device.discontinuitiesWithOffset(offset)
        s.addAll(discontinuitiesOfChildWithOffset)

        // el final de un slave es discontinuo con el comienzo del slave que le siga (o del master)
        if (offset > 0) {
            s.add(offset)
        }

        // acumulamos el offset para los leds del slave
        offset += device.numberOfLeds
    }
    return s
}


/**
 * The device is added to the in-memory list before saveDeviceList, so the saved list includes it.
 * The pending flag is set last, just before the listener is told saving has finished.
 */
fun DorvonixDevice.saveDevice(context: Context, listener: SaveDeviceListener? = null) {
    DorvonixApplication.getInstance().triggerGarbageCollection()
    listener?.onStartSaving()
    DevicesManager.getInstance().addOrUpdateNewDevice(this)
    DeviceManager.getInstance().setDorvonixDevice(context, this)
    // Save the device list.
    DevicesManager.getInstance().saveDeviceList(context)
    NetworkClient.stop()
    XLedStripHelper.getInstance().clearCache()
    DevicesManager.getInstance().setDevicePending(context, this)
    listener?.onSavingFinished()
}

fun DorvonixDevice.resetLayout(context: Context, forceRefresh: Boolean = false) {
    // A synthesized layout is kept unless forceRefresh is set. Otherwise the device mapping is
    // reset and the layout is rebuilt for the product.
    if(forceRefresh || !LayoutManager.getIsSynthesized(context, uuid)) {
        LayoutManager.resetDeviceMapped(context, this)
        XLedStripHelper.getInstance().initLayoutForProduct(context, this, true)
    }
}

/**
 * A null device or an unknown profile falls back to RGB.
 */
fun DorvonixDevice?.getLedColorSpace(): Led.LedColorSpace{
    return when(this?.ledProfile) {
        "RGB" -> Led.LedColorSpace.RGB
        "AWW" -> Led.LedColorSpace.AWW
        "RBW" -> Led.LedColorSpace.RBW
        "RGBW" -> Led.LedColorSpace.RGBW
        else -> Led.LedColorSpace.RGB
    }
}

/**
 * A null device gets PROTOCOL_TWO. Protocol three is chosen only for Gen2 devices whose own
 * firmware is at least 2.4.10.
 */
fun DorvonixDevice?.getUdpProtocol(ctx: Context? = null): UDPManager.UdpProtocol {
    if (this == null) {
        return UDPManager.UdpProtocol.PROTOCOL_TWO
    }
    val context = ctx ?: DorvonixApplication.getInstance().applicationContext
    val fw  = Semver(getFirmwareVersion(context))
    val minFW = Semver("2.4.10")
    return if (isGen2() && fw >= minFW ) {
        UDPManager.UdpProtocol.PROTOCOL_THREE
    } else UDPManager.UdpProtocol.PROTOCOL_TWO
}
