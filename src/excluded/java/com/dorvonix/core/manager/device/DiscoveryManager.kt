/*
 * Keeps the in-memory list of discovered devices, merges fresh discovery results into it by BSSID,
 * and stores it as JSON in the registry. A new or updated device replaces every entry with the
 * same BSSID (compared ignoring case). It takes over selection, family, product code and cloud
 * identifiers from the equal old entry, and firmware, microphone and host address only when its
 * own are missing. restoreDeviceList loads the stored JSON into the list, and saveDeviceList
 * writes back only real, non-group devices. Most list reads and writes lock on mDeviceList, and
 * most mutating methods are also @Synchronized on the instance.
 */
package com.dorvonix.core.manager.device

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.gui.activity.base.BaseUi
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.DevicesUtils

open class DiscoveryManager {
    // Fields
    private val mDeviceList: MutableList<DorvonixDevice> = ArrayList()

    /**
     * Returns the same list object as mDeviceList, not a copy, so subclass code that changes it
     * has to hold the mDeviceList lock as the methods here do.
     */
    protected val internalDeviceList: MutableList<DorvonixDevice>
        get() = mDeviceList


    /**
     * Null or non-real devices are ignored. The merged device always ends up last in the list, and
     * the list is not saved here, so saveDeviceList has to be called to persist it.
     */
    @Synchronized
    fun addOrUpdateNewDevice(newDorvonixDevice: DorvonixDevice?) {
        if (newDorvonixDevice == null || !newDorvonixDevice.isReal) {
            return
        }
        synchronized(mDeviceList) {

            // New List
            val newList = ArrayList<DorvonixDevice>()
            // Example: with [A(aa:bb), B(CC:DD)] and a new device with BSSID cc:dd, newList
            // becomes [A]. The new device is then appended, giving [A, new]. Entries with a null
            // BSSID are always kept.
            for (device in internalDeviceList) {
                if (device.deviceBssid == null || newDorvonixDevice.deviceBssid == null || !newDorvonixDevice.deviceBssid.equals(device.deviceBssid, ignoreCase = true)
                ) {
                    newList.add(device)
                }
            }

            // Add new device
            if (newDorvonixDevice.isReal) {
                // Looked up in the unchanged list, since newList already leaves out the matching
                // entry. The lookup relies on DorvonixDevice equality, not on the BSSID test above.
                val idx = internalDeviceList.indexOf(newDorvonixDevice)
                // Fields are carried over only when an equal entry exists. isSelected, family,
                // product code and previousLedMode are always overwritten from the old entry.
                // isDeleted is not copied, so the new device keeps its own value.
                if (idx >= 0) {
                    val oldInfo = internalDeviceList[idx]
                    // Keep some information For device selection
                    newDorvonixDevice.isSelected = oldInfo.isSelected
                    if (newDorvonixDevice.microphone == null) {
                        newDorvonixDevice.microphone = oldInfo.microphone
                    }
                    newDorvonixDevice.deviceFamily = oldInfo.deviceFamily
                    newDorvonixDevice.productCode = oldInfo.productCode
                    if (TextUtils.isEmpty(newDorvonixDevice.firmwareVersion)) {
                        newDorvonixDevice.firmwareVersion = oldInfo.firmwareVersion
                    }

                    // ip address
                    if (TextUtils.isEmpty(newDorvonixDevice.hostAddress)) {
                        newDorvonixDevice.hostAddress = oldInfo.hostAddress
                    }
                    newDorvonixDevice.previousLedMode = oldInfo.previousLedMode
                    updateDeviceRemoteInfo(newDorvonixDevice, oldInfo)
                }
                newList.add(newDorvonixDevice)
            }

            // Replace list
            internalDeviceList.clear()
            internalDeviceList.addAll(newList)
        }
    }

