/*
 * Keeps the app's device registry in two stores: single devices live in the list inherited from
 * DiscoveryManager (internalDeviceList, deviceList, saveDeviceList, restoreDeviceList), and groups
 * live as one JSON array in the registry. Most reads call restoreDeviceList first, while every
 * group read parses the registry again, so a group edit is a read, modify, write cycle that must
 * end with setGroupDevices to persist. Changes to single-device entries run under the lock on
 * internalDeviceList. Deleted and pending are flags rather than removals, and remote ids already
 * stored are kept. A device listed in a non-deleted group is redirected to that group for lookup,
 * pending and deletion.
 */
package com.dorvonix.core.manager.device

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.dorvonix.DorvonixApplication
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.getLayoutFromFile
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.ProductManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.network.xled.client.NetworkClient
import com.dorvonix.util.DevicesUtils
import com.dorvonix.util.FileUtils

/**
 * Adds group storage and the rules that tie single devices to groups on top of the device list
 * held by DiscoveryManager.
 */
class DevicesManager : DiscoveryManager() {

    companion object {

        /**
         * Shared instance; it is created on the first getInstance call and reused after that.
         */
        @JvmStatic
        private var devicesManager: DevicesManager? = null

        /**
         * Registry key under which the whole group list is stored and overwritten as a single JSON
         * array.
         */
        private const val K_DORVONIX_DEVICES_GROUP = "K_DORVONIX_DEVICES_GROUP"

        @JvmStatic
        fun getInstance(): DevicesManager {

            if (devicesManager == null) {
                devicesManager = DevicesManager()
            }

            return devicesManager ?: DevicesManager()
        }
    }

    /**
     * Runs under the list lock. Any entry with the same MAC address is removed, ignoring case, and
     * the given device is appended, so a replaced device moves to the end. For example, [A, B]
     * plus a' with A's MAC gives [B, a']. If two inputs share a MAC, the later one wins. The list
     * is saved once at the end.
     */
    private fun addDevicesToList(context: Context?, devices: List<DorvonixDevice>) {
        synchronized(internalDeviceList!!) {
            devices.forEach { device ->
                internalDeviceList?.removeAll { it.getUnicMacAddress().equals(device.getUnicMacAddress(), true) }
                internalDeviceList?.add(device)
            }
            saveDeviceList(context, internalDeviceList)
        }
    }

    /**
     * Only a group passes its groupId; a single device passes null, and
     * deleteDeviceEffectsDirectory then picks the matching FileUtils overload.
     */
    private fun deleteDeviceDirectory(td: DorvonixDevice, context: Context?) {
        val group = td.isGroup
        deleteDeviceEffectsDirectory(context, td.getDeviceBssid(), group, if (group) td.groupId else null, td)
    }

    /**
     * Reloads the list from storage first, so the result reflects persisted state. Returns null
     * when no entry shares the MAC address, ignoring case.
     */
    private fun getStoredSingleDevice(context: Context?, device: DorvonixDevice): DorvonixDevice? {
        restoreDeviceList(context)
        return deviceList?.firstOrNull { it.getUnicMacAddress().equals(device.getUnicMacAddress(), true) }
    }

    /**
     * Used when a known device reports a new host address, so the session builds a new client for
     * the new address.
     */
    private fun invalidateClient(device: DorvonixDevice) {
        Session.resetClient(device)
    }

    private fun setGroupDeviceDeleted(context: Context?, groupDevice: DorvonixDevice) {
        // Deleted groups are included in this read, so the write below keeps them.
        val list = getGroupDevices(context, true)
        list?.let {
            // Returns without writing when no stored group has this groupId, ignoring case.
            val d = list.firstOrNull { device ->
                device.groupId.equals(groupDevice.groupId, true)
            } ?: return
            d.setDeleted(true)
            list.remove(d)
            // The ids already stored win. The incoming ids only fill gaps, so an existing cloud
            // identity is never overwritten here.
            if (d._remoteId == null && groupDevice._remoteId != null) {
                d._remoteId = groupDevice._remoteId
            }
            if (d._remoteObjectId == null && groupDevice._remoteObjectId != null) {
                d._remoteObjectId = groupDevice._remoteObjectId
            }
            // The flagged group is appended, so it moves to the end of the stored order.
            list.add(d)
            setGroupDevices(context, list)
        }
    }

