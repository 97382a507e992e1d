/*
 * Stores the signed-in user's auth response and profile as JSON in a private SharedPreferences
 * file, and reconciles the local device list with objects fetched from the cloud. Cloud sync runs
 * through saveCloudObjects: it drops stale or conflicting local devices through removeDevice,
 * passes each remaining remote object to addDevice, and then picks a new current device if the old
 * one is gone. The profile password is decrypted by getUserInformation and encrypted again by
 * mergeUserInformation before set writes it. On logout, clear and clearDevices wipe the stored
 * credentials, registry prefs and device folders.
 */
package com.dorvonix.architecture.persistent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.dorvonix.architecture.network.bean.auth.AuthResponse
import com.dorvonix.architecture.network.bean.twobject.TwObject
import com.dorvonix.architecture.network.bean.twobject.getLayout
import com.dorvonix.architecture.network.bean.twobject.isPro
import com.dorvonix.architecture.network.bean.twobject.toDorvonixDevice
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.core.Session
import com.dorvonix.core.helper.CompilerHelper
import com.dorvonix.core.manager.LayoutManager
import com.dorvonix.core.manager.RegistryManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.extension.MappingUtils
import com.dorvonix.extension.merge
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.AES
import com.dorvonix.util.DevicesUtils
import com.dorvonix.util.FileUtils

import java.io.File

class PersistentDataLayer(val context: Context) {

    /**
     * Held only in memory; nothing in this class reads or writes it.
     */
    var refreshToken: String? = null

    /**
     * If the remote object cannot be converted, nothing happens. Without a server layout the
     * device is stored as is. Otherwise the stored layout is replaced only when it differs from
     * the server's, and selectDevice then makes the device current with a listener that does
     * nothing.
     */
    fun addDevice(twObject: TwObject, selectDevice: Boolean = false) {
        val fromRemoteDevice = twObject.toDorvonixDevice(context)
        if (fromRemoteDevice != null) {
            val layoutFromServer = twObject.getLayout()
            if (layoutFromServer == null) {
                DevicesManager.instance.addDevice(context, fromRemoteDevice,  false)
            }
            else {
                val storedDevice: DorvonixDevice? = DevicesManager.instance.getStoredDevice(context, fromRemoteDevice, !fromRemoteDevice.isGroup)
                if (storedDevice != null) {
                    // Reusing the stored uuid makes LayoutManager.getLayout below find the layout
                    // already saved for this device, so an unchanged layout is not rewritten.
                    val remoteUUID = storedDevice.uuid
                    if (!remoteUUID.isNullOrEmpty()) {
                        fromRemoteDevice.uuid = remoteUUID
                    }
                }
                val prevLayout = LayoutManager.getLayout(context, fromRemoteDevice.uuid)
                if (prevLayout != null && prevLayout.isSameLayout(layoutFromServer)) {
                    DevicesManager.instance.addDevice(context, fromRemoteDevice, false)
                }
                else {
                    // The old effects are deleted before the new layout is saved, and the device
                    // is added only inside the save callback, so it reaches the list only when
                    // that callback runs.
                    DevicesManager.instance.deleteDeviceEffectsDirectory(context, fromRemoteDevice.deviceBssid, fromRemoteDevice.isGroup, if (fromRemoteDevice.isGroup) fromRemoteDevice.groupId else null, fromRemoteDevice)
                    LayoutManager.saveLayout(context, layoutFromServer, fromRemoteDevice) {
                        DevicesManager.instance.addDevice(context, fromRemoteDevice, false)
                    }
                }
            }
            if (selectDevice) {
                DevicesUtils.doSelectDevice(context, null, fromRemoteDevice, object : CompilerHelper.OnCompleteListener {
                    override fun onComplete() {
                    }
                })
            }
        }
    }

    /**
     * Removes only the auth response and profile and returns commit's result. Devices and files
     * remain; clearDevices handles those.
     */
    fun clear() : Boolean {
        val userData = getUserData().edit()
        userData.remove(KEY_AUTH_RESPONSE)
        userData.remove(KEY_USER_DATA)
        return userData.commit()
    }

    fun clearDevices() {
        clearDevicesKeys()
        clearUserFiles()
    }

    fun getAuthResponse() : AuthResponse? {
        return get<AuthResponse?>(
            KEY_AUTH_RESPONSE
        )
    }

    fun getPendingDevices() : MutableList<DorvonixDevice> {
        return DevicesManager.instance.getPendingDevices(context)
    }

    /**
     * The stored password is kept encrypted; only the returned object holds the decrypted value.
     */
    fun getUserInformation() : UserMeInformation? {
        val userInformation = get<UserMeInformation?>(
            KEY_USER_DATA
        )
        userInformation?.password = userInformation?.password?.let { password ->
            AES.decrypt(password
                , "com.dorvonix"
            )
        }
        return userInformation
    }

