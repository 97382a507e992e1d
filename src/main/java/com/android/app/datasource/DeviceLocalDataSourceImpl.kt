/*
 * Keeps two kinds of device data: an in-memory map from device uuid to a DeviceModel of gallery
 * effects and layout uuid, and installation objects and groups read and written through the
 * installation data source. Effect lists are rebuilt and re-sorted after most edits, and the map
 * goes to and from a serialized cache.data file through save() and load(). Device and group saves,
 * and marking devices pending, go through one of three paths: group, single device, or a device
 * that belongs to a stored group, which is handled through its group. Feature checks compare the
 * lowest firmware version among a device's group members with fixed version thresholds. Colour
 * palettes are edited as remote meta objects through MetaInfoMapper and written back to the
 * device.
 */
package com.android.app.datasource

import android.content.Context
import com.android.app.datasource.api.mapper.MetaInfoMapper
import com.android.app.datasource.api.remote.twobject.ColorRemote
import com.android.app.datasource.api.remote.twobject.MetaInfoRemote
import com.android.app.datasource.xled.client.NetworkClient
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceModel
import com.android.app.entity.Led
import com.android.app.entity.LedModeEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.ProductEntity
import com.android.app.entity.StoreableCacheEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.NetworkModeEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.scan.UdpProtocol
import com.android.app.entity.versioning.Semver
import com.android.app.manager.FirebaseManager
import com.android.app.manager.network.WifiNetworkManager
import com.android.app.utils.NetworkUtils
import com.dorvonix.database.dao.ObjectConfigDao
import com.dorvonix.entities.DorvonixDeviceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The Lazy-wrapped collaborators are resolved only on their first get() call, not when this
 * singleton is built.
 */
