package com.brilalia.com.presentation.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.architecture.network.bean.twobject.isPro
import com.dorvonix.architecture.network.bean.twobject.layout
import com.dorvonix.architecture.network.bean.twobject.toDorvonixDevice
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.core.Session
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.merge
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.AES
import com.dorvonix.util.DevicesUtils
import com.dorvonix.util.FileUtils
import com.brilalia.com.presentation.api.response.CloudAuthRemote
import java.io.File

/**
 * Local data source for persistent user information.
 */
class PersistentLayerDataSource(val context: Context) {

    companion object {
        private const val SHARED_USER_DATA = "SHARED_USER_DATA"
        private const val KEY_AUTH_RESPONSE = "KEY_AUTH_RESPONSE"
        private const val KEY_USER_DATA = "KEY_USER_DATA"
    }

    /**
     * Refresh token if available.
     */
    var refreshToken: String? = null

    /**
     * Return true if given [currentDorvonixDevice] is not null and missing from the persisted dorvonix devices, false otherwise.
     * @param devices local persisted dorvonix devices.
     * @param currentDorvonixDevice given dorvonix device.
     */
    private fun checkCurrentDorvonixDevice(
        devices: List<DorvonixDevice>,
        currentDorvonixDevice: DorvonixDevice?
    ): Boolean = currentDorvonixDevice != null &&
            devices.find { it.deviceBssid.equals(currentDorvonixDevice.deviceBssid, true) } == null

    /**
     * Clear all user devices keys and selected devices.
     */
    private fun clearDevicesKeys() {
        RegistryManager.getInstance().clearPrefs(context)
    }