    /**
     * Returns false for a null BSSID, and also when the only matching entries are marked deleted.
     */
    fun containsBssid(bssid: String?): Boolean {
        synchronized(mDeviceList) {
            for (device in internalDeviceList) {
                if (device.isDeleted != null && device.isDeleted!! == true) {
                    continue
                }
                if (device.deviceBssid != null && bssid != null && bssid.equals(
                        device.deviceBssid, ignoreCase = true
                    )
                ) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Each read builds a new list without deleted entries, so callers can iterate it without
     * holding the lock. Changes to that returned list do not reach the stored one.
     */
    var deviceList: List<DorvonixDevice>
        get() {
            val result: MutableList<DorvonixDevice> = ArrayList()
            synchronized(mDeviceList) {
                for (device in internalDeviceList) {
                    try {
                        if (device != null && (device.isDeleted == null || !device.isDeleted!!)) {
                            result.add(device)
                        }
                    } catch (t: Throwable) {
                        // ignored
                    }
                }
            }
            return result
        }
        set(value) {
            synchronized(mDeviceList) {
                // The backing list object is kept and only its contents are replaced, so
                // internalDeviceList keeps pointing at the same list.
                internalDeviceList.clear()
                internalDeviceList.addAll(value)
            }
        }

    /**
     * Returns the raw JSON last written by saveDeviceList(context, list) under the
     * discovered-devices key.
     */
    fun getDevicesListAsString(context: Context?): String {
        val registryManager = RegistryManager.getInstance()
        return registryManager.getRegistryValue(
            context, RegistryManager.getKeyDevicesDiscovered(context)
        )
    }

    val realDeviceList: List<DorvonixDevice>
        get() {
            val result = ArrayList<DorvonixDevice>()
            // Built on deviceList, so deleted devices are excluded here, while dorvonixMusicDevices
            // reads the raw list and includes them.
            for (device in deviceList) {
                if (device.isReal) {
                    result.add(device)
                }
            }
            return result
        }

    /**
     * Reads the raw list under the lock, so deleted entries and any placeholder are included if
     * they are Dorvonix Music devices.
     */
    val dorvonixMusicDevices: List<DorvonixDevice>
        get() {
            val result = ArrayList<DorvonixDevice>()
            synchronized(mDeviceList) {
                for (device in internalDeviceList) {
                    if (device.isDorvonixMusic) {
                        result.add(device)
                    }
                }
            }
            return result
        }

    /**
     * Replaces the whole in-memory list with the stored one, so in-memory entries that were never
     * saved are lost. Any throwable is swallowed. If parsing fails, the list is left unchanged,
     * because clearing happens only after parsing.
     */
    @Synchronized
    fun restoreDeviceList(context: Context?) {
        try {
            synchronized(mDeviceList) {
                var list = MappingUtils.parseJson(
                    getDevicesListAsString(context),
                    object : TypeToken<List<DorvonixDevice>>() {}.type
                ) as List<DorvonixDevice>?
                if (list == null) {
                    // An empty or unparsable-to-null value is treated as an empty stored list,
                    // which then allows the placeholder to be added.
                    list = ArrayList()
                }
                internalDeviceList.clear()
                for (device in list) {
                    // Stored entries without a BSSID are dropped, because every merge and lookup
                    // here matches on BSSID.
                    if (device.deviceBssid != null) {
                        internalDeviceList.add(device)
                    }
                }
            }

            // Get Group Devices
            val deviceManager = DevicesManager.getInstance()
            // The group lookup and placeholder check run outside the mDeviceList lock, guarded
            // only by the instance lock of this method.
            val groups = deviceManager.getGroupDevices(context, false)
            // A placeholder is added only when nothing but at most one Dorvonix Music device is
            // known and there are no groups.
            if ((mDeviceList.size == 0 || mDeviceList.size == 1 && mDeviceList[0].isDorvonixMusic) && (groups == null || groups.size == 0)) {
                // Add the fake device
                mDeviceList.add(DorvonixDevice.fakeDevice)
            }
        } catch (t: Throwable) {
            // ignored
        }
    }

    /**
     * Groups and non-real devices are left out, so they do not survive a save-and-restore cycle.
     */
    @Synchronized
    fun saveDeviceList(context: Context?) {
        synchronized(mDeviceList) {
            val validDeviceAndGroup = ArrayList<DorvonixDevice>()
            for (device in internalDeviceList) {
                if (!device.isGroup && device.isReal) {
                    validDeviceAndGroup.add(device)
                }
            }
            saveDeviceList(context, validDeviceAndGroup)
        }
    }

    /**
     * Overwrites the whole stored value with the given list.
     */
    fun saveDeviceList(context: Context?, devicesList: List<DorvonixDevice>) {
        val registryManager = RegistryManager.getInstance()
        registryManager.setRegistryValue(
            context,
            RegistryManager.getKeyDevicesDiscovered(context),
            MappingUtils.toJson(devicesList)
        )
    }

    /**
     * Only the first non-deleted entry with a matching BSSID is replaced, and the replacement is
     * moved to the end. If nothing matches, the list is unchanged.
     */
    @Synchronized
    fun updateIp(selectedDevice: DorvonixDevice) {
        synchronized(mDeviceList) {
            for (device in internalDeviceList) {
                if (device.isDeleted != null && device.isDeleted!! == true) {
                    continue
                }
                if (device.deviceBssid != null && selectedDevice.deviceBssid != null && selectedDevice.deviceBssid.equals(
                        device.deviceBssid, ignoreCase = true
                    )
                ) {
                    // Removing from the list inside a for-each loop means the loop must stop right
                    // away, because a further iteration over the changed ArrayList would throw
                    // ConcurrentModificationException.
                    internalDeviceList.remove(device)
                    internalDeviceList.add(updateDeviceInfo(selectedDevice, device))
                    break
                }
            }
        }
    }

    /**
     * Same as the full overload, with no BaseUi and isFromMain false.
     */
    @Synchronized
    fun updateNewDevice(context: Context?, newDorvonixDevice: DorvonixDevice?) {
        updateNewDevice(context, null, newDorvonixDevice)
    }

    /**
     * Same as the full overload, with isFromMain false.
     */
    @Synchronized
    fun updateNewDevice(
        context: Context?, baseUi: BaseUi?, newDorvonixDevice: DorvonixDevice?
    ) {
        updateNewDevice(context, baseUi, newDorvonixDevice, false)
    }

    /**
     * Unlike addOrUpdateNewDevice, this only updates an entry that already exists after the
     * restore and never adds a new one. The resulting list is not saved here.
     */
    @Synchronized
    fun updateNewDevice(
        context: Context?,
        baseUi: BaseUi?,
        newDorvonixDevice: DorvonixDevice?,
        isFromMain: Boolean
    ) {
        if (newDorvonixDevice == null || !newDorvonixDevice.isReal || context == null) {
            return
        }

        // Restore first
        restoreDeviceList(context)
        // The lookup runs against the freshly restored list, so it matches the stored devices and
        // not whatever was in memory before.
        synchronized(mDeviceList) {
            val idx = internalDeviceList.indexOf(newDorvonixDevice)
            // Nothing is changed when no equal entry exists. The host address is not carried over
            // here, which is what lets the isFromMain check below compare the old and new
            // addresses.
            if (idx >= 0) {
                // New List
                val newList = ArrayList<DorvonixDevice>()
                for (device in internalDeviceList) {
                    if (device.deviceBssid == null || newDorvonixDevice.deviceBssid == null || !newDorvonixDevice.deviceBssid.equals(
                            device.deviceBssid, ignoreCase = true
                        )
                    ) {
                        newList.add(device)
                    }
                }
                val oldInfo = internalDeviceList[idx]
                // Keep some information For device selection
                newDorvonixDevice.isSelected = oldInfo.isSelected
                if (newDorvonixDevice.microphone == null) {
                    newDorvonixDevice.microphone = oldInfo.microphone
                }
                newDorvonixDevice.deviceFamily = oldInfo.deviceFamily
                newDorvonixDevice.productCode = oldInfo.productCode
                if (TextUtils.isEmpty(newDorvonixDevice.firmwareVersion)) {
                    newDorvonixDevice.firmwareVersion = oldInfo.firmwareVersion
                }
                newDorvonixDevice.isDeleted = oldInfo.isDeleted
                updateDeviceRemoteInfo(newDorvonixDevice, oldInfo)
                // A previously selected device is selected again with its new data. The listener
                // pings it once selection completes, and it is then stored through a new
                // DeviceManager.
                if (oldInfo.isSelected) {
                    val listener = object : CompilerHelper.OnCompleteListener {
                        override fun onComplete() {
                            DorvonixDeviceUtils.ping(newDorvonixDevice)
                        }
                    }

                    if (context is Activity) {
                        DevicesUtils.doSelectDevice(context, baseUi, newDorvonixDevice, listener)
                    } else {
                        DevicesUtils.doSelectDevice(context, baseUi, newDorvonixDevice, listener)
                    }

                    DeviceManager().setDorvonixDevice(context, newDorvonixDevice)
                }
                newList.add(newDorvonixDevice)

                // Replace list
                internalDeviceList.clear()
                internalDeviceList.addAll(newList)
                // With isFromMain set, the device is marked pending only when its host address is
                // unchanged (compared ignoring case). A null new address skips this step.
                if (isFromMain && newDorvonixDevice.hostAddress != null && newDorvonixDevice.hostAddress.equals(
                        oldInfo.hostAddress, ignoreCase = true
                    )
                ) {
                    DevicesManager.getInstance().setDevicePending(context, newDorvonixDevice)
                }
            }
        }
    }

    /**
     * Modifies and returns selectedDevice. Unlike the other merges, microphone and isDeleted are
     * always copied, while hostAddress is not, so selectedDevice keeps its own address.
     */
    private fun updateDeviceInfo(selectedDevice: DorvonixDevice, td: DorvonixDevice): DorvonixDevice {
        selectedDevice.isSelected = td.isSelected
        selectedDevice.deviceFamily = td.deviceFamily
        selectedDevice.microphone = td.microphone
        selectedDevice.productCode = td.productCode
        if (TextUtils.isEmpty(selectedDevice.firmwareVersion)) {
            selectedDevice.firmwareVersion = td.firmwareVersion
        }
        selectedDevice.isDeleted = td.isDeleted
        selectedDevice.previousLedMode = td.previousLedMode
        updateDeviceRemoteInfo(selectedDevice, td)
        return selectedDevice
    }

    /**
     * Cloud fields are filled in only where the new device has null. For example, a new device
     * with _remoteId null takes the old entry's value, but one that already has a _remoteId keeps
     * it.
     */
    private fun updateDeviceRemoteInfo(
        newDorvonixDevice: DorvonixDevice, currentDevice: DorvonixDevice
    ) {
        // The uuid is handled differently from the cloud fields: a non-empty uuid on the current
        // entry always overwrites the new device's uuid.
        if (!TextUtils.isEmpty(currentDevice.uuid)) {
            newDorvonixDevice.uuid = currentDevice.uuid
        }

        // Cloud Related
        if (newDorvonixDevice._remoteId == null && currentDevice._remoteId != null) {
            newDorvonixDevice._remoteId = currentDevice._remoteId
        }
        if (newDorvonixDevice._remoteObjectId == null && currentDevice._remoteObjectId != null) {
            newDorvonixDevice._remoteObjectId = currentDevice._remoteObjectId
        }
        if (newDorvonixDevice._ownerId == null && currentDevice._ownerId != null) {
            newDorvonixDevice._ownerId = currentDevice._ownerId
        }
        if (newDorvonixDevice._users == null && currentDevice._users != null) {
            newDorvonixDevice._users = currentDevice._users
        }
        if (newDorvonixDevice._meta == null && currentDevice._meta != null) {
            newDorvonixDevice._meta = currentDevice._meta
        }
    }

    companion object {
        // Singleton
        private var discoveryManager: DiscoveryManager? = null

        // Methods
        val instance: DiscoveryManager?
            get() {
                // The instance is created on first access, and the same object is returned after
                // that.
                if (discoveryManager == null) {
                    discoveryManager = DiscoveryManager()
                }
                return discoveryManager
            }
    }
}