@Singleton
class DeviceLocalDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val deviceClientStore: DeviceClientStore,
    private val wifiNetworkManager: WifiNetworkManager,
    private val productDataSource: ProductDataSource,
    private val fileDataSource: FileDataSource,
    private val networkClient: dagger.Lazy<NetworkClient>,
    private val userLocalDataSource: dagger.Lazy<UserLocalDataSource>,
    private val metaInfoMapper: MetaInfoMapper,
    private val installationLocalDataSource: dagger.Lazy<InstallationLocalDataSource>,
    private val deviceAndObjectLocalDataSourceImpl: DeviceAndObjectLocalDataSourceImpl,
    private val firebaseManager: FirebaseManager,
    private val objectConfigDao: ObjectConfigDao,
    private val deviceManager: DorvonixDeviceManager
) : DeviceLocalDataSource {

    /**
     * Host addresses for which the firmware-update notice has been recorded; only key presence is
     * read, and the stored value is always true.
     */
    private val updateFirmwareShown = HashMap<String, Boolean>()
    /**
     * Per-device effect cache keyed by device uuid; LinkedHashMap keeps insertion order, so
     * getDevices() lists uuids in the order they were added, and save() serializes this whole map.
     */
    private val devicesDataModels = LinkedHashMap<String, DeviceModel>()

    /**
     * Puts an empty effect list under deviceUuid, replacing any existing model; the second
     * argument becomes the model's layout uuid.
     */
    private fun addDeviceToStore(deviceUuid: String, uuid: String): DeviceModel {
        val deviceModel = DeviceModel(emptyList(), uuid)
        devicesDataModels[deviceUuid] = deviceModel
        return deviceModel
    }

    /**
     * Merges a group into the stored groups: a stored group with the same non-null remoteId gives
     * the new one its groupId, lowercased uuid and member list, and then the list is saved; any
     * failure is logged and not rethrown.
     */
    private suspend fun addGroup(device: DorvonixDeviceEntity) {
        try {
            getGroupListFromDatabase().toMutableList().apply {
                // The old entry is captured before removeAll drops it; a null remoteId on either
                // side never matches, so a group without a remoteId is simply appended.
                firstOrNull { it.remoteId != null && it.remoteId == device.remoteId }.also { oldGroup ->
                    removeAll { it.remoteId != null && it.remoteId == device.remoteId }
                    // The new group keeps its own groupId, uuid and members when the old group is
                    // missing or has empty values.
                    if (!oldGroup?.groupId.isNullOrEmpty()) {
                        device.groupId = oldGroup?.groupId.orEmpty()
                    }
                    if (!oldGroup?.uuid.isNullOrEmpty()) {
                        device.uuid = oldGroup?.uuid?.lowercase().orEmpty()
                    }
                    oldGroup?.groupDevices?.toMutableList()?.let {
                        device.groupDevices = it
                    }
                }
                // Only this local copy loses the old entry; saving rewrites each real group in the
                // list through saveGroupListToDatabase.
                add(device)

                saveGroupListToDatabase(this)
            }

        } catch (e: Throwable) {
            Timber.tag(TAG).e(e, "Error while adding group devices to list")
        }
    }

    /**
     * When a stored device exists, the new entity first takes its data through addOrUpdateDevice
     * and copies its meta; the save runs in both cases.
     */
    private suspend fun addOrUpdateNewSingleDevice(
        newDorvonixDevice: DorvonixDeviceEntity,
        currentDevice: DorvonixDeviceEntity?,
        userId: Int?
    ) {
        // ?.let yields null when there is no stored device, and .also still runs on that null, so
        // a first-time device is saved too.
        currentDevice?.let { oldDevice ->
            newDorvonixDevice.addOrUpdateDevice(oldDevice, userId)
            metaInfoMapper.setMeta(newDorvonixDevice, metaInfoMapper.toRemote(oldDevice))
        }.also {
            saveSingleObjectToDatabase(newDorvonixDevice)
        }
    }

    private suspend fun addSingleDevice(device: DorvonixDeviceEntity, userId: Int?) {
        // A device with an empty MAC is ignored, because the stored copy is looked up by MAC.
        if (device.unicMacAddress.length <= 0) return

        Timber.tag(TAG).i("Adding device ${device.unicMacAddress} to list")

        addOrUpdateNewSingleDevice(
            newDorvonixDevice = device,
            currentDevice = installationLocalDataSource.get()
                .getDeviceByMacAddress(device.unicMacAddress),
            userId = userId
        )
    }

    /**
     * Returns the first non-deleted group whose member list has a MAC equal to unicMacAddress,
     * ignoring case; it searches currentGroupDevices when given and the stored groups otherwise.
     */
    private suspend fun getGroupForDevice(
        currentGroupDevices: List<DorvonixDeviceEntity?>? = null,
        unicMacAddress: String?
    ): DorvonixDeviceEntity? {
        (currentGroupDevices?.toList() ?: getGroupListFromDatabase()).forEach { dorvonixDevice ->
            if (dorvonixDevice?.isDeleted == true) return@forEach
            dorvonixDevice?.groupDevices?.firstOrNull {
                it.unicMacAddress.equals(
                    unicMacAddress,
                    true
                )
            }?.let {
                // Non-local return from the inline forEach, so the search stops at the first
                // matching group.
                return dorvonixDevice
            }
        }
        return null
    }

    /**
     * Reads every installation object, keeps only groups and drops those flagged deleted; the log
     * line shows them before that last filter.
     */
    private suspend fun getGroupListFromDatabase(): List<DorvonixDeviceEntity> {
        val objects = installationLocalDataSource.get().getAllInstallationObjects().
            map { it.device }.
            filter { item -> item.isGroup }

        Timber.tag(TAG).d("getGroupListFromDatabase - groups: $objects")

        return objects.filter { !it.isDeleted }
    }

    /**
     * Non-deleted stored groups, obtained through getGroupListFromDatabase.
     */
    private suspend fun getGroupListSuspend() = getGroupListFromDatabase().filter { !it.isDeleted }

    private suspend fun saveDeviceToDatabase(objectUuid: String, device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("saveDeviceToDatabase: device = $device")
        // The condition reduces to "not just-object-deleted, or object-and-devices-deleted": only
        // a device flagged just-object-deleted and not object-and-devices-deleted is skipped.
        if (!device.isJustObjectDeleted && !device.isObjectAndDevicesDeleted || device.isObjectAndDevicesDeleted) {
            installationLocalDataSource.get().updateDevice(objectUuid, device)
        }
    }

    /**
     * Groups that are not real, and non-group entries, are skipped; each real group is written as
     * an installation object and as a device under its own uuid.
     */
    private suspend fun saveGroupListToDatabase(groupList: List<DorvonixDeviceEntity>) {
        groupList.filter { item ->
            item.isGroup && item.isReal
        }.forEach { item ->
            saveObjectToDatabase(item)
            saveDeviceToDatabase(item.uuid, item)
        }
    }

    /**
     * Re-sorts a mutable copy of one device's cached effects; does nothing when the device has no
     * model.
     */
    private fun sortEffectList(deviceUuid: String) {
        val deviceDataModel = devicesDataModels[deviceUuid]
        deviceDataModel?.effects?.let { effects ->
            sortEffectList(deviceUuid, effects.toMutableList())
        }
    }

    /**
     * Stores a new model with the sorted list and the previous layout uuid, or an empty layout
     * when there was no model.
     */
    private fun sortEffectList(deviceUuid: String, effectsCache: MutableList<GalleryEffectEntity>) {
        sortEffectsInPlace(effectsCache)
        val prevModel = devicesDataModels[deviceUuid]
        val prevUuid = prevModel?.layout ?: ""
        devicesDataModels[deviceUuid] = DeviceModel(effectsCache, prevUuid)
    }

    /**
     * Example: B (not initialized), A and C become C, B, A after the title pass and C, A, B after
     * the second pass.
     */
    private fun sortEffectsInPlace(effectsCache: MutableList<GalleryEffectEntity>) {
        effectsCache.sortWith(compareByDescending { it.title })
        // sortWith is stable, so this second pass moves initialized effects to the front (false
        // sorts before true) while keeping the title order from the previous line inside each
        // part; swapping the two sorts would lose that order.
        effectsCache.sortWith(compareBy { it.isNotInitialized() })
    }

    /**
     * Writes the entity as an installation object only; device records are written by
     * saveDeviceToDatabase.
     */
    private suspend fun saveObjectToDatabase(device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("saveObjectToDatabase: device = $device")
        installationLocalDataSource.get().updateInstallationObject(device)
    }

    /**
     * Groups and non-real entities are not saved here; groups are saved through
     * saveGroupListToDatabase.
     */
    private suspend fun saveSingleObjectToDatabase(it: DorvonixDeviceEntity) {
        if (it.isGroup || !it.isReal) {
            return
        }
        saveObjectToDatabase(it)
        saveDeviceToDatabase(it.uuid, it)
    }

    /**
     * Finds the stored group with the same groupId, ignoring case, marks it pending, copies
     * remoteId, remoteObjectId and meta from the given group, and saves the list; when no group
     * matches, the given one is marked pending and added instead.
     */
    private suspend fun setGroupDevicePending(groupDevice: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("setGroupDevicePending groupDevice: $groupDevice")
        val list = getGroupListSuspend().toMutableList()
        val newDevice =
            list.firstOrNull { listDevice ->
                listDevice.groupId.equals(
                    other = groupDevice.groupId,
                    ignoreCase = true
                )
            }
        if (newDevice != null) {
            list.remove(newDevice)
            newDevice.pending = true
            newDevice.remoteId = groupDevice.remoteId
            newDevice.remoteObjectId = groupDevice.remoteObjectId
            val metaRemote = metaInfoMapper.toRemote(groupDevice, true)
            metaInfoMapper.setMeta(newDevice, metaRemote)
            list.add(newDevice)
            saveGroupListToDatabase(list)
        } else {
            groupDevice.pending = true
            list.add(groupDevice)
            saveGroupListToDatabase(list)
        }
    }

    /**
     * Updates the stored object with the same uuid, setting remote ids only where the stored ones
     * are null and copying the given device's meta; when nothing is stored, the given device is
     * saved as it is.
     */
    private suspend fun setSingleDevicePending(selectedDevice: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("setDevicePendingAndAddToList selectedDevice: $selectedDevice")

        val installationLocalDataSource =
            installationLocalDataSource.get()
        val device =
            installationLocalDataSource.getObject(selectedDevice.uuid)?.apply {
                if (remoteId == null && selectedDevice.remoteId != null) {
                    remoteId = selectedDevice.remoteId
                }
                if (remoteObjectId == null && selectedDevice.remoteObjectId != null) {
                    remoteObjectId = selectedDevice.remoteObjectId
                }
                metaInfoMapper.setMeta(device = this, info = metaInfoMapper.toRemote(selectedDevice))
            } ?: selectedDevice
        saveSingleObjectToDatabase(device)
    }

    /**
     * A group passes only if each member passes isStrongGroupSupported, and a group with no
     * members passes; any other device is checked on its own.
     */
    private suspend fun supportStrongGroup(device: DorvonixDeviceEntity): Boolean {
        if (device.isGroup) {
            var result = true
            // For a group the result is false if any of its own members fails the check.
            device.groupDevices.forEach { groupDevice ->
                if (!isStrongGroupSupported(groupDevice)) {
                    result = false
                }
            }
            return result
        }
        return isStrongGroupSupported(device)
    }

    /**
     * Does nothing for a null or non-real entity, or when no object with its uuid is stored;
     * otherwise the entity takes the stored data and meta and is saved.
     */
    private suspend fun updateSingleObject(newDorvonixDevice: DorvonixDeviceEntity?, userId: Int?) {
        if (newDorvonixDevice == null || !newDorvonixDevice.isReal) {
            return
        }
        val updatedDevice =
            installationLocalDataSource.get().getObject(newDorvonixDevice.uuid) ?: return
        newDorvonixDevice.updateDevice(updatedDevice, userId)
        metaInfoMapper.setMeta(newDorvonixDevice, metaInfoMapper.toRemote(updatedDevice))
        saveSingleObjectToDatabase(newDorvonixDevice)
    }

    /**
     * Groups are merged by remoteId, and single devices are matched by MAC.
     */
    override suspend fun addDevice(device: DorvonixDeviceEntity, userId: Int?) {
        if (device.isGroup) {
            addGroup(device)
        } else {
            addSingleDevice(device, userId)
        }
    }

    /**
     * Only devices that already have a model are changed; the effect is appended without a
     * duplicate check, and the list is re-sorted.
     */
    override fun addEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity) {
        devicesDataModels[device.uuid]?.let { deviceModel ->
            val deviceUuid = device.uuid
            val effects = deviceModel.effects.toMutableList()
            effects.add(effect)
            sortEffectList(deviceUuid, effects)
        }
    }

    /**
     * Same as addEffect for a batch: appended in one step, then sorted once.
     */
    override fun addEffects(device: DorvonixDeviceEntity, effects: List<GalleryEffectEntity>) {
        devicesDataModels[device.uuid]?.let { deviceModel ->
            val deviceUuid = device.uuid
            val allEffects = deviceModel.effects.toMutableList()
            allEffects.addAll(effects)
            sortEffectList(deviceUuid, allEffects)
        }
    }

    /**
     * Running sum of LED counts from start: each segment end goes into the set. Example: allLeds
     * [100, 50] with start 0 gives ({100, 150}, 150); [100, 0] gives ({100}, 100); an empty list
     * gives (empty set, start).
     */
    override suspend fun calculateDiscontinuities(
        allLeds: List<Int>,
        start: Int
    ): Pair<Set<Int>, Int> {
        var totalNumberOfLeds = start
        val discontinuity = mutableSetOf<Int>()
        allLeds.forEach { numberOfLeds ->
            totalNumberOfLeds += numberOfLeds
            discontinuity.add(totalNumberOfLeds)
        }
        return Pair(discontinuity, totalNumberOfLeds)
    }

    /**
     * A null device passes a null MAC, which matches no member with a non-null MAC, so the result
     * is false.
     */
    override suspend fun checkIsPresentInGroup(
        dorvonixDevice: DorvonixDeviceEntity?,
        currentGroupDevices: List<DorvonixDeviceEntity>?
    ) = getGroupForDevice(currentGroupDevices, dorvonixDevice?.unicMacAddress) != null

    /**
     * Only groups pass their groupId; a single device passes null.
     */
    override fun deleteDeviceDirectory(td: DorvonixDeviceEntity){
        val isGroup = td.isGroup
        deleteDeviceEffectsDirectory(td.deviceBssid, isGroup, if (isGroup) td.groupId else null, td)
    }

    /**
     * Uses the four-argument fileDataSource overload for groups and the two-argument one for
     * single devices.
     */
    override fun deleteDeviceEffectsDirectory(deviceBssid: String?,isGroup: Boolean, groupId: String?, device:DorvonixDeviceEntity){
        if (!isGroup) fileDataSource.deleteDeviceDirectory(deviceBssid, device) else fileDataSource.deleteDeviceDirectory(deviceBssid, isGroup, groupId, device)
    }

    /**
     * Returns without scanning when Wi-Fi is off or there is no broadcast address; errors are
     * ignored, so callback runs only on success, with host and network name.
     */
    override fun doStartScan(callback: (String?, String?) -> Unit) {
        Timber.tag(TAG).d("requesting scan...")

        if (!wifiNetworkManager.isWifiEnabled() || NetworkUtils.getBroadcastAddress(context) == null) {
            return
        }
        networkClient.get().discoverLogin(false, object : NetworkClient.DiscoverLoginResponseListener {
            override fun onSuccess(host: String, networkName: String?) = callback(host, networkName)

            override fun onError(exception: Exception?) {}
        })
    }

    /**
     * Same checks as doStartScan, but uses the music discovery call, which also takes the context.
     */
    override fun doStartDorvonixMusicScan(callback: (String?, String?) -> Unit) {
        if (!wifiNetworkManager.isWifiEnabled() || NetworkUtils.getBroadcastAddress(context) == null) {
            return
        }
        networkClient.get().discoverLoginDorvonixMusic(context, false, object : NetworkClient.MusicDiscoverLoginResponseListener {
            override fun onSuccess(host: String, networkName: String) = callback(host, networkName)

            override fun onError(exception: Exception?) {}
        })
    }

    /**
     * Given a layout: a model with an empty layout string is rebuilt with the new layout uuid and
     * its effects kept, and a model with a different non-null layout is removed. Example: stored
     * "L1" and layout "L2" drops the model, so an empty one with "L2" is created below.
     */
    override fun get(device: DorvonixDeviceEntity, layout: DeviceLayoutEntity?): DeviceModel {
        if (layout != null) {
            val oldDeviceModel = this.devicesDataModels[device.uuid]
            if (oldDeviceModel?.layout != null && oldDeviceModel.layout!!.isEmpty()) {
                devicesDataModels[device.uuid] = DeviceModel(this.devicesDataModels[device.uuid]?.effects ?: emptyList(), layout.uuid)
            } else if (!(oldDeviceModel == null || oldDeviceModel.layout == null || layout.uuid == oldDeviceModel.layout)) {
                this.removeDevice(device)
            }
        }

        val deviceDataModel = this.devicesDataModels[device.uuid]
            ?: addDeviceToStore(device.uuid, layout?.uuid.orEmpty())

        sortEffectList(device.uuid)

        return deviceDataModel
    }

    /**
     * Deleted objects are dropped; the fake device is built for the current user's id, or for null
     * when there is no user.
     */
    override suspend fun getAllDevices(): MutableList<DorvonixDeviceEntity> {
        val objectList = getObjectListFromDatabase().filter { !it.isDeleted }.toMutableList()
        // A fake device is added when nothing is stored, or when the only stored object is a
        // Dorvonix Music one.
        if(objectList.isEmpty() || (objectList.size == 1 && objectList.first().isDorvonixMusic)){
            objectList.add(deviceManager.getFakeDevice(userLocalDataSource.get().getUser()?.id))
        }

        return objectList
    }

    /**
     * Flattens each non-deleted stored object's devicesList into one list.
     */
    override suspend fun getAllRealDevices(): MutableList<DorvonixDeviceEntity> {
        val devices = mutableListOf<DorvonixDeviceEntity>()
        getObjectListFromDatabase().
        filter { !it.isDeleted }.
        forEach {
            devices.addAll(it.devicesList.toList())
        }
        return devices
    }

    /**
     * Colours come from the device meta and from the defaultPalette.json asset section for the LED
     * profile. A default entry is replaced by a saved colour with the same id, the saved colours
     * are appended, and duplicates by id keep the first one. Example: defaults 1, 2 and saved 2',
     * 5 give 1, 2', 2', 5 and then 1, 2', 5. Reading the asset can throw IOException.
     */
    @Throws(IOException::class)
    override fun getColors(device: DorvonixDeviceEntity): List<ColorEntity> {
        val isRGBW = device.ledProfile == Led.Profile.RGBW
        val remoteJsonString = metaInfoMapper.toJson(metaInfoMapper.toRemote(device))
        Timber.tag(TAG).d("meta:$remoteJsonString")

        val colors =
            remoteJsonString?.let { rmtJsonString->
                metaInfoMapper.getColorsFromMetaJson(rmtJsonString, "colors", isRGBW, false)
            }.orEmpty()

        val defaultJsonString = context.assets.open("defaultPalette.json").bufferedReader().use {
            it.readText()
        }

        val defaultColors =
            metaInfoMapper.getColorsFromMetaJson(
                defaultJsonString,
                device.ledProfile.value,
                isRGBW,
                true
            ).map {
                colors.firstOrNull { item -> item.id == it.id } ?: it
            }.toList().plus(colors)

        val finalColorSet = HashSet<Any?>()
        val newColors = arrayListOf<ColorEntity>()
        defaultColors.forEach {
            if (finalColorSet.add(it.id)) {
                newColors.add(it)
            }
        }
        Timber.tag(TAG).d("Palette ${device.ledProfile}: $newColors")
        return newColors
    }

    /**
     * For a group that passes supportStrongGroup, only its master is returned, or the group itself
     * when it has no master; otherwise the result is devicesList.
     */
    override suspend fun getDevices(device: DorvonixDeviceEntity): Array<DorvonixDeviceEntity> {
        var devices =  device.devicesList
        if(device.isGroup){
            if(supportStrongGroup(device)){
                devices = arrayOf(device.groupMaster?:device)
            }
        }
        return devices
    }

    /**
     * Lowest firmware among group members, else the device's own version. Example: members at
     * 2.5.0 and 2.3.8 give 2.3.8. Calling next() first is allowed because the list was checked
     * non-empty.
     */
    override suspend fun getMinFirmwareVersion(device: DorvonixDeviceEntity): Semver {
        return if (device.groupDevices.isNotEmpty()) {
            val deviceIt = device.groupDevices.iterator()
            var minFirmwareVersion = Semver(deviceIt.next().firmwareVersion)
            while (deviceIt.hasNext()) {
                val version = Semver(deviceIt.next().firmwareVersion)
                minFirmwareVersion = if (minFirmwareVersion.compareTo(version) > 0) version else minFirmwareVersion
            }
            minFirmwareVersion
        } else {
            Semver(device.firmwareVersion)
        }
    }

    /**
     * Null when no product matches the device's product code.
     */
    override suspend fun getMinFirmwareVersionForProduct(device: DorvonixDeviceEntity) =
        getProductForDorvonixDevice(device.productCode)?.minFwVersion

    /**
     * A null music device returns not supported; a null selected device is also reported to
     * Firebase. The device's level runs from 0 to 3 and the music device's from 0 to 2. Example:
     * levels 3 and 1 skip the first branch and give MUSIC_MOODS; device level 1 gives
     * MUSIC_DRIVERS whatever the music level is.
     */
    override suspend fun getMusicSupportedType(device: DorvonixDeviceEntity?, music: DorvonixDeviceEntity?): MusicSupportedType {
        if (music == null) {
            return MusicSupportedType.MUSIC_NOT_SUPPORTED
        }

        if (device == null) {
            firebaseManager.recordException(IllegalArgumentException("getMusicSupportedType: Selected device not found"))
            return MusicSupportedType.MUSIC_NOT_SUPPORTED
        }

        val supportedMusicDeviceType = when {
            supportMusicMoodsEffects(device) -> 3
            supportMusicMoods(device) -> 2
            supportMusic(device) -> 1
            else -> 0
        }

        val supportedMusicType = when {
            isMoodsEffectsSupported(music) -> 2
            isMoodsSupported(music) -> 1
            else -> 0
        }

        val supportedType = when {
            supportedMusicDeviceType >= 3 && supportedMusicType >= 2 -> MusicSupportedType.MUSIC_MOODS_EFFECTS
            supportedMusicDeviceType >= 2 && supportedMusicType >= 1 -> MusicSupportedType.MUSIC_MOODS
            supportedMusicDeviceType >= 1 -> MusicSupportedType.MUSIC_DRIVERS
            else -> MusicSupportedType.MUSIC_NOT_SUPPORTED
        }

        return supportedType
    }

    /**
     * Runs the read on the IO dispatcher and returns every object, deleted ones and groups
     * included; callers filter.
     */
    override suspend fun getObjectListFromDatabase(): List<DorvonixDeviceEntity> {
        return withContext(Dispatchers.IO) {
            val objects =
                installationLocalDataSource.get().getAllInstallationObjects().map { it.device }

            Timber.tag(TAG).d("getObjectListFromDatabase - objects: $objects")

            objects
        }
    }

    /**
     * The lower limit is 1 from firmware 2.5.9 and 10 below it. Example: duration 5 on 2.5.0
     * returns 10, and on 2.6.0 returns 5.
     */
    override suspend fun getPlaylistEffectMinDuration(
        device: DorvonixDeviceEntity,
        duration: Int
    ): Int {
        val minDuration: Int = if (getMinFirmwareVersion(device)
                .compareTo(Semver("2.5.9")) >= 0
        ) {
            1
        } else {
            10
        }
        return if (duration < minDuration) minDuration else duration
    }

    /**
     * Reads the stored mode for this uuid; the result may be null.
     */
    override suspend fun getPreviousLedMode(device: DorvonixDeviceEntity): LedModeEntity? {
        return objectConfigDao.getPreviousLedMode(device.uuid).also { ledMode ->
            Timber.tag(TAG).d("getPreviousLedMode: $device, ledMode=$ledMode")
        }
    }

    override suspend fun getProductForDorvonixDevice(productCode: String): ProductEntity? =
        productDataSource.getProductForDorvonixDevice(productCode)

    /**
     * Uses the device's own firmware, not the group minimum: PROTOCOL_THREE needs Gen2 and at
     * least 2.4.10, and a null device gets PROTOCOL_TWO.
     */
    override suspend fun getUdpProtocol(
        device: DorvonixDeviceEntity?
    ) = if (device != null && (Semver(device.firmwareVersion)
                .compareTo(Semver("2.4.10")) >= 0) && device.isGen2
        ) {
            UdpProtocol.PROTOCOL_THREE
        } else {
            UdpProtocol.PROTOCOL_TWO
        }

    /**
     * Clears only the in-memory map; cache.data keeps its contents until the next save().
     */
    override fun invalidateClientStore() {
        devicesDataModels.clear()
    }

    /**
     * Feature checks from here on compare the lowest firmware among group members with a fixed
     * version; some also require the Gen2 flag.
     */
    override suspend fun isBrightnessSupported(device: DorvonixDeviceEntity) =
        (getMinFirmwareVersion(device).compareTo(
            Semver("2.3.0")) >= 0) && device.isReal

    /**
     * A null MAC is answered false without a lookup.
     */
    override suspend fun isDeviceInDb(mac: String?) = if(mac == null) false else deviceAndObjectLocalDataSourceImpl.isDeviceInDb(mac)

    override suspend fun isGetSummarySupported(device: DorvonixDeviceEntity) =
        ((getMinFirmwareVersion(device)
            .compareTo(Semver("2.5.0")) >= 0) && device.isGen2)

    override suspend fun isMoodsEffectsSupported(device: DorvonixDeviceEntity) =
        getMinFirmwareVersion(device).compareTo(Semver("2.1.0-beta1")) >= 0

    override suspend fun isMoodsSupported(device: DorvonixDeviceEntity) =
        getMinFirmwareVersion(device).compareTo(Semver("2.0.0")) >= 0

    override suspend fun isMusicMoodsEffectsSupported(device: DorvonixDeviceEntity) =
        ((getMinFirmwareVersion(device)
            .compareTo(Semver("2.8.9-beta1")) >= 0) && device.isGen2)

    override suspend fun isMusicMoodsSupported(device: DorvonixDeviceEntity) =
        ((getMinFirmwareVersion(device)
            .compareTo(Semver("2.8.3")) >= 0) && device.isGen2)

    /**
     * Gen2 needs at least 2.5.0 and Gen1 needs at least 2.3.8. Example: 2.4.0 passes for Gen1 and
     * fails for Gen2.
     */
    override suspend fun isMusicSupported(device: DorvonixDeviceEntity): Boolean {
        val version: Semver = getMinFirmwareVersion(device)
        return (device.isGen2 && (version.compareTo(
            Semver("2.5.0")
        ) >= 0)) || (device.isGen1 && (version.compareTo(
            Semver("2.3.8")
        ) >= 0))
    }

    override suspend fun isPlaylistSupported(device: DorvonixDeviceEntity) =
        getMinFirmwareVersion(device).compareTo(
            Semver("2.5.5")
        ) >= 0

    /**
     * Any device not flagged Gen1 passes whatever its firmware; a Gen1 device passes only when it
     * is also flagged Gen2 with minimum firmware 2.5.0 or higher.
     */
    override suspend fun isStrongGroupSupported(device: DorvonixDeviceEntity) =
        ((getMinFirmwareVersion(device)
            .compareTo(Semver("2.5.0")) >= 0) && device.isGen2) || !device.isGen1

    /**
     * A null host reports true, the same as a recorded one.
     */
    override fun isUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean {
        hostAddress ?: return true
        return updateFirmwareShown.containsKey(hostAddress)
    }

    /**
     * Replaces the map with the serialized StoreableCacheEntity from cache.data; any failure, such
     * as a missing file or a different stored class, leaves the map empty.
     */
    override fun load() {
        try {
            context.filesDir.absolutePath.let { filesDir ->
                FileInputStream("$filesDir/cache.data").use { fis ->
                    (ObjectInputStream(fis).readObject() as StoreableCacheEntity)
                        .let {
                            invalidateClientStore()
                            devicesDataModels.putAll(it.cache)
                        }
                }
            }
        } catch (e: Throwable) {
            invalidateClientStore()
        }
    }

    /**
     * Removes the first meta colour with the same id; an emptied list is stored as null. When
     * isCurrent is set, the slider colour is cleared both in meta and on the device. Meta without
     * a colour list throws IllegalStateException through error().
     */
    override fun removeColor(
        device: DorvonixDeviceEntity,
        color: ColorEntity,
        isCurrent: Boolean
    ) {
        val metaRemote: MetaInfoRemote = metaInfoMapper.toRemote(device)
        metaRemote.colors?.let {
            val oldColors: MutableList<ColorRemote> = ArrayList()
            oldColors.addAll(it)
            val index: Int = oldColors.indexOfFirst { item -> item.id == color.id }
            if (index >= 0) {
                oldColors.removeAt(index)
            }
            metaRemote.colors = oldColors.ifEmpty { null }?.toList()
            if (isCurrent) {
                metaRemote.sliderColor = null
                device.sliderColor = null
            }
            metaInfoMapper.setMeta(device, metaRemote)
        } ?: error("Colors are empty into meta:$metaRemote")
    }

    /**
     * True only when the device had a cached model.
     */
    override fun removeDevice(device: DorvonixDeviceEntity) = this.devicesDataModels.remove(device.uuid) != null

    /**
     * Removes the effect, by equality, from every device's list; each list is then re-sorted and
     * stored again, even when it did not contain the effect.
     */
    override fun removeEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity) {
        this.devicesDataModels.forEach { (uuid: String, model: DeviceModel) ->
            model.effects.toMutableList().also { effects ->
                effects.remove(effect)
                sortEffectList(uuid, effects)
            }
        }
    }

    override fun resetPasswordChanged(bssid: String?) {
        deviceClientStore.resetPasswordChanged(bssid)
    }

    /**
     * Serializes the whole map into cache.data, replacing the file; failures are logged only.
     */
    override fun save() {
        try {
            context.filesDir.absolutePath.let { filesDir ->
                FileOutputStream("$filesDir/cache.data").use { out ->
                    ObjectOutputStream(out).writeObject(StoreableCacheEntity(this.devicesDataModels))
                }
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).e("failed to save: $e")
        }
    }

    /**
     * Upserts by id: an existing entry is replaced in place and a new one is appended. With
     * setAsCurrent, the slider colour is set from color.color, or cleared when that is null.
     */
    override fun saveColor(
        device: DorvonixDeviceEntity,
        color: ColorEntity,
        setAsCurrent: Boolean
    ) {
        val metaInfoMapped = metaInfoMapper.toRemote(device)
        val colorEntity = metaInfoMapper.toColorRemote(ColorEntity(color.id, color.color))

        val colorsList: MutableList<ColorRemote> = ArrayList()
        metaInfoMapped.colors?.also {
            colorsList.addAll(it)
        }
        var index: Int = colorsList.indexOfFirst { item -> item.id == color.id }
        if (index >= 0) {
            colorsList[index] = colorEntity
        } else {
            colorsList.add(colorEntity)
        }
        metaInfoMapped.colors = colorsList.toList()
        if (setAsCurrent)
            metaInfoMapped.sliderColor = color.color?.let { metaInfoMapper.toColorValueRemote(it) }
        metaInfoMapper.setMeta(device, metaInfoMapped)
    }

    /**
     * Changes only device.sliderColor, not the meta; a null colour value leaves it as it was.
     */
    override fun setCurrentColor(device: DorvonixDeviceEntity, color: ColorEntity) {
        color.color?.let { selectedColor ->
            metaInfoMapper.toColorValueRemote(selectedColor)
            device.sliderColor = selectedColor
        }
    }

    /**
     * Groups are marked directly; a device outside any group is marked on its own; a device inside
     * a group marks its whole group pending.
     */
    override suspend fun setDevicePending(device: DorvonixDeviceEntity) {
        Timber.tag(TAG).d("setDevicePending device: $device")

        if (device.isGroup) {
            setGroupDevicePending(device)
        } else if (!checkIsPresentInGroup(device)) {
            setSingleDevicePending(device)
        } else {
            getGroupForDevice(unicMacAddress = device.unicMacAddress)?.let {
                setGroupDevicePending(it)
            }
        }
    }

    /**
     * Stores the mode, null allowed, under the device uuid.
     */
    override suspend fun setPreviousLedMode(device: DorvonixDeviceEntity, ledMode: LedModeEntity?) {
        Timber.tag(TAG).d("setPreviousLedMode: $device, ledMode=$ledMode")
        objectConfigDao.updatePreviousLedMode(ledMode, device.uuid)
    }

    /**
     * Returns false and records nothing for a null host.
     */
    override fun setUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean {
        if (hostAddress != null) {
            updateFirmwareShown[hostAddress] = true
            return true
        }

        return false
    }

    /**
     * Every entry in devicesList must pass; an empty devicesList returns true. The two methods
     * below follow the same rule for their own checks.
     */
    override suspend fun supportMusic(device: DorvonixDeviceEntity): Boolean {
        val subDevices = device.devicesList
        subDevices.forEach {item ->
            if(!isMusicSupported(item)) {
                return false
            }
        }
        return true
    }

    override suspend fun supportMusicMoods(device: DorvonixDeviceEntity): Boolean {
        val subDevices = device.devicesList
        subDevices.forEach {
            if(!isMusicMoodsSupported(it)) {
                return false
            }
        }
        return true
    }

    override suspend fun supportMusicMoodsEffects(device: DorvonixDeviceEntity): Boolean {
        val subDevices = device.devicesList
        subDevices.forEach {
            if(!isMusicMoodsEffectsSupported(it)) {
                return false
            }
        }
        return true
    }

    /**
     * A group is saved as given. A device outside any group takes its stored object's data. A
     * group member takes data and meta from its stored member entry and is saved under the group
     * uuid.
     */
    override suspend fun updateDevice(dorvonixDevice: DorvonixDeviceEntity, userId: Int?) {

        if (dorvonixDevice.isGroup) {
            saveGroupListToDatabase(listOf(dorvonixDevice))
        } else if(!checkIsPresentInGroup(dorvonixDevice)) {
            updateSingleObject(dorvonixDevice, userId)
        } else {
            // Members are matched by exact, case-sensitive MAC here, unlike the case-insensitive
            // group search. If the group is found but no member matches exactly, the chain yields
            // null and the not-found log also runs.
            getGroupForDevice(unicMacAddress = dorvonixDevice.unicMacAddress)
                ?.let { group ->
                    group.groupDevices
                        ?.firstOrNull { device ->
                            device.unicMacAddress == dorvonixDevice.unicMacAddress
                        }
                        ?.also {
                            dorvonixDevice.updateDevice(it, userId)
                            metaInfoMapper.setMeta(dorvonixDevice, metaInfoMapper.toRemote(it))
                            saveDeviceToDatabase(group.uuid, dorvonixDevice)
                        }
                } ?: Timber.tag(TAG).d("updateDevice: group device for $dorvonixDevice not found")
        }
    }

    /**
     * Puts the given instance where the first equal effect was, keeping its position; the list is
     * not re-sorted, and nothing changes when there is no match.
     */
    override fun updateEffect(device: DorvonixDeviceEntity, effect: GalleryEffectEntity) {
        devicesDataModels[device.uuid]?.let { deviceModel ->
            val effects = deviceModel.effects.toMutableList()

            effects.indexOf(effect).takeIf { it != -1 }?.let {
                effects[it] = effect
            }

            devicesDataModels[device.uuid] = DeviceModel(effects.toList(), deviceModel.layout)
        }
    }

    /**
     * For every device holding an equal effect, it is replaced in place: the given device gets the
     * effect as it is and the others get a copy with an empty compiledUuid; lists are not
     * re-sorted.
     */
    override fun updateEffectForAllDevices(device: DorvonixDeviceEntity, effect: GalleryEffectEntity) {
        devicesDataModels.forEach { (deviceUuid, deviceModel) ->
            val effects = deviceModel.effects.toMutableList()
            val found:Int = effects.indexOf(effect)
            if(found >= 0){
                effects.removeAt(found)
                val newGalleryEffect = if(device.uuid == deviceUuid) effect else effect.copy(compiledUuid = "")
                effects.add(found, newGalleryEffect)
                devicesDataModels[deviceUuid] = DeviceModel(effects, devicesDataModels[deviceUuid]?.layout ?: "")
            }
        }
    }

    /**
     * Does nothing unless BSSID, host address and network mode are all set.
     */
    override suspend fun updateIp(selectedDevice: DorvonixDeviceEntity) {
        val newBssid = selectedDevice.deviceBssid ?: return
        val newHostAddress = selectedDevice.hostAddress ?: return
        val networkMode:NetworkModeEntity = selectedDevice.networkMode ?: return

        deviceAndObjectLocalDataSourceImpl.updateDeviceNetworkData(newBssid, newHostAddress, networkMode)
    }

    /**
     * Returns the cached device uuids in insertion order, skipping null keys.
     */
    override fun getDevices(): List<String> {
        val keys: Set<String?> = devicesDataModels.keys
        val devices = mutableListOf<String>()
        keys.forEach{
            if (it != null) {
                devices.add(it)
            }
        }
        return devices
    }

    companion object {
        /**
         * Tag used for every Timber log in this class.
         */
        private const val TAG = "DeviceLocalDataSource"
    }
}