    /**
     * getUserInformation returns a decrypted password, so the result is encrypted exactly once
     * here before saving. Callers must therefore pass userData with a plaintext password.
     */
    fun mergeUserInformation(userData: UserMeInformation) {
        val currentUser = getUserInformation()
        var userInfo = if (currentUser != null) {
            currentUser.merge(userData)
            currentUser
        } else {
            userData
        }
        userInfo.password = userInfo.password?.let { password -> AES.encrypt(password
            , "com.dorvonix"
        ) }
        setUserInformation(userInfo)
    }

    /**
     * Copies the remote ids and metadata first, then clears the pending flag, or removes the
     * device if it was marked deleted.
     */
    fun objectSaved(dorvonixDevice: DorvonixDevice, remoteObject: TwObject?) {
        updateFromRemoteData(remoteObject, dorvonixDevice)
        resetPendingDevice(dorvonixDevice, true)
    }

    /**
     * A null list is ignored and pro objects are skipped. Sorting on a Boolean puts false first,
     * so objects with at most one device come before groups; for example, device counts [3, 1,
     * null] become [1, null, 3].
     */
    fun saveCloudObjects(cloudList: List<TwObject>?) {
        cloudList ?: return
        val twoObjects = cloudList.filterNotNull()
            .filter{ twObject -> !twObject.isPro() }
            .sortedBy{ group -> (if (group.devices?.size != null) group.devices?.size else 0)!! > 1 }
        val currentDevice = DevicesManager.instance.getSelectedDeviceWithoutSetDefault(context)
        var shouldRecalculateCurrent = false
        // Removes local devices whose remote id is no longer in the cloud, and unregistered groups
        // with conflicts, noting whether the selected device was among them.
        DevicesManager.instance.getAllDevices(context, true)
            .filter { dorvonixDevice -> isRemovedFromCloud(dorvonixDevice, twoObjects) || isGroupWithConflicts(dorvonixDevice) }
            .forEach { dorvonixDevice ->
                if (currentDevice != null && dorvonixDevice.deviceBssid.equals(currentDevice.deviceBssid, ignoreCase = true)) {
                    shouldRecalculateCurrent = true
                }
                Logger.instance.log("Devices", "Removing device ${MappingUtils.toJson(dorvonixDevice)}", LogLevel.DEBUG)
                removeDevice(dorvonixDevice, true)
            }
        twoObjects.forEach{ twObject ->
            addDevice(twObject)
        }

        //Recalculate the new current device if needed
        val updatedDevices = DevicesManager.instance.getAllDevices(context, true)
            .filter { dorvonixDevice -> (dorvonixDevice.isReal || dorvonixDevice.isGroup) && !dorvonixDevice.isDorvonixMusic}
        // Only real devices and groups, excluding music devices, are candidates for selection.
        val invalidCurrentDevice = checkCurrentDorvonixDevice(updatedDevices, currentDevice)
        var newCurrentDevice : DorvonixDevice? = null
        // A new device is picked when the old one was removed, none was selected, or it is no
        // longer in the list. The previous device's BSSID is excluded from the candidates.
        if (updatedDevices.isNotEmpty() && (shouldRecalculateCurrent || currentDevice == null || invalidCurrentDevice)) {
            val uuid = currentDevice?.deviceBssid ?: ""
            val validDevices = updatedDevices.filter { dorvonixDevice -> !dorvonixDevice.deviceBssid.equals(uuid, ignoreCase = true) }
            if (validDevices.isNotEmpty()) {
                newCurrentDevice = DevicesManager.instance.getDefaultSelectedDevice(validDevices)
            }
        }
        newCurrentDevice?.let { DevicesUtils.doSelectDevice(context, null, it, object : CompilerHelper.OnCompleteListener {
            override fun onComplete() {
            }
        }) }

        Session.invalidateClients()
    }

    fun setAuthResponse(authResponse: AuthResponse) {
        set(
            KEY_AUTH_RESPONSE, MappingUtils.gson.toJson(authResponse)
        )
    }

    private fun checkCurrentDorvonixDevice(devices: List<DorvonixDevice>,
                                          currentDevice: DorvonixDevice?): Boolean {
        if (currentDevice == null) {
            return false
        }
        return !devices.any { dorvonixDevice -> dorvonixDevice.deviceBssid.equals(currentDevice.deviceBssid, ignoreCase = true) }
    }

    /**
     * A group that has no _remoteObjectId conflicts when any of its members belongs to more than
     * one group. A null group list counts as zero.
     */
    private fun isGroupWithConflicts(td: DorvonixDevice): Boolean {
        val remoteId = td._remoteObjectId
        val isUnregisteredGroupWithoutId = td.isGroup && remoteId == null
        return isUnregisteredGroupWithoutId && td.devicesList.any { device -> (DevicesManager.instance.getGroupsForDevice(context, device)?.size ?: 0) > 1 }
    }

    /**
     * Devices never synced have a null id, so they are never treated as removed.
     */
    private fun isRemovedFromCloud(device: DorvonixDevice, twoObjects: List<TwObject>) : Boolean {
        val remoteObjectId = device._remoteObjectId
        return remoteObjectId != null && twoObjects.none{ twObject -> twObject.id == remoteObjectId}
    }