    private fun setGroupDevicePending(context: Context?, groupDevice: DorvonixDevice, isSetMeta: Boolean) {
        // Null and empty both become a new mutable list. This read leaves out deleted groups, so
        // the write below stores only non-deleted ones.
        val list = (getGroupDevices(context) ?: mutableListOf()).takeIf { it.isNotEmpty() } ?: mutableListOf()
        val remotePendingDevice = list.firstOrNull { it.groupId.equals(groupDevice.groupId, true) }

        if (remotePendingDevice != null) {
            remotePendingDevice.setPending(true)
            list.remove(remotePendingDevice)
            // Unlike deletion, a pending update overwrites both remote ids unconditionally. The
            // meta is copied only when isSetMeta is set.
            remotePendingDevice._remoteId = groupDevice._remoteId
            remotePendingDevice._remoteObjectId = groupDevice._remoteObjectId
            if (isSetMeta) {
                remotePendingDevice._meta = groupDevice._meta
            }
            list.add(remotePendingDevice)
            setGroupDevices(context, list)
        } else {
            // A group that is not stored yet is flagged and appended as the incoming object
            // itself.
            groupDevice.setPending(true)
            list.add(groupDevice)
            setGroupDevices(context, list)
        }
    }

    @JvmOverloads
    fun addDevice(context: Context?, device: DorvonixDevice, selectDevice: Boolean = true) {
        if (device.isGroup) {
            addGroup(context, device, selectDevice)
        } else {
            addSingleDevice(device, context, selectDevice)

        }
    }

    /**
     * Merges with a stored group that has the same non-null _remoteId. The new object takes the
     * stored groupId and uuid when they are non-empty, plus the stored selection flag and child
     * list. The old entry is then removed and the new one is appended. For example, if the stored
     * group has groupId "g1" and the incoming one has "", the result is stored with "g1".
     */
    fun addGroup(context: Context?, device: DorvonixDevice, selectDevice: Boolean = true) {
        val list = (getGroupDevices(context) ?: mutableListOf()).takeIf { it.isNotEmpty() } ?: mutableListOf()
        val remotePendingDevice = list.firstOrNull { it._remoteId != null && it._remoteId == device._remoteId }
        // Null _remoteId never matches. A group without one is simply appended, even if an entry
        // with the same groupId exists.
        list.removeAll { it._remoteId != null && it._remoteId == device._remoteId }

        remotePendingDevice?.groupId?.let {
            if (it.isNotEmpty()) {
                device.groupId = it
            }
        }
        remotePendingDevice?.let {
            device.setSelected(it.isSelected())
        }
        remotePendingDevice?.getUuid()?.let {
            if (it.isNotEmpty()) {
                device.uuid = it
            }
        }
        // Stored children replace the incoming children, copied into a new mutable list.
        remotePendingDevice?.groupDevices?.let { list ->
            device.setGroupDevices(list.toMutableList())
        }

        list.add(device)
        setGroupDevices(context, list)

        // Each child is flagged as non-group and goes through addDevice to addSingleDevice, so
        // group members also appear in the single-device list.
        device.getGroupDevices()?.forEach { childDevice ->
            childDevice.isGroup = false
            addDevice(context, childDevice, selectDevice)
        }

        if (selectDevice) {
            // The merged group replaces DeviceManager's current device only when their BSSIDs are
            // equal; otherwise the current device is left as it is.
            val currentDevice = DeviceManager.getInstance().getDorvonixDevice(context)
            if (currentDevice != null && currentDevice.getDeviceBssid() == device.getDeviceBssid()) {
                DeviceManager.getInstance().setDorvonixDevice(context, device)
            }
        }
    }