    /**
     * Clear all user devices files.
     */
    private fun clearUserFiles() {
        try {
            val rootFolder = FileUtils.getRootFolder(context)
            // Only subdirectories of the root folder are deleted. Plain files stay, and a failure
            // on one entry does not stop the others.
            if (!rootFolder.isNullOrEmpty()) {
                val filesDir = File(rootFolder)
                if (filesDir.isDirectory) {
                    val fileList = filesDir.list()
                    Logger.getInstance().log("Logout", "Filelist : ${MappingUtils.toJson(fileList)}", LogLevel.DEBUG)
                    fileList?.forEach { fileName ->
                        try {
                            if (!fileName.isNullOrEmpty()) {
                                val fileDirectory = File(rootFolder, fileName)
                                if (fileDirectory.isDirectory) {
                                    fileDirectory.deleteRecursively()
                                }
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * Return stored value mapped as [T] object.
     * @param key key identifier to store value.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> get(key: String): T? {
        return try {
            // Any parse failure returns null instead of throwing.
            return getUserData().getString(key, null)?.let { MappingUtils.parseJson(it, T::class.java) }
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Return cached user data.
     */
    private fun getUserData(): SharedPreferences {
        return context.getSharedPreferences(SHARED_USER_DATA, Context.MODE_PRIVATE)
    }

    /**
     * Return true if local [DorvonixDevice] is a group, [_remoteObjectId] is null and one of its devices
     * belongs to more than one group, false otherwise.
     * @param localDorvonixDevice group local dorvonix device object.
     */
    private fun isGroupWithConflicts(localDorvonixDevice: DorvonixDevice): Boolean {
        // Only groups with no remote id count. One such group is enough to be removed when any of
        // its members belongs to more than one group.
        return localDorvonixDevice._remoteObjectId.let { remoteId ->
            remoteId == null && localDorvonixDevice.devicesList.any {
                (DevicesManager.getInstance().getGroupsForDevice(context = context, dorvonixDevice = it)?.size ?: 0) > 1
            } && localDorvonixDevice.isGroup
        }
    }

    /**
     * Return true if given [DorvonixDevice] is registered as a remote object and device already deleted, false otherwise.
     * @param localDorvonixDevice local dorvonix device object.
     * @param remoteObjects remote objects given.
     */
    private fun isRemovedFromCloud(localDorvonixDevice: DorvonixDevice, remoteObjects: List<TwObject>): Boolean {
        // Devices with no remote object id are never treated as removed, so purely local devices
        // survive a cloud sync.
        return localDorvonixDevice._remoteObjectId?.let { remoteId ->
            remoteObjects.find { it.id == remoteId } == null
        } ?: kotlin.run { false }
    }

    /**
     * Remove a provided dorvonix device from device list.
     * @param dorvonixDevice local dorvonix device to be removed.
     * @param handlePendingChilds handle pending childs.
     */
    private fun removeDevice(
        dorvonixDevice: DorvonixDevice,
        handlePendingChilds: Boolean
    ) {
        // For groups the caller chooses how pending children are handled; single devices get their
        // list restored after removal.
        val removed = if (dorvonixDevice.isGroup) {
            DevicesManager.getInstance().removeGroupDeviceFromList(
                context,
                dorvonixDevice,
                handlePendingChilds
            )
        } else {
            DevicesManager.getInstance().removeDeviceFromList(context, dorvonixDevice).also { _ ->
                DevicesManager.getInstance().restoreDeviceList(context)
            }
        }
        // The layout is deleted only when the manager reports a removal, so a failed removal keeps
        // the layout.
        if (removed) {
            LayoutManager.deleteLayout(context, dorvonixDevice.uuid)
        }
    }

    /**
     * Updated provided dorvonix device state within internal storage.
     * @param persistedDorvonix given dorvonix device.
     * @param handlePendingChilds handle pending childs.
     */
    private fun resetPendingDevice(persistedDorvonix: DorvonixDevice, handlePendingChilds: Boolean) {
        // Non-pending devices are left untouched. A pending device is removed if marked deleted;
        // otherwise it is unflagged and the list is saved.
        if (persistedDorvonix.isPending) {
            if (persistedDorvonix.isDeleted == true) {
                removeDevice(persistedDorvonix, handlePendingChilds)
            } else {
                persistedDorvonix.isPending = false
                DevicesManager.getInstance().updateDevice(context, persistedDorvonix)
                DevicesManager.getInstance().saveDeviceList(context)
            }
        }
    }

    /**
     * Save provided [value] as [T] value into local storage.
     * @param key key identifier.
     * @param value value object.
     */
    @SuppressLint("ApplySharedPref")
    private fun <T> set(key: String, value: T) {
        getUserData().edit().apply {
            when (value) {
                is String -> putString(key, value)
            }
            // The write is synchronous. Values other than String are not written, yet the commit
            // still runs.
            commit()
        }
    }

    /**
     * Save User information within internal storage.
     * @param userData given [UserMeInformation].
     */
    private fun setUserInformation(userData: UserMeInformation) {
        set(KEY_USER_DATA, MappingUtils.getGson().toJson(userData))
    }

    /**
     * Update provided dorvonix device information from remote data given.
     * @param remote remote twinky object.
     * @param localItem local dorvonix device to be updated.
     */
    private fun updateFromRemoteData(remote: TwObject?, localItem: DorvonixDevice) {
        // A group keeps the object id in _remoteId and a single device in _remoteObjectId. A null
        // remote clears that id and the user, owner and meta fields below.
        remote?.id.also {
            if (localItem.isGroup) {
                localItem._remoteId = it
            } else {
                localItem._remoteObjectId = it
            }
        }
        localItem._users = remote?.users
        localItem._ownerId = remote?.ownerId
        localItem._meta = remote?.meta
        val remoteDevicesList = remote?.devices
        // With more than one remote device, the remote owner is copied to every local group
        // member.
        if ((remoteDevicesList?.count() ?: 0) > 1) {
            localItem.groupDevices?.forEach {
                it._ownerId = remote?.ownerId
            }
            localItem.groupDevices?.toMutableList()?.let { localItem.groupDevices = it }
        } else {
            // With at most one remote device, that device's id overwrites _remoteId, even on a
            // group, but only when it is non-null.
            if (remote?.devices?.firstOrNull()?.device?.id != null) {
                localItem._remoteId = remote?.devices?.firstOrNull()?.device?.id
            }
        }
    }

    /**
     * Add provided [TwObject] to user dorvonix device list.
     * @param twObject given dorvonix object.
     * @param selectDevice select the added device once stored.
     */
    fun addDevice(twObject: TwObject, selectDevice: Boolean = false) {
        twObject.toDorvonixDevice(context)?.let { dorvonixDevice ->
            val remoteLayout = twObject.layout
            if (remoteLayout != null) {
                // Keep the uuid of the already stored device so its layout can be found
                DevicesManager.getInstance().getStoredDevice(context, dorvonixDevice, !dorvonixDevice.isGroup)
                    ?.uuid?.let { uuid ->
                        if (uuid.isNotEmpty()) {
                            // An empty stored uuid is ignored and the new device keeps its own
                            // uuid.
                            dorvonixDevice.uuid = uuid
                        }
                    }
                val storedLayout = LayoutManager.getLayout(context, dorvonixDevice.uuid)
                // A matching stored layout is kept and effects are untouched. Otherwise the
                // effects directory is deleted and the remote layout saved.
                if (storedLayout != null && storedLayout.isSameLayout(remoteLayout)) {
                    DevicesManager.getInstance().addDevice(context, dorvonixDevice, false)
                } else {
                    val isGroup = dorvonixDevice.isGroup
                    DevicesManager.getInstance().deleteDeviceEffectsDirectory(
                        context,
                        dorvonixDevice.deviceBssid,
                        isGroup,
                        if (isGroup) dorvonixDevice.groupId else null,
                        dorvonixDevice
                    )
                    // The device is added from the save callback, so it is stored after its
                    // layout.
                    LayoutManager.saveLayout(context, remoteLayout, dorvonixDevice) {
                        DevicesManager.getInstance().addDevice(context, dorvonixDevice, false)
                    }
                }
            } else {
                DevicesManager.getInstance().addDevice(context, dorvonixDevice, false)
            }
            if (selectDevice) {
                DevicesUtils.doSelectDevice(
                    context = context,
                    serverVersion = null,
                    dorvonixDevice = dorvonixDevice,
                    onCompleteListener = { }
                )
            }

        }
    }

    /**
     * Clear all data
     */
    @SuppressLint("ApplySharedPref")
    fun clear(): Boolean {
        // Only the auth response and user data are removed. Device data and the in-memory
        // refreshToken are kept.
        return getUserData().edit()
            .remove(KEY_AUTH_RESPONSE)
            .remove(KEY_USER_DATA)
            .commit()
    }

    /**
     * Clear all user devices.
     */
    fun clearDevices() {
        // Registry preferences are cleared before the files are deleted.
        clearDevicesKeys()
        clearUserFiles()
    }

    /**
     * Get authentication response information if available.
     */
    fun getAuthResponse(): CloudAuthRemote? {
        return try {
            // A missing or unparsable response yields null.
            getUserData().getString(KEY_AUTH_RESPONSE, null)?.let { MappingUtils.parseJson(it, CloudAuthRemote::class.java) }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Return the devices still pending.
     */
    fun getPendingDevices(): List<DorvonixDevice> {
        return DevicesManager.getInstance().getPendingDevices(context)
    }

    /**
     * Return [UserMeInformation] if available, null otherwise.
     */
    fun getUserInformation(): UserMeInformation? {
        return try {
            getUserData().getString(KEY_USER_DATA, null)?.let { MappingUtils.parseJson(it, UserMeInformation::class.java) }
        } catch (throwable: Throwable) {
            null
        }?.also { data ->
            data.password?.let {
                // The password is stored encrypted and returned decrypted, so callers see plain
                // text.
                data.password = AES.decrypt(it, "com.dorvonix")
            }
        }
    }

    /**
     * Merge given [userData] into cached user data for optimal local persistence.
     * @param userData source of merge cached user data.
     */
    fun mergeUserInformation(userData: UserMeInformation) {
        (getUserInformation()?.also { it.merge(userData) } ?: userData).also { result ->
            result.password?.let {
                // When nothing is cached, result is the given userData itself, so its password is
                // replaced by the encrypted form before saving.
                result.password = AES.encrypt(it, "com.dorvonix")
            }
            setUserInformation(result)
        }
    }

    /**
     * Called everytime an object is saved, we need to update metadata of dorvonix context.
     * @param dorvonixDevice given dorvonix object.
     * @param data saved remote object.
     */
    fun objectSaved(dorvonixDevice: DorvonixDevice, data: TwObject?) {
        // Remote ids and owner are applied first so the pending reset below persists them with the
        // device.
        updateFromRemoteData(data, dorvonixDevice)
        resetPendingDevice(dorvonixDevice, true)
    }

    /**
     * Mark a device as deleted and remove it from list.
     * @param dorvonixDevice local device given to be removed.
     * @param handlePendingChilds handle pending childs
     */
    fun removeDeviceFromList(dorvonixDevice: DorvonixDevice, handlePendingChilds: Boolean = true) {
        // The deleted flag must be set before the reset so a pending device is removed. A
        // non-pending device is only flagged and stays in the list.
        dorvonixDevice.isDeleted = true
        resetPendingDevice(dorvonixDevice, handlePendingChilds)
    }

    /**
     * Save cloud data within client device.
     * @param cloudList cloud object list.
     */
    fun saveCloudObjects(cloudList: List<TwObject?>?) {
        // A null list leaves local devices untouched. An empty list removes every device that has
        // a remote object id.
        if (cloudList == null) {
            return
        }
        // Filter and sort
        val parsedCloudObjects = cloudList.filterNotNull().filter { !it.isPro() }.sortedBy { (it.devices?.size ?: 0) > 1 }
        var shouldAutoInitializeDevice = false

        // Select current dorvonix if available
        val currentDevice = DeviceManager.getInstance().getDorvonixDevice(context)

        // Remove useless devices and groups
        DevicesManager.getInstance().getAllDevices(context, true).filter { localDevice ->
            isRemovedFromCloud(localDevice, parsedCloudObjects) || isGroupWithConflicts(localDevice)
        }.forEach { localDevice ->
            if (currentDevice != null && localDevice.deviceBssid.equals(currentDevice.deviceBssid, true)) {
                // Removing the current device forces a new selection after the sync.
                shouldAutoInitializeDevice = true
            }
            Logger.getInstance().log(
                "Devices",
                "Removing device ${MappingUtils.toJson(localDevice)}",
                LogLevel.DEBUG
            )
            // Persist & return state.
            removeDevice(localDevice, true)
        }

        // Add new devices
        parsedCloudObjects.forEach { remote ->
            addDevice(remote)
        }

        // Refresh devices
        DevicesManager.getInstance().getAllDevices(context, true).filter {
            (it.isReal || it.isGroup) && !it.isDorvonixMusic
        }.let {
            // Verify if auto init is needed.
            if (checkCurrentDorvonixDevice(it, currentDevice)) {
                // The current device is missing from the refreshed list, so another one must be
                // selected.
                shouldAutoInitializeDevice = true
            }
            // Select device if exists.
            if (it.isNotEmpty() && (shouldAutoInitializeDevice|| currentDevice == null)) {
                // With a current device, the first device with a different BSSID is chosen. If
                // none differs, nothing is selected.
                val selected = if (currentDevice != null) {
                    it.firstOrNull { device ->
                        !device.deviceBssid.equals(
                            currentDevice.deviceBssid,
                            true
                        )
                    }
                } else {
                    it.firstOrNull()
                }
                selected?.let { device ->
                    DevicesUtils.doSelectDevice(
                        context = context,
                        serverVersion = null,
                        dorvonixDevice = device,
                        onCompleteListener = { }
                    )
                }
            }
        }

        // Update clients ([Session]).
        Session.invalidateClients()
    }

    /**
     * Set [CloudAuthRemote] within internal definition of Cloud user authentication.
     * @param authResponse [CloudAuthRemote] given.
     */
    fun setAuthResponse(authResponse: CloudAuthRemote) {
        set(KEY_AUTH_RESPONSE, MappingUtils.getGson().toJson(authResponse))
    }
}