    /**
     * The layout is deleted only when the removal reports success. A single device also triggers
     * restoreDeviceList after it is removed.
     */
    private fun removeDevice(dorvonixDevice: DorvonixDevice, handlePendingChilds: Boolean) {
        val isRemoved = if (dorvonixDevice.isGroup) {
            DevicesManager.instance.removeGroupDeviceFromList(context, dorvonixDevice, handlePendingChilds)
        } else {
            DevicesManager.instance.removeDeviceFromList(context, dorvonixDevice).also {
                DevicesManager.instance.restoreDeviceList(context)
            }
        }
        if (isRemoved) {
            LayoutManager.deleteLayout(context, dorvonixDevice.uuid)

        }
    }

    /**
     * Only pending devices are removed at once through resetPendingDevice; others just carry the
     * deleted flag.
     */
    fun removeDeviceFromList(dorvonixDevice: DorvonixDevice, handlePendingChilds: Boolean = true) {
        dorvonixDevice.isDeleted = true
        resetPendingDevice(dorvonixDevice, handlePendingChilds)
    }

    /**
     * Devices that are not pending are left untouched.
     */
    private fun resetPendingDevice(dorvonixDevice: DorvonixDevice, handlePendingChilds: Boolean) {
        if (dorvonixDevice.isPending) {
            if (dorvonixDevice.isDeleted == true) {
                removeDevice(dorvonixDevice, handlePendingChilds)
            }
            else {
                dorvonixDevice.isPending = false
                DevicesManager.instance.updateDevice(context, dorvonixDevice)
                DevicesManager.instance.saveDeviceList(context)
            }
        }
    }

    private fun setUserInformation(userData: UserMeInformation?) {
        set(
            KEY_USER_DATA, MappingUtils.gson.toJson(userData)
        )
    }

    /**
     * Null data clears the ids, users, owner and metadata. When there is more than one member
     * device, the owner id is copied to each member and the list is replaced by a copy. Otherwise
     * the first device's id, if present, overwrites _remoteId, so a non-group device can end up
     * with both ids set.
     */
    private fun updateFromRemoteData(data: TwObject?, group: DorvonixDevice) {
        val id = data?.id
        if (group.isGroup) group._remoteId = id else group._remoteObjectId = id
        group._users = data?.users
        group._ownerId = data?.ownerId
        group._meta = data?.meta

        when {
            (data?.devices?.size ?: 0) > 1 -> {
                group.groupDevices?.forEach{ device ->
                    device._ownerId = data?.ownerId
                }
                group.groupDevices = group.groupDevices?.toMutableList()
            }
            else -> {
                val remoteId = data?.devices?.firstOrNull()?.device?.id
                if (remoteId != null) {
                    group._remoteId = remoteId
                }
            }
        }
    }

    /**
     * Only String values are written; any other type skips the put, but commit still runs. The
     * write is synchronous, which is why the lint warning is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    private fun <T> set(key: String, value: T) {
        getUserData().edit().also {
            when (value) {
                is String -> it.putString(key, value)
            }
        }.commit()

    }

    private fun getUserData(): SharedPreferences {
        return context.getSharedPreferences(SHARED_USER_DATA, Context.MODE_PRIVATE)
    }

    /**
     * Any failure, including malformed JSON, returns null, so corrupt data reads the same as
     * missing data.
     */
    private inline fun <reified T> get(key: String): T? {
        return try {
            getUserData().getString(key, null)?.let {
                MappingUtils.parseJson(it, T::class.java)
            }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Recursively deletes each subdirectory under the root folder and leaves top-level files in
     * place. Each entry has its own catch, so one failure does not stop the rest.
     */
    private fun clearUserFiles() {
        try {
            val folderPath = FileUtils.getRootFolder(context)
            if (folderPath != null && folderPath.isNotEmpty()) {
                val mainDir = File(folderPath)
                if (mainDir.isDirectory) {
                    val fileList = mainDir.list()
                    Logger.instance.log("Logout", "Filelist : " + MappingUtils.toJson(fileList), LogLevel.DEBUG)
                    fileList?.forEach { relativePath ->
                        try {
                            if (!relativePath.isNullOrEmpty()) {
                                File(folderPath, relativePath).also {
                                    if (it.isDirectory) {
                                        it.deleteRecursively()
                                    }
                                }
                            }
                        }
                        catch (_: Exception) {
                            //Unexpected...
                        }
                    }
                }
            }
        }
        catch (_: Exception) {
            //We aren't going to handle that
        }
    }

    private fun clearDevicesKeys() {
        RegistryManager.instance.clearPrefs(context)
    }


    companion object {
        private const val KEY_AUTH_RESPONSE = "KEY_AUTH_RESPONSE"
        private const val KEY_USER_DATA = "KEY_USER_DATA"
        private const val SHARED_USER_DATA = "SHARED_USER_DATA"
    }
}