    fun addSingleDevice(device: DorvonixDevice, context: Context?, selectDevice: Boolean = true) {
        try {
            // Devices with an empty MAC address are ignored without logging.
            if (device.getUnicMacAddress().length > 0) {
                Logger.getInstance().log(
                    "ADD_SINGLE_DEVICE",
                    "Adding device ${device.getUnicMacAddress()} to list",
                    LogLevel.INFO)

                synchronized(internalDeviceList!!) {
                    val temp = internalDeviceList?.firstOrNull { it.getUnicMacAddress() == device.getUnicMacAddress() }
                    temp?.let {
                        // The host is compared ignoring case. If the stored entry's host differs
                        // from the incoming one, the client is reset before the list is updated.
                        if (!temp.getHostAddress().equals(device.getHostAddress(), true)) {
                            invalidateClient(device)
                        }
                    }
                }

                // The lock is released before this call, so the update and the save below happen
                // outside this method's synchronized block.
                addOrUpdateNewDevice(device)
                saveDeviceList(context)

                // Selection is re-run only when DeviceManager's current device has the same MAC
                // address, ignoring case. The completion callback does nothing.
                if (selectDevice) {
                    val selectedDevice = DeviceManager.getInstance().getDorvonixDevice(context)
                    selectedDevice?.let {
                        if (it.getUnicMacAddress().equals(device.getUnicMacAddress(), true)) {
                            DevicesUtils.doSelectDevice(context, null, device, object: CompilerHelper.OnCompleteListener {
                                override fun onComplete() {
                                    // Do nothing
                                }
                            })
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception is only logged and is not passed to the caller.
            Logger.getInstance().log(
                "ADD_SINGLE_DEVICE",
                "Error while adding device to list",
                LogLevel.ERROR)
        }
    }

    fun addUuidToDevices(context: Context?) {
        // Reloads the list, then marks every stored single device as non-group and unselected
        // before saving.
        restoreDeviceList(context)
        synchronized(internalDeviceList!!) {
            for (device in internalDeviceList!!) {
                device.isGroup = false
                device.setSelected(false)
            }
        }
        saveDeviceList(context)
    }

    fun addUuidToGroups(context: Context?) {
        // Reads every group, including deleted ones, and keeps only entries flagged isGroup. The
        // write at the end stores just that filtered list.
        val list = getGroupDevices(context, true)?.filter {
            it.isGroup
        }?.toMutableList()

        // Each kept group is deselected, and its device name and MAC address are cleared.
        list?.forEach { device ->
            device.setSelected(false)
            device.isGroup = true
            device.setDeviceName("")
            device.macAddress = ""
            device.groupId
        }

        setGroupDevices(context, list)
    }

    fun checkDeviceGestaltData(context: Context?, dorvonixDevice: DorvonixDevice?) {
        // Nothing happens for a null context or device, or for a device that belongs to a
        // non-deleted group.
        if (context != null && dorvonixDevice != null && !checkIsPresentInGroup(context, dorvonixDevice)) {
            getStoredDevice(context, dorvonixDevice)?.let {
                // Only the first differing field in this order is copied: production timestamp,
                // name, LED count, gestalt uuid. Then the device is marked pending. For example,
                // if both name and LED count differ, this call copies the name and a later call
                // copies the count.
                if (it.getProdTs() != dorvonixDevice.getProdTs()) {
                    it.setProdTs(dorvonixDevice.getProdTs())
                    setDevicePending(context, it)
                } else if (it.getDeviceName() != dorvonixDevice.getDeviceName()) {
                    it.setDeviceName(dorvonixDevice.getDeviceName())
                    setDevicePending(context, it)
                } else if (it.getNumberOfLeds() != dorvonixDevice.getNumberOfLeds()) {
                    it.setNumberOfLeds(dorvonixDevice.getNumberOfLeds())
                    setDevicePending(context, it)
                } else if (it.getGestaltUuid() != dorvonixDevice.getGestaltUuid()) {
                    it.setGestaltUuid(dorvonixDevice.getGestaltUuid())
                    setDevicePending(context, it)
                }
            }
        }
    }

    /**
     * A layout mismatch or a different LED count resets the stored layout and removes the effects
     * directory. The device is then re-added, synced to the cloud and reported as changed. Dorvonix
     * Music devices are skipped.
     */
    fun checkDeviceLayout(context: Context?, dorvonixDevice: DorvonixDevice?) {
        if (context != null && dorvonixDevice != null && !checkIsPresentInGroup(context, dorvonixDevice)) {
            val saveddevice = getStoredDevice(context, dorvonixDevice)
            saveddevice?.let {
                // Reads the layout saved on file for the stored device and compares it with the
                // incoming device.
                val saveddeviceLayout = getLayoutFromFile(it, context)
                if (!it.isDorvonixMusic && (!DorvonixDeviceUtils.checkLayout(
                        dorvonixDevice,
                        saveddeviceLayout
                    ) || dorvonixDevice.getNumberOfLeds() != saveddevice.getNumberOfLeds())
                ) {
                    // Order matters here. The LED count is copied before the layout is reset. The
                    // effects directory is deleted before the device is re-added with selectDevice
                    // true.
                    saveddevice.setNumberOfLeds(dorvonixDevice.getNumberOfLeds())
                    DorvonixDeviceUtils.resetLayout(saveddevice, context, true)
                    deleteDeviceDirectory(it, context)
                    addDevice(context, saveddevice)
                    DevicesSyncManager.saveDorvonixDevice(context, it)
                    DorvonixApplication.getInstance().handleDeviceChanged(saveddevice)
                }
            }
        }
    }

    @JvmOverloads
    fun checkIsPresentInGroup(context: Context?, dorvonixDevice: DorvonixDevice, currentGroupDevices: MutableList<DorvonixDevice>? = null): Boolean {
        return getGroupForDevice(currentGroupDevices, context, dorvonixDevice) != null
    }

    /**
     * Looks up the stored entry by exact MAC address. A device that is not stored returns false
     * unless its host is null. A null device returns true, because neither side has a host.
     */
    fun checkIsSameHost(device: DorvonixDevice?): Boolean {
        synchronized(internalDeviceList!!) {
            val temp = internalDeviceList?.firstOrNull { it.getUnicMacAddress() == device?.getUnicMacAddress() }
            return temp?.getHostAddress() == device?.getHostAddress()
        }
    }

    fun deleteDeviceEffectsDirectory(context: Context?, deviceBssid: String?, isGroup: Boolean, groupId: String? = null, device: DorvonixDevice) {
        if (!isGroup) {
            FileUtils.deleteDeviceDirectory(context, deviceBssid, device)
        } else {
            FileUtils.deleteDeviceDirectory(context, deviceBssid, isGroup, groupId, device)
        }
    }

    /**
     * Returns null for a null input. Otherwise it drops groups and group members, reading the
     * registry once per element.
     */
    fun filterGroups(context: Context?, devices: MutableList<DorvonixDevice>?): List<DorvonixDevice>? {
        return devices?.filter { !it.isGroup && !checkIsPresentInGroup(context, it) }?.toMutableList()
    }

    @JvmOverloads
    fun getAllDevices(context: Context?, filterGroupDevices: Boolean = false): MutableList<DorvonixDevice> {
        restoreDeviceList(context)

        var allDevides = if (filterGroupDevices) {
            getGroupFilteredDevicesList(context)?.filterNotNull()?.toMutableList()
        } else {
            getDevicesNotNull()
        }

        // A null or empty result becomes a new list so the groups can be appended.
        allDevides = if (allDevides.isNullOrEmpty()) mutableListOf() else allDevides
        allDevides.addAll(getGroupDevices(context, true)?.filterNotNull()?.toList() ?: mutableListOf())
        allDevides.forEach { ProductManager.getInstance().applyProductDefaultToDevice(it) }
        return allDevides
    }

    private fun getDevicesNotNull(): MutableList<DorvonixDevice>? {
        // Copies the list under the lock. Callers can change the returned list without touching
        // internalDeviceList, though the device objects are shared.
        synchronized(internalDeviceList!!) {
            return internalDeviceList?.filterNotNull()?.toMutableList()
        }
    }

    /**
     * Deleted entries are ignored. A group always wins over a single device: the group with the
     * greatest toString is picked, otherwise the device with the smallest. For example, groups
     * "Attic" and "Kitchen" give "Kitchen"; devices "b" and "a" give "a". At least one non-deleted
     * entry is required, because first() throws on an empty list.
     */
    fun getDefaultSelectedDevice(devices: MutableList<DorvonixDevice>): DorvonixDevice {
        val filtered = devices.filter {
            it.isDeleted() != true
        }

        val filteredGroups = filtered.filter { it.isGroup }
        val filteredDevices = filtered.filter { !it.isGroup }

        return if (filteredGroups.isNotEmpty()) {
            filteredGroups.sortedByDescending { it.toString() }.first()
        } else {
            filteredDevices.sortedBy { it.toString() }.first()
        }
    }

    fun getDeviceByUUID(context: Context, uuid: String): DorvonixDevice? {
        // Compares lowercased uuids across all devices, including deleted groups.
        return getAllDevices(context).firstOrNull {
            it.getUuid().lowercase() == uuid.lowercase()
        }
    }

    @JvmOverloads
    fun getGroupDevices(context: Context?, includeDeleted: Boolean = false): MutableList<DorvonixDevice>? {
        return getDorvonixDevicesGroup(context, includeDeleted)
    }

    fun getGroupFilteredDevicesList(context: Context?, currentGroupDevices: MutableList<DorvonixDevice>? = null): MutableList<DorvonixDevice>? {
        // Uses the inherited deviceList as it is in memory, without reloading it, and drops
        // devices that belong to a non-deleted group.
        return deviceList?.filter { !checkIsPresentInGroup(context = context, dorvonixDevice = it, currentGroupDevices = currentGroupDevices) }?.toMutableList()
    }

    /**
     * Returns the first non-deleted group whose children include the device's MAC address,
     * ignoring case. Callers usually pass named arguments because the optional list comes first.
     */
    fun getGroupForDevice(currentGroupDevices: MutableList<DorvonixDevice>? = null, context: Context?, dorvonixDevice: DorvonixDevice): DorvonixDevice? {
        val dorvonixGroups = currentGroupDevices ?: getGroupDevices(context) ?: return null
        return dorvonixGroups.firstOrNull { group ->
            group?.isDeleted != true && group.getGroupDevices()?.firstOrNull {
                    device ->
                device.getUnicMacAddress().equals(dorvonixDevice.getUnicMacAddress(), true)
            } != null
        }
    }

    /**
     * Same match as getGroupForDevice, but it returns every matching group, since one device can
     * belong to several.
     */
    fun getGroupsForDevice(currentGroupDevices: MutableList<DorvonixDevice>? = null, context: Context?, dorvonixDevice: DorvonixDevice): List<DorvonixDevice>? {
        val dorvonixGroups = currentGroupDevices ?: getGroupDevices(context) ?: return null

        return dorvonixGroups.filter { group ->
            group?.isDeleted != true && group.getGroupDevices()?.firstOrNull { device ->
                device.getUnicMacAddress().equals(dorvonixDevice.getUnicMacAddress(), true)
            } != null
        }.toList()
    }

    @JvmOverloads
    fun getLayout(context: Context?, dorvonixDevice: DorvonixDevice? = null): Layout? {
        // Without a device, this falls back to getSelectedDevice, which may persist a default
        // selection as a side effect. The layout is looked up by uuid.
        val device = dorvonixDevice ?: getSelectedDevice(context)
        return LayoutManager.getLayout(context, device?.getUuid())
    }

    @JvmOverloads
    fun getLayoutSource(context: Context?, dorvonixDevice: DorvonixDevice? = null): String? {
        // Same fallback as getLayout; returns the layout source for the resolved device's uuid.
        val device = dorvonixDevice ?: getSelectedDevice(context)
        return LayoutManager.getSource(context, device?.getUuid())
    }

    /**
     * Collects pending real single devices that are not in a group, plus pending groups. Product
     * defaults are applied to each. Any exception gives an empty list.
     */
    fun getPendingDevices(context: Context?): MutableList<DorvonixDevice> {
        return try {
            restoreDeviceList(context)
            synchronized(internalDeviceList!!) {
                var allDevices = internalDeviceList?.filter{
                    (it.isPending && !it.isGroup && it.isReal && !checkIsPresentInGroup(context, it))
                }?.filterNotNull()?.toMutableList()

                allDevices = if (allDevices.isNullOrEmpty()) mutableListOf() else allDevices
                // Groups are read including deleted ones, so a deleted group that is still pending
                // is returned.
                allDevices.addAll(getGroupDevices(context, true)?.filterNotNull()?.filter { it.isPending && it.isGroup }?.toList() ?: listOf())
                allDevices.forEach { product -> ProductManager.getInstance().applyProductDefaultToDevice(product) }

                allDevices

            }
        } catch (ex: Exception) {
            mutableListOf()
        }
    }

    /**
     * Dorvonix Music devices never count as selectable. An empty list returns fakeDevice. A
     * selected device that belongs to a group returns its group instead. With no selection, a
     * default is chosen and persisted as selected.
     */
    fun getSelectedDevice(context: Context?): DorvonixDevice? {
        val deviceList = getAllDevices(context).filter { !it.isDorvonixMusic && it.isDeleted() != true }
        var selectedDevice: DorvonixDevice? = null

        if (deviceList.isEmpty()) {
            return DorvonixDevice.fakeDevice
        }

        // The match is made on non-deleted selectable entries. A selected member of a group
        // returns its group through a non-local return from inside let.
        deviceList.firstOrNull { it.isSelected() && it.isDeleted() != true }?.let { device ->
            selectedDevice = device
            getGroupForDevice(context = context, dorvonixDevice = device)?.let { group ->
                return group
            }
        }

        if (selectedDevice == null) {
            // Only this variant writes the chosen default back through setDeviceSelected.
            selectedDevice = getDefaultSelectedDevice(deviceList)
            setDeviceSelected(context, selectedDevice)
        }

        return selectedDevice
    }

    /**
     * Resolves the selection like getSelectedDevice, but never persists a default.
     */
    fun getSelectedDeviceWithoutSetDefault(context: Context?): DorvonixDevice? {
        val deviceList = getAllDevices(context).filter { !it.isDorvonixMusic && it.isDeleted() != true }
        var selectedDevice: DorvonixDevice? = null

        if (deviceList.isEmpty()) {
            return DorvonixDevice.fakeDevice
        }

        deviceList.firstOrNull { it.isSelected() && it.isDeleted() != true }?.let { device ->
            selectedDevice = device
            getGroupForDevice(context = context, dorvonixDevice = device)?.let { group ->
                return group
            }
        }

        if (selectedDevice == null) {
            selectedDevice = getDefaultSelectedDevice(deviceList)
        }

        return selectedDevice
    }

    @JvmOverloads
    fun getStoredDevice(context: Context?, device: DorvonixDevice, ignoreGroup: Boolean = false): DorvonixDevice? {
        // A group matches a stored group by _remoteObjectId, or by groupId ignoring case. With
        // ignoreGroup, a single device is matched by MAC address only. Otherwise a group member
        // returns its containing group first.
        return when {
            device.isGroup -> getGroupDevices(context)?.firstOrNull {
                it._remoteObjectId == device._remoteObjectId || it.groupId.equals(device.groupId, true)
            }
            ignoreGroup -> getStoredSingleDevice(context, device)
            else -> getGroupForDevice(context = context, dorvonixDevice = device) ?: getStoredSingleDevice(context, device)
        }
    }

    fun getStoredDevice(macAddress: String): DorvonixDevice? {
        // Reads only the in-memory list under its lock, without reloading. Returns null when the
        // list is null.
        return internalDeviceList?.let { list ->
            synchronized(list) {
                list.firstOrNull { it.getUnicMacAddress().equals(macAddress, true) }
            }
        }
    }

    /**
     * Parses the registry JSON on every call, so the returned objects are fresh copies. Edits take
     * effect only after setGroupDevices. Any parse failure gives an empty list.
     */
    fun getDorvonixDevicesGroup(context: Context?, includeDeleted: Boolean): MutableList<DorvonixDevice>? {
        var list: MutableList<DorvonixDevice> = mutableListOf()
        return try {
            val deviceListJSON = RegistryManager.getInstance().getRegistryValue(context, K_DORVONIX_DEVICES_GROUP)
            val devices = MappingUtils.parseJson<List<DorvonixDevice>>(
                deviceListJSON,
                object : TypeToken<List<DorvonixDevice>>() {}.type)
            list = devices?.toMutableList() ?: mutableListOf()

            if (!includeDeleted) {
                list.filter { it.isDeleted() != true }.toMutableList()
            } else {
                list
            }
        } catch (ex: Exception) {
            list.toMutableList()
        }
    }

    fun invalidateDevices(context: Context?, devices: List<DorvonixDevice>?) {
        try {
            if (context != null && !devices.isNullOrEmpty()) {
                // ignoreGroup is true so each device resolves to its own stored entry, not its
                // group. Unknown devices are used as given.
                val storedDevices = devices.map { getStoredDevice(context, it, true) ?: it }.toMutableList()
                // Remote ids are cleared and each device is flagged pending and non-group before
                // replacing the stored entries.
                storedDevices.forEach { device ->
                    device._remoteObjectId = null
                    device._remoteId = null
                    device.isGroup = false
                    device.setPending(true)
                }
                addDevicesToList(context, storedDevices)
                restoreDeviceList(context)
                // The layouts are uploaded for the objects the caller passed, not for the stored
                // copies. Any throwable is swallowed.
                NetworkClient.uploadLayouts(context, devices)
            }
        } catch (throwable: Throwable) {
        }
    }

    fun isDorvonixMusicConnected() : Boolean {
        // False when the list of music devices is null or none of them reports connected.
        return dorvonixMusicDevices?.any { it.checkIsConnected() } == true
    }

    fun isDorvonixMusicPresent(context: Context?): Boolean {
        // Reloads the list, then checks under the lock for any music device.
        restoreDeviceList(context)
        return synchronized(internalDeviceList!!) {
            internalDeviceList?.firstOrNull { it.isDorvonixMusic } != null
        }
    }

    fun migrateFirmwareVersions(context: Context?) {
        // Reloads the list, then migrates the firmware version for each real device, keyed by MAC
        // address.
        restoreDeviceList(context)
        realDeviceList?.forEach { device ->
            DeviceManager.getInstance().migrateFirmwareVersion(context, device.getUnicMacAddress(), device.firmwareVersion)
        }
    }

    fun removeDeviceFromList(context: Context?, selectedDevice: DorvonixDevice): Boolean {
        var removed: Boolean
        synchronized(internalDeviceList!!) {
            // Entries match by BSSID, ignoring case. A null BSSID on either side never matches.
            // The list is saved even when nothing was removed.
            removed = internalDeviceList!!.removeAll { it.getDeviceBssid() != null && selectedDevice.getDeviceBssid() != null && selectedDevice.getDeviceBssid().equals(it.getDeviceBssid(), true)}
            saveDeviceList(context, internalDeviceList)
        }
        return removed
    }

    /**
     * Removes every stored group with this groupId, deleted ones included, and saves. Returns true
     * when the stored list is null.
     */
    fun removeGroupDeviceFromList(context: Context?, groupDevice: DorvonixDevice, handlePendingChilds: Boolean = true): Boolean {
        val list = getGroupDevices(context, true)
        val result = list?.removeAll { it.groupId.equals(groupDevice.groupId, true) }
        setGroupDevices(context, list)
        if (handlePendingChilds) {
            // Each child loses its remote object id and becomes a pending single device. The
            // private setDevicePending appends children that are not stored, and the list is saved
            // after each child.
            groupDevice.getGroupDevices()?.forEach { child ->
                child._remoteObjectId = null
                child.isGroup = false
                setDevicePending(child)
                saveDeviceList(context)
            }
        }
        return result ?: true
    }

    fun setDeviceDeleted(context: Context?, device: DorvonixDevice) {
        // A member of a group marks its whole group deleted and leaves its own entry unchanged.
        // Only a device outside any group is flagged in the single-device list.
        if (device.isGroup) {
            setGroupDeviceDeleted(context, device)
        } else {
            if (checkIsPresentInGroup(context, device)) {
                getGroupForDevice(context = context, dorvonixDevice = device)?.let {
                    setGroupDeviceDeleted(context, it)
                }
            } else {
                setDeviceDeleted(device)
                saveDeviceList(context)
            }
        }
    }

    fun setDevicePending(context: Context?, device: DorvonixDevice, isSetMeta: Boolean = false) {
        // Uses the same redirection as setDeviceDeleted. A pending member flags its group pending,
        // and isSetMeta then applies to the group's meta.
        if (device.isGroup) {
            setGroupDevicePending(context, device, isSetMeta)
        } else {
            if (checkIsPresentInGroup(context, device)) {
                getGroupForDevice(context = context, dorvonixDevice = device)?.let {
                    setGroupDevicePending(context, it, isSetMeta)
                }
            } else {
                setDevicePending(device, isSetMeta)
                saveDeviceList(context)
            }
        }
    }

    fun setDeviceSelected(context: Context?, dorvonixDevice: DorvonixDevice?) {
        dorvonixDevice?.let { device ->
            if (!device.isDorvonixMusic) {
                restoreDeviceList(context)
                val list = getGroupDevices(context, true)
                val list2 = deviceList

                val search = list?.firstOrNull {
                    group ->
                        group.getDeviceBssid().equals(device.getDeviceBssid(), true) || (device._remoteObjectId != null && group._remoteObjectId == device._remoteObjectId)
                }
                val search2 = list2?.firstOrNull {
                    group ->
                        group.getDeviceBssid().equals(device.getDeviceBssid(), true)
                }

                // A device found in neither list is flagged selected and appended to the group
                // list or the single list, depending on isGroup.
                if (search == null && search2 == null) {
                    device.setSelected(true)
                    if (device.isGroup) {
                        list?.add(device)
                    } else {
                        list2?.add(device)
                    }
                }

                // Selection is exclusive across both lists: every entry is set to true or false by
                // the same match. For example, selecting group G deselects every single device
                // whose BSSID differs from G's.
                list?.forEach {
                    val select = it.getDeviceBssid().equals(device.getDeviceBssid(), true) || (device._remoteObjectId != null && it._remoteObjectId == device._remoteObjectId)
                    it.setSelected(select)
                }
                list2?.forEach {
                    val select = it.getDeviceBssid().equals(device.getDeviceBssid(), true)
                    it.setSelected(select)
                }

                // The single list is saved under the lock; the group list is saved right after.
                synchronized(internalDeviceList!!) {
                    saveDeviceList(context, list2)
                }
                setGroupDevices(context, list)
            }
        }
    }

    fun setGroupDevices(context: Context?, groupDevices: MutableList<DorvonixDevice>?) {
        setDorvonixDevicesGroup(context, groupDevices)
    }

    /**
     * Serializes and overwrites the whole group array; serialization or write errors are
     * swallowed.
     */
    fun setDorvonixDevicesGroup(context: Context?, dorvonixDeviceList: MutableList<DorvonixDevice>?) {
        try {
            RegistryManager.getInstance().setRegistryValue(context, K_DORVONIX_DEVICES_GROUP, MappingUtils.toJson(dorvonixDeviceList))
        } catch (ex: Exception) {
        }
    }

    /**
     * sortedBy is stable, so the second pass moves Dorvonix Music devices to the end and keeps the
     * name order inside each part. For example, [b(music), a, c] becomes [a, c, b].
     */
    fun sortListWithMusic(devices: MutableList<DorvonixDevice>): List<DorvonixDevice> {
        val sorted = devices.sortedBy { it.toString() }
        return if (devices.any { it.isDorvonixMusic }) {
            sorted.sortedBy { it.isDorvonixMusic }
        } else {
            sorted
        }
    }

    fun updateDevice(context: Context, dorvonixDevice: DorvonixDevice) {
        // Groups are replaced in the registry by groupId; single devices go through the inherited
        // updateNewDevice.
        if (dorvonixDevice.isGroup) {
            updateGroupDevice(context, dorvonixDevice)
        } else {
            updateNewDevice(context, dorvonixDevice)
        }
    }

    fun updateDeviceIp(context: Context?, dorvonixDevice: DorvonixDevice?, handlePresenceChecker: Boolean = true, saveDeviceToCloud: Boolean = true, handleLoading: Boolean = true, callback: (() -> Unit)? = null) {
        // Nothing happens, and the callback is not invoked, when the stored host matches. This
        // also includes a null device.
        if (!checkIsSameHost(dorvonixDevice)) {
            if (handlePresenceChecker) {
                DorvonixApplication.getInstance().stopDevicesPresenceChecker()
            }
            // The three-argument updateNewDevice overload that takes an activity is used only when
            // the context is a BaseUiActivity and handleLoading is set.
            if (context is BaseUiActivity && handleLoading) {
                updateNewDevice(context, context, dorvonixDevice, true)
            } else {
                updateNewDevice(context, dorvonixDevice)
            }
            // Saves, reloads, then copies the new host into each group's stored children. A
            // failure in that copy is ignored.
            saveDeviceList(context)
            restoreDeviceList(context)
            try {
                updateGroupDeviceListIp(context)
            } catch (ex: Exception) {
            }
            // The presence checker is restarted only if this call stopped it.
            if (handlePresenceChecker) {
                DorvonixApplication.getInstance().startDevicesPresenceChecker()
            }
            if (saveDeviceToCloud) { dorvonixDevice?.let {
                DevicesSyncManager.saveDorvonixDevice(context, it)
            } }
            callback?.invoke()
        }
    }

    /**
     * Replaces any groups sharing the groupId, deleted ones included, and appends the new one, so
     * it moves to the end.
     */
    fun updateGroupDevice(context: Context?, dorvonixDevice: DorvonixDevice) {
        val list = getGroupDevices(context, true)
        list?.removeAll { it.groupId.equals(dorvonixDevice.groupId, true) }
        list?.add(dorvonixDevice)
        setGroupDevices(context, list)
    }

    /**
     * Copies the host address of each stored single device into the matching child of every group.
     * The child is matched by MAC address, ignoring case.
     */
    fun updateGroupDeviceListIp(context: Context?) {
        restoreDeviceList(context)
        // This read leaves out deleted groups, so the write at the end stores only non-deleted
        // ones.
        val groupList = getGroupDevices(context)
        groupList?.let {
            for (group in it) {
                if (group.isGroup) {
                    for (current in group.getGroupDevices() ?: mutableListOf()) {
                        val currentDevice = internalDeviceList?.firstOrNull {
                            device -> current.getUnicMacAddress().equals(device.getUnicMacAddress(), true)
                        }
                        currentDevice?.getHostAddress()?.let { hostAddress ->
                            current.setHostAddress(hostAddress)
                        }
                    }
                }
            }
        }
        setGroupDevices(context, groupList)
    }

    /**
     * Looks up the layout source directly by uuid, without resolving a device.
     */
    fun getLayoutSource(context: Context?, uuid: String?): String? {
        return LayoutManager.getSource(context, uuid)
    }

    /**
     * Matches by BSSID, ignoring case, flags the entry deleted, fills missing remote ids and moves
     * it to the end. It does not save; callers call saveDeviceList.
     */
    private fun setDeviceDeleted(selectedDevice: DorvonixDevice) {
        synchronized(internalDeviceList!!) {
            internalDeviceList?.let {
                val devcie = it.firstOrNull { device ->
                    (device.getDeviceBssid() != null && selectedDevice.getDeviceBssid() != null) && selectedDevice.getDeviceBssid().equals(device.getDeviceBssid(), true)
                }
                devcie?.let { device ->
                    device.setDeleted(true)
                    internalDeviceList?.remove(device)
                    if (device._remoteId == null && selectedDevice._remoteId != null) {
                        device._remoteId = selectedDevice._remoteId
                    }
                    if (device._remoteObjectId == null && selectedDevice._remoteObjectId != null) {
                        device._remoteObjectId = selectedDevice._remoteObjectId
                    }
                    internalDeviceList?.add(device)
                }
            }
        }
    }

    /**
     * Matches by BSSID, ignoring case. A stored entry is flagged pending, its missing remote ids
     * are filled and it is moved to the end. An unknown device is appended itself, flagged
     * pending. Nothing is saved here.
     */
    private fun setDevicePending(selectedDevice: DorvonixDevice, isSetMeta: Boolean = false) {
        synchronized(internalDeviceList!!) {
            internalDeviceList?.let {
                val device = it.firstOrNull { device ->
                    (device.getDeviceBssid() != null && selectedDevice.getDeviceBssid() != null) && selectedDevice.getDeviceBssid().equals(device.getDeviceBssid(), true)
                }

                device?.let {
                    it.setPending(true)
                    internalDeviceList?.remove(it)
                    if (it._remoteId == null && selectedDevice._remoteId != null) {
                        it._remoteId = selectedDevice._remoteId
                    }
                    if (it._remoteObjectId == null && selectedDevice._remoteObjectId != null) {
                        it._remoteObjectId = selectedDevice._remoteObjectId
                    }

                    // The incoming meta replaces the stored one whenever the stored meta has no
                    // sliderColors but the incoming one has them. In every other case it is copied
                    // only with isSetMeta. For example, stored without colors and incoming with
                    // colors means the meta is copied even when isSetMeta is false.
                    if (DorvonixDeviceUtils.getMeta(it)?.sliderColors != null || DorvonixDeviceUtils.getMeta(selectedDevice)?.sliderColors == null) {
                        if (isSetMeta) {
                            it._meta = selectedDevice._meta
                        }
                    } else {
                        it._meta = selectedDevice._meta
                    }
                    internalDeviceList?.add(it)
                }

                if (device == null) {
                    selectedDevice.setPending(true)
                    internalDeviceList?.add(selectedDevice)
                }
            }
        }
    }

    /**
     * Runs the IP update without touching the presence checker, without a cloud save and without
     * loading UI, then invokes the callback if the host changed.
     */
    fun updateDeviceIp(context: Context?, td: DorvonixDevice, callback: () -> Unit) {
        updateDeviceIp(context, td, false, false, false, callback)
    }
}
