/*
 * Implements the device repository by sending each call either to a local source (database DAO,
 * preferences, files, the ping summary cache) or to the device over the network, and by turning
 * replies into the types the interface promises. Most network calls first look up an auth token
 * for the device's MAC through getToken, and overloads that take a DorvonixDeviceEntity usually
 * convert it with networkDeviceMapper, returning a TResult.Failure without any request when that
 * conversion yields null. Replies from localDeviceApi come back as ApiResult: an HTTP success goes
 * through createResponseApiSuccess (or a mapper) and an HTTP failure through
 * deviceFailureMapper.getFailure. Many setters run their request inside
 * retryWithExponentialBackoff, imported as retry, often as a request object that is given this
 * repository. Connection state comes from the ping source's cacheLocalSummaryFlow, which flow
 * wrapper classes narrow to one device, installation or object.
 */
package com.android.app.repository

import com.android.app.datasource.DeviceAuthDataSource
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.DevicePingDataSource
import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.datasource.DevicesAndObjectsLocalDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.InstallationLocalDataSource
import com.android.app.datasource.LayoutLocalDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.datasource.PreferencesDataSource
import com.android.app.datasource.ProductDataSource
import com.android.app.datasource.UserLocalDataSource
import com.android.app.datasource.api.mapper.LocalDeviceCodeMapper
import com.android.app.datasource.api.mapper.NDeviceStoreMapper
import com.android.app.datasource.api.mapper.UpdateFirmwareMapper
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.device.DeviceConfigEntity
import com.dorvonix.database.dao.DeviceDao
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.device.network.data.DeviceFailureMapper
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.entities.remote.device.DeviceCodeRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.extensions.DeviceCodeRemoteExtensions.isSuccess
import com.dorvonix.mappers.DeviceGestaltMapper
import com.dorvonix.mappers.DevicesMapper
import com.dorvonix.mappers.MovieConfigMapper
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.UpdateFirmwareEntity
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.devices.DorvonixNetworkDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import com.android.app.entity.CurrentMusicDriverEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceStorePairEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.meta.ColorEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import java.io.File
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.LedConfigEntity
import com.android.app.entity.LedModeEntity
import com.android.app.entity.MusicConfigEntity
import com.android.app.entity.MusicModeEntity
import com.android.app.entity.MusicMoodEntity
import com.android.app.entity.MusicSupportedType
import com.android.app.entity.ProductEntity
import kotlinx.coroutines.flow.firstOrNull
import com.android.app.entity.DeviceTimerEntity
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLayoutEntity
import com.dorvonix.tools.retryWithExponentialBackoff as retry
import com.android.app.entity.device.GestaltGroupEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.LampEntity
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.MusicMicEnabledEntity
import com.dorvonix.entities.devices.DorvonixDeviceFirmware
import com.dorvonix.entities.devices.FirmwareVersion

/**
 * A single injected instance holds every data source, mapper and API client below. Some
 * dependencies are internal rather than private, which makes them visible to the rest of the
 * module as well as to this class.
 */
@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceDao: DeviceDao,
    private val installationRepository: InstallationRepository,
    internal val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val deviceAuthDataSource: DeviceAuthDataSource,
    private val fileDataSource: FileDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    internal val devicePingDataSource: DevicePingDataSource,
    private val userRepository: UserRepository,
    internal val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    internal val installationLocalDataSource: InstallationLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    internal val localDeviceApi: LocalDeviceApi,
    private val deviceStoreMapper: NDeviceStoreMapper,
    private val devicesMapper: DevicesMapper,
    internal val deviceFailureMapper: DeviceFailureMapper,
    private val productDataSource: ProductDataSource,
    private val localCodeMapper: LocalDeviceCodeMapper,
    private val updateFirmwareMapper: UpdateFirmwareMapper,
    private val deviceManager: DorvonixDeviceManager,
    private val gestaltMapper: DeviceGestaltMapper,
    private val movieConfigMapper: MovieConfigMapper,
) : DeviceRepository {

    // Both constants hold the same tag text; TAG is used with Timber, LOG_TAG with
    // logLocalDataSource in setCurrentColor, while getColors, removeColor and saveColor write the
    // literal instead.
    companion object {
        private const val LOG_TAG = "DeviceRepo"
        private const val TAG = "DeviceRepo"
    }

    // An HTTP success can still carry a failing device code, so isSuccess on the body decides the
    // outcome: a success is mapped by localCodeMapper, anything else is logged with logMessage and
    // the code, then mapped to an ErrorResponse by getFailureWithCode. fw0Update, fwUpdate,
    // fw1Update, setGroupMode and setMovieConfig on DorvonixNetworkDevice all use it for their
    // success branch.
    private fun createResponseApiSuccess(value: DeviceCodeRemote, logMessage: String): TResult<DeviceCodeEntity, ErrorResponse> {
        return if (value.isSuccess()) {
            TResult.Success(localCodeMapper.fromRemote(value))
        } else {
            Timber.tag(TAG).e("$logMessage with code ${value.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(value))
        }
    }

    // Gives one LED count per port, in the order PortIdComparator puts the ports, each being the
    // sum of len over that port's strings. Example: a port with strings of len 50 and 50 and
    // another with one string of len 80 give [100, 80] when sorted in that order; a config with no
    // ports gives an empty list.
    private fun extractLedSetFromConfig(config: DeviceConfigEntity): List<Int> {
        return config.ports.sortedWith(PortIdComparator()).map {
            it.strings.sumOf { p ->
                p.len
            }
        }
    }

    // Both getSelectedObjectNoFlow and musicDeviceConnection use this. The elvis covers two cases:
    // objUuid is null, or the lookup in installationLocalDataSource yields null. Either way the
    // fake device from deviceManager is returned, built with the current user's id, which is
    // itself null when no user is stored.
    internal suspend fun getObjectOrFakeDevice(objUuid: String?): DorvonixDeviceEntity {
        return objUuid?.let {
            installationLocalDataSource.getObject(it)
        } ?: run {
            val user = userLocalDataSource.getUser()
            deviceManager.getFakeDevice(user?.id)
        }
    }

    // orEmpty turns a missing token into an empty string, so every caller gets a non-null String
    // and still sends its request.
    private suspend fun getToken(macAddress: String) = deviceAuthDataSource.getToken(macAddress).orEmpty()

    // Turns a real-time frame reply into TResult<Unit>; on a failing code it logs, maps the error,
    // and for the four codes below replaces its status with a readable explanation.
    internal fun handleSendRtFrameSuccess(res: DeviceCodeRemote): TResult<Unit, ErrorResponse> {
        return if (res.isSuccess()) {
            TResult.Success(Unit)
        } else {
            Timber.tag(TAG).e("Send RT frame failed with code ${res.code}")
            val error = deviceFailureMapper.getFailureWithCode(res)
            // There is no else branch, so any other code keeps the status set by
            // getFailureWithCode.
            when (res.code) {
                1100 -> error.status = "request is not an HTTP POST or content type is not an application/octet-stream"
                1101 -> error.status = "content type is not an application/octet-stream"
                1102 -> error.status = "frame size is not consistent with the number of leds to be controlled"
                1103 -> error.status = "the current mode is not rt"
            }
            TResult.Failure(error)
        }
    }

    /**
     * calculateDiscontinuities
     *
     * Calcola i cumulativi (double) delle dimensioni dei blocchi di led,
     * ordinati per parte del device.
     *
     * @param device L'entità device (gruppo o singolo device).
     * @return Array di double: i cumulativi (es. [0.0, 150.0, 300.0, 480.0]).
     */
    override suspend fun calculateDiscontinuities(device: DorvonixDeviceEntity): DoubleArray {
        // Builds the LED block sizes of every member device, ordered by part, then their running
        // sums. Members are keyed by part, with a null part counted as 0; two members with the
        // same key collapse into the last one in devicesList.
        val devices = device.devicesList.associateBy {
            it.part ?: 0
        }

        // toSortedMap orders the lists by part and flatten joins them. Example: part 1 is a plus
        // device whose ports hold 150 and 150, part 2 a normal device with 180 LEDs; blockSizes is
        // [150, 150, 180] and the result is [0.0, 150.0, 300.0, 480.0].
        val blockSizes = buildMap {
            devices.forEach { (order, td: DorvonixDeviceEntity) ->
                val blocks = if (td.isPlus) {
                    // Se è Dorvonix+ ottieni la config remota.
                    val config = deviceRemoteDataSource.getDeviceConfig(
                        device = td,
                        deviceToken = getToken(td.macAddress),
                    )
                    // A plus device costs one remote config request with its own token; its blocks
                    // are one entry per port.
                    extractLedSetFromConfig(config)
                } else {
                    // se è normale prendi il blocco del numero di led.
                    listOf(td.numberOfLeds)
                }
                // Non-plus devices contribute a single block of numberOfLeds.
                put(order, blocks)
            }
        }.toSortedMap().values.flatten()

        /**
         * Trasforma la mappa in cumulativi:
         * [100, 150] → [0, 100, 250]
         */
        val cumulative = DoubleArray(blockSizes.size + 1)
        // The array has one slot more than blockSizes, so an empty devicesList still yields [0.0].
        var acc = 0.0

        cumulative[0] = acc
        // Each slot i+1 holds the sum of the first i+1 block sizes, so consecutive entries bound
        // one block.
        for (i in blockSizes.indices) {
            acc += blockSizes[i]
            cumulative[i + 1] = acc
        }

        return cumulative
    }

    override suspend fun checkIsPresentInGroup(td: DorvonixDeviceEntity): Boolean {
        return deviceLocalDataSource.checkIsPresentInGroup(td)
    }

    override fun cleanOldKeys() {
        preferencesDataSource.cleanOldKeys()
    }



    // After the local cleanup, the ping cache entry for this MAC is invalidated through the
    // per-MAC invalidateSummaryCache.
    override suspend fun cleanUpNotConfiguredDevice(objectUuid: String, macAddress: String) {
        devicesAndObjectsLocalDataSource.cleanUpNotConfiguredDevice(objectUuid, macAddress)
        invalidateSummaryCache(macAddress)
    }

    // The MAC only selects the token; the request itself goes to hostAddress with the given
    // family, which may be null.
    override suspend fun deleteDeviceStoreKey(
        macAddress: String,
        hostAddress: String,
        family: DeviceFamilyEntity?,
        key: String
    ): DeviceCodeEntity {
        val authentication = getToken(macAddress)
        return deviceRemoteDataSource.deleteDeviceStoreKey(
            hostAddress,
            family,
            authentication,
            key
        )
    }

    // Token lookup uses the entity's MAC before the remote delete is sent.
    override suspend fun deleteLayout(device: DorvonixDeviceEntity): DeviceCodeEntity {
        val authentication = getToken(device.macAddress)
        return deviceRemoteDataSource.deleteLayout(device, authentication)
    }

    override suspend fun deleteDeviceOrObject(
        device: DorvonixDeviceEntity,
        justDeleteObject: Boolean
    ): Boolean {
        return devicesAndObjectsLocalDataSource.deleteDeviceOrObject(device, justDeleteObject)
    }

    /**
     * A device whose MAC is missing from an update gets its cached ping summary for that update.
     */
    override fun emitStateForDevice(device: DorvonixDeviceEntity?): Flow<DeviceSummaryEntity> {
        // Picks the summary of the given device out of every connection update
        return SingleDeviceSummaryFlow(getDevicesConnection(), device, this)
    }

    override suspend fun forceUpdateSummaryByDevice(
        device: DorvonixDeviceEntity
    ): Pair<DorvonixDeviceEntity, DeviceSummaryEntity> {
        // The ping source's map always holds the device's own MAC, so the summary is present.
        @Suppress("UNCHECKED_CAST")
        return devicePingDataSource.forceUpdateSummaryByDevice(device) as Pair<DorvonixDeviceEntity, DeviceSummaryEntity>
    }

    // This overload and the other DorvonixDeviceEntity firmware overloads go through
    // deviceRemoteDataSource and return a bare DeviceCodeEntity, while the DorvonixNetworkDevice
    // overloads call localDeviceApi and return a TResult.
    override suspend fun fw1Update(
        device: DorvonixDeviceEntity,
        firmware: ByteArray,
    ): DeviceCodeEntity {
        val authentication = getToken(device.macAddress)
        return deviceRemoteDataSource.fw1Update(device, authentication, firmware)
    }

    // The firmware bytes are sent unchanged as an application/octet-stream body to the device's
    // hostAddress, with deviceFamilyPath.value as the family name; there is no retry around this
    // call.
    override suspend fun fw0Update(
        device: DorvonixNetworkDevice,
        firmware: ByteArray
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val authentication = getToken(device.macAddress)
        return when (val result =
            localDeviceApi.fw0Update(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = authentication,
                body = firmware.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            )) {
            is ApiResult.Success -> createResponseApiSuccess(
                result.value,
                "Get error firmware0Update"
            )

            is ApiResult.Failure -> TResult.Failure(
                deviceFailureMapper.getFailure(result)
            )
        }
    }

    // Same flow as fw0Update, but the body is built from the entity by updateFirmwareMapper
    // instead of raw bytes.
    override suspend fun fwUpdate(
        device: DorvonixNetworkDevice,
        entity: UpdateFirmwareEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val authentication = getToken(device.macAddress)
        return when (val result =
            localDeviceApi.fwUpdate(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = authentication,
                body = updateFirmwareMapper.toRemote(entity)
            )) {
            is ApiResult.Success -> createResponseApiSuccess(
                result.value,
                "Get error firmwareUpdate"
            )

            is ApiResult.Failure -> TResult.Failure(
                deviceFailureMapper.getFailure(result)
            )
        }
    }

    override suspend fun getAllDevices(): List<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getAllDevices()
    }

    // The folder methods return path strings from fileDataSource; createFolderCompiledEffects may
    // return null.
    override fun createFolderCustomEffects(): String {
        return fileDataSource.createFolderCustomEffects()
    }

    override fun createFolderNativeEffects(): String {
        return fileDataSource.createFolderNativeEffects()
    }

    override fun createFolderLocalMediaEffects(forSource: Boolean): String {
        return fileDataSource.createFolderLocalMediaEffects(forSource)
    }

    override fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?): String? {
        return fileDataSource.createFolderCompiledEffects(device, bssid)
    }

    // The BSSID is taken from the device, so a null device passes a null BSSID as well as a null
    // device.
    override fun deleteDeviceDirectory(device: DorvonixDeviceEntity?) {
        fileDataSource.deleteDeviceDirectory(device?.deviceBssid, device)
    }


    // When the entity cannot be converted into a network device, the failure is returned before
    // any token lookup or request.
    override suspend fun getBrightness(device: DorvonixDeviceEntity): TResult<GenericFilterEntity, ErrorResponse> {
        val tNetworkDevice = networkDeviceMapper.toNetworkDevice(device) ?: return TResult.Failure(
            ErrorResponse(message = "Could not create DorvonixNetworkDevice")
        )
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getBrightness(tNetworkDevice, token)
    }

    // Any Throwable from the local source is logged and turned into an empty list, so callers
    // cannot tell a failure from a device without colors.
    override fun getColors(device: DorvonixDeviceEntity): List<ColorEntity> {
        return try {
            deviceLocalDataSource.getColors(device)

        } catch (throwable: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("getColors failed with e:$throwable")
            emptyList()
        }
    }

    override suspend fun getCurrentMovie(device: DorvonixDeviceEntity): DeviceMovieEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getCurrentMovie(device, token)
    }

    override suspend fun getCurrentMusicDriver(device: DorvonixDeviceEntity): CurrentMusicDriverEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getCurrentMusicDriver(device, token)
    }

    // Only wraps the stored path in a File; nothing is created here.
    override fun getCustomEffectsFolder(): File {
        return File(fileDataSource.getCustomEffectsFolder())
    }

    // No device and no token are involved; the layout is requested from the coordinates string and
    // aspect ratio alone.
    override suspend fun getDeviceLayout(coords: String, aspect: Float): EffectLayoutEntity {
        return deviceRemoteDataSource.getDeviceLayout(coords, aspect)
    }

    // keyAndFormat.first is the store key and second the format. Unlike the firmware calls, an
    // HTTP success is mapped straight by deviceStoreMapper without a device-code check.
    override suspend fun getDeviceStoreValue(
        device: DorvonixNetworkDevice,
        keyAndFormat: Pair<String, String>
    ): TResult<DeviceStorePairEntity, ErrorResponse> {
        val token = getToken(device.macAddress)
        return when (val result = localDeviceApi.getDeviceStoreValue(
            deviceIP = device.hostAddress,
            key = keyAndFormat.first,
            familyName = device.deviceFamilyPath.value,
            format = keyAndFormat.second,
            authToken = token
        )) {
            is ApiResult.Success -> TResult.Success(deviceStoreMapper.fromRemote(result.value))
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun getDeviceStoreValueByKey(
        device: DorvonixDeviceEntity,
        keyAndFormat: Pair<String, String>
    ): DeviceStorePairEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getDeviceStoreValueByKey(device, token, keyAndFormat)
    }

    // Reads the ping source's cache without suspending and without any network request.
    override fun getDeviceSummaryCached(macAddress: String): DeviceSummaryEntity {
        return devicePingDataSource.getDeviceSummaryCached(macAddress)
    }

    override suspend fun getDevices(device: DorvonixDeviceEntity): Array<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getDevices(device)
    }

    // Returns the ping source's summary flow itself; the two filtered variants below wrap this
    // same flow.
    override fun getDevicesConnection(): Flow<Map<String, DeviceSummaryEntity>> {
        return devicePingDataSource.cacheLocalSummaryFlow
    }

    override fun getDevicesConnectionForInstallation(installationUuid: String): Flow<Map<String, DeviceSummaryEntity>> {
        // Keeps only the summaries of devices that belong to the given installation
        return InstallationConnectionsFlow(devicePingDataSource.cacheLocalSummaryFlow, this, installationUuid)
    }

    // A null objectUuid means no filter: the caller gets the summaries of every device.
    override fun getDevicesConnectionForObject(objectUuid: String?): Flow<Map<String, DeviceSummaryEntity>> {
        return if (objectUuid != null) {
            // Keeps only the summaries of devices that belong to the given object
            ObjectConnectionsFlow(devicePingDataSource.cacheLocalSummaryFlow, this, objectUuid)
        } else {
            devicePingDataSource.cacheLocalSummaryFlow
        }
    }

    // Returns the version as a String; the DorvonixNetworkDevice overload further down returns a
    // TResult of FirmwareVersion instead.
    override suspend fun getFirmwareVersion(device: DorvonixDeviceEntity): String {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getFirmwareVersion(device, token)
    }

    override suspend fun getLedConfig(device: DorvonixDeviceEntity): LedConfigEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getLedConfig(device, token)
    }

    // Null when the local store has no device with that IP.
    override suspend fun getMacByIp(ip: String): String? {
        return devicesAndObjectsLocalDataSource.getMacByIp(ip)
    }

    // This and getMinFirmwareVersionFromProductS call the same local method with the same
    // argument, so they return the same value; the DorvonixDeviceFirmware overload reads
    // productDataSource instead.
    override suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceEntity): String? {
        return deviceLocalDataSource.getMinFirmwareVersionForProduct(device)
    }

    override suspend fun getMinFirmwareVersionFromProductS(device: DorvonixDeviceEntity): String? {
        return deviceLocalDataSource.getMinFirmwareVersionForProduct(device)
    }

    override suspend fun getMovies(device: DorvonixDeviceEntity): DeviceMovieListEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMovies(device, token)
    }

    override suspend fun getMusicConfig(device: DorvonixDeviceEntity): MusicConfigEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMusicConfig(device, token)
    }

    override fun getMusicDriverName(uuid: String): String {
        return fileDataSource.getMusicDriverName(uuid)
    }

    // The token here is looked up with the converted device's MAC rather than the entity's.
    override suspend fun getMusicEnabled(device: DorvonixDeviceEntity): TResult<DeviceMusicEnabledEntity, ErrorResponse> {
        val deviceNetwork =
            networkDeviceMapper.toNetworkDevice(device) ?: return TResult.Failure(
                ErrorResponse(message = "Could not create DorvonixNetworkDevice"),
            )
        val token = getToken(deviceNetwork.macAddress)
        return deviceRemoteDataSource.getMusicEnabled(deviceNetwork, token)
    }

    override suspend fun getMusicMode(device: DorvonixDeviceEntity): MusicModeEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getMusicMode(device, token)
    }

    // Unlike the other remote reads, no token is passed.
    override suspend fun getMusicMoods(device: DorvonixDeviceEntity): List<MusicMoodEntity> {
        return deviceRemoteDataSource.getMusicMoods(device)
    }

    // Takes only the first object emitted by getSelectedObject (null if the flow ends without
    // emitting) and the music device of the selected installation (null if there is none), and
    // hands both to the local source.
    override suspend fun getMusicSupportedType(): MusicSupportedType? {
        val selectedObject = getSelectedObject().firstOrNull()
        val dorvonixMusic = getDorvonixMusic()
        return deviceLocalDataSource.getMusicSupportedType(selectedObject, dorvonixMusic)
    }

    override fun getNativeEffectsFolder(): File {
        return File(fileDataSource.getNativeEffectsFolder())
    }

    override suspend fun getObjectUuidByMac(macAddress: String): String? {
        return devicesAndObjectsLocalDataSource.getObjectUuidByMac(macAddress)
    }

    // Forwards the requested duration to getPlaylistEffectMinDuration, which decides the value
    // returned.
    override suspend fun getPlaylistEffectDuration(device: DorvonixDeviceEntity, duration: Int): Int {
        return deviceLocalDataSource.getPlaylistEffectMinDuration(device, duration)
    }

    override suspend fun getPreviousLedMode(device: DorvonixDeviceEntity): LedModeEntity? {
        return deviceLocalDataSource.getPreviousLedMode(device)
    }

    override suspend fun getProductForDorvonixDevice(productCode: String): ProductEntity? {
        return deviceLocalDataSource.getProductForDorvonixDevice(productCode)
    }

    override suspend fun getRealDevices(): List<DorvonixDeviceEntity> {
        return deviceLocalDataSource.getAllRealDevices()
    }

    /**
     * Only the object UUID of the pair is used; a missing object falls back to the fake device.
     */
    override fun getSelectedObject(): Flow<DorvonixDeviceEntity> {
        // SelectedObjectFlow is given this repository together with the selected object UUID flow
        // of the selected installation.
        return SelectedObjectFlow(userRepository.getSelectedObjectUuidForSelectedInstallationUuid(), this)
    }

    /**
     * Like getSelectedObject, the UUID goes straight to getObjectOrFakeDevice.
     */
    override suspend fun getSelectedObjectNoFlow(): DorvonixDeviceEntity {
        return userRepository.getSelectedObjectUuidForSelectedInstallation().let { uuid ->
            getObjectOrFakeDevice(uuid)
        }
    }


    // Network read, unlike getDeviceSummaryCached which only reads the ping cache.
    override suspend fun getSummary(device: DorvonixDeviceEntity): DeviceSummaryEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getSummary(device, token)
    }

    override suspend fun getTimer(device: DorvonixDeviceEntity): DeviceTimerEntity {
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource.getTimer(device, token)
    }

    // Null when no installation is selected or none of its objects has a music device; when
    // several have one, the first in list order is returned.
    override suspend fun getDorvonixMusic(): DorvonixDeviceEntity? {
        val selectedInstallationUuid = userRepository.getSelectedInstallationUuidNoFlow() ?: return null
        val listObjectEntity = installationRepository.getInstallationObjectsByInstallationUuidNoFlow(selectedInstallationUuid)
        val listOfDevices = listObjectEntity.map { it.device }
        return listOfDevices.find { it.isDorvonixMusic }
    }

    override suspend fun invalidateClientStore() = deviceLocalDataSource.invalidateClientStore()

    // The no-argument form is forwarded to the ping source as is; the per-MAC form is further
    // down.
    override fun invalidateSummaryCache() {
        devicePingDataSource.invalidateSummaryCache()
    }

    // Both checks read the ping source without suspending.
    override fun isDeviceInCloud(macAddress: String) = devicePingDataSource.isDeviceInCloud(macAddress)

    override fun isDeviceInLocal(macAddress: String) = devicePingDataSource.isDeviceInLocal(macAddress)

    override suspend fun isGetSummarySupported(device: DorvonixDeviceEntity) = deviceLocalDataSource.isGetSummarySupported(device)

    override suspend fun isPlaylistSupported(device: DorvonixDeviceEntity) = deviceLocalDataSource.isPlaylistSupported(device)

    override suspend fun isUpdateFirmwareAlreadyShown(hostAddress: String?) = deviceLocalDataSource.isUpdateFirmwareAlreadyShown(hostAddress)

    /***
     More than one device sharing the uuid means the uuid belongs to a group.
     ***/
    override suspend fun isUuidOfAGroup(uuid: String) = deviceDao.getCountDeviceByUuid(uuid) > 1

    /***
     * Emits the music device with each summary its connection state reports.
     ***/
    override fun musicDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>> {
        // The outer flow emits once, at collection time, so the music device is looked up once per
        // collector; a later change of installation is seen only by a new collection.
        return flow { emit(getDorvonixMusic()) }
            .flatMapLatest { device ->
                // With no selected installation or no music device in it, the fake device stands
                // in (its summary is the offline one), so flows combined with this one still emit.
                flow { musicDeviceConnectionFlow(this, device ?: getObjectOrFakeDevice(null)) }
            }
    }

    // Ping control is forwarded to the ping source; resumePing and startPing below do the same.
    override fun pausePing() {
        devicePingDataSource.pausePing()
    }

    // Any Throwable is logged and swallowed, so the caller gets no sign that removal failed.
    override fun removeColor(device: DorvonixDeviceEntity, color: ColorEntity, isCurrent: Boolean) {
        try {
            deviceLocalDataSource.removeColor(device, color, isCurrent)
        } catch (exception: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("removeColor failed with e:$exception")
        }
    }

    // The MAC goes to the parameter named deviceMac; the data source's result is returned
    // unchanged.
    override suspend fun renameDeviceByMacAddress(deviceName: String, macAddress: String, objectUuid: String) = devicesAndObjectsLocalDataSource.renameDeviceByMacAddress(
        deviceName = deviceName,
        deviceMac = macAddress,
        objectUuid = objectUuid,
    )

    override fun resetPasswordChanged(bssid: String?) = deviceLocalDataSource.resetPasswordChanged(bssid)

    override fun resumePing() {
        devicePingDataSource.resumePing()
    }

    // Like removeColor, a failure is only logged.
    override fun saveColor(device: DorvonixDeviceEntity, color: ColorEntity, setAsCurrent: Boolean) {
        try {
            deviceLocalDataSource.saveColor(device, color, setAsCurrent)
        } catch (exception: Throwable) {
            logLocalDataSource.tag("DeviceRepo").e("saveColor failed with e:$exception")
        }
    }


    /**
     * Stores new objects and their layouts locally as local changes (not from the server).
     */
    override suspend fun saveUngroupedObjects(
        newObjects: List<DorvonixDeviceEntity>,
        newLayouts: List<DeviceLayoutEntity>,
    ) {
        // Every write passes fromServer = false. Each object is stored both as an installation
        // object and as a device keyed by its uuid.
        newObjects.forEach {
            // Objects are all written before any layout is stored.
            installationLocalDataSource.updateInstallationObject(it, fromServer = false)
            installationLocalDataSource.updateDevice(it.uuid, it, fromServer = false)
        }
        newLayouts.forEach {
            // Each layout is stored under its own deviceMac.
            layoutLocalDataSource.updateLayout(it, it.deviceMac, fromServer = false)
        }
    }

    // Unlike musicDeviceConnection, this follows every emission of getSelectedObject, so a new
    // selection replaces the connection flow.
    override fun selectedDeviceConnection(): Flow<Pair<DorvonixDeviceEntity, DeviceSummaryEntity>> {
        // flatMapLatest cancels the inner flow for the previous device whenever the selected
        // object changes, so a state flow still running for an old selection never emits.
        return getSelectedObject().flatMapLatest { device ->
            flow { selectedDeviceConnectionFlow(this, device) }
        }
    }

    // The token and request body are built once, outside retry, so every attempt sends the same
    // body and token.
    override suspend fun sendRtFrame(
        device: DorvonixNetworkDevice,
        frame: ByteArray,
    ): TResult<Unit, ErrorResponse> {
        val realmToken = getToken(device.macAddress)
        val body = frame.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        // The block calls the three-argument sendRtFrame (device, token, body), not this method
        // again, so each retry is one request.
        return retry {
            sendRtFrame(device, realmToken, body)
        }
    }

    // The token is taken from the converted network device's MAC; SetAutoConfigRequest receives
    // this repository, the device, the token and the flag.
    override suspend fun setAutoConfig(
        device: DorvonixDeviceEntity,
        enabled: Boolean,
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(networkDevice.macAddress)
            retry(block = SetAutoConfigRequest(this, networkDevice, realmToken, enabled))
        } else {
            TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        }
    }

    // Here the token is looked up with the entity's MAC rather than the network device's.
    override suspend fun setBrightness(
        device: DorvonixDeviceEntity,
        entity: GenericFilterEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(device.macAddress)
            retry(block = SetBrightnessRequest(this, networkDevice, realmToken, entity))
        } else {
            TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        }
    }

    // SetColorRequest takes the entity before the token, the reverse of the other request objects.
    override suspend fun setColor(
        device: DorvonixDeviceEntity,
        entity: DeviceColorConfigEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
        return if (networkDevice != null) {
            val realmToken = getToken(networkDevice.macAddress)
            retry(block = SetColorRequest(this, networkDevice, entity, realmToken))
        } else {
            TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        }
    }

    // runCatching catches any Throwable from the local write; the failure is only logged under
    // LOG_TAG.
    override fun setCurrentColor(device: DorvonixDeviceEntity, color: ColorEntity) {
        runCatching {
            deviceLocalDataSource.setCurrentColor(device = device, color = color)
        }
            .onFailure { e ->
                logLocalDataSource.tag(LOG_TAG).e("setCurrentColor failed with e:${e}")
            }
    }

    // The token is looked up just before the remote call and passed as deviceToken.
    override suspend fun setCurrentMovie(
        device: DorvonixDeviceEntity,
        movieUniqueId: String,
    ): DeviceCodeEntity {
        val jwt: String = getToken(device.macAddress)
        return deviceRemoteDataSource.setCurrentMovie(
            device = device, movieUniqueId = movieUniqueId, deviceToken = jwt
        )
    }


    // Returns the driver entity given back by the remote source, not the one passed in.
    override suspend fun setCurrentMusicDriver(
        device: DorvonixDeviceEntity,
        currentMusicDriverEntity: CurrentMusicDriverEntity
    ): CurrentMusicDriverEntity {
        return deviceRemoteDataSource.setCurrentMusicDriver(
            device, getToken(device.macAddress), currentMusicDriverEntity
        )
    }

    // Returns the name string the remote source gives back.
    override suspend fun setDeviceName(device: DorvonixDeviceEntity, name: String): String {
        return deviceRemoteDataSource.setDeviceName(device, getToken(device.macAddress), name)
    }

    override suspend fun setDevicePending(device: DorvonixDeviceEntity) {
        deviceLocalDataSource.setDevicePending(device)
    }

    override suspend fun setDeviceStoreKey(
        device: DorvonixDeviceEntity,
        pairEntity: DeviceStorePairEntity
    ): DeviceCodeEntity {
        return deviceRemoteDataSource.setDeviceStoreKey(
            device, getToken(device.macAddress), pairEntity
        )
    }

    // Does nothing when the MAC belongs to no object or the stored version already equals the new
    // one. Otherwise the DAO is updated first and then the owning object is marked pending.
    // Example: stored 1.0, new 1.0, no writes; new 1.1, version written and object set to pending.
    override suspend fun setFirmwareVersion(macAddress: String, version: String) {
        val objectUuid = getObjectUuidByMac(macAddress) ?: return
        val currentFirmwareVersion = deviceDao.getFirmwareVersion(macAddress)
        if (currentFirmwareVersion == version) return

        deviceDao.setFirmwareVersion(macAddress, version)
        installationLocalDataSource.updateObjectToPending(objectUuid)
    }

    // The body comes from gestaltMapper and the reply goes through createResponseApiSuccess; there
    // is no retry.
    override suspend fun setGroupMode(
        device: DorvonixNetworkDevice,
        groupModeEntity: GestaltGroupEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = getToken(device.macAddress)
        val body = gestaltMapper.toRemote(groupModeEntity)
        val result = localDeviceApi.setGroupMode(
            device.hostAddress,
            device.deviceFamilyPath.value,
            token,
            body
        )
        return when (result) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setGroupMode")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    override suspend fun setLedConfig(
        device: DorvonixDeviceEntity,
        entity: LedConfigEntity
    ): DeviceCodeEntity {
        return deviceRemoteDataSource.setLedConfig(device, getToken(device.macAddress), entity)
    }

    // Sends LED, microphone, movie and music settings to a device, authenticating each
    // request with the device token obtained for its MAC address.

    override suspend fun setLedDriverParams(
        device: DorvonixDeviceEntity,
        lampEntity: LampEntity?
    ): DeviceCodeEntity {
        // A null lampEntity is passed through to the remote source as is.
        val token = getToken(macAddress = device.macAddress)
        return deviceRemoteDataSource.setLedDriverParams(device = device, lampEntity = lampEntity, deviceToken = token)
    }

    // shouldRetry controls only the retry decision; a failed conversion still returns before the
    // token lookup.
    override suspend fun setLedMode(
        device: DorvonixDeviceEntity,
        entity: DeviceLedModeEntity,
        shouldRetry: Boolean
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        return retry(
            // Retries only when the caller asked for it
            shouldRetry = FixedRetryDecision(shouldRetry),
            block = SetLedModeRequest(this, networkDevice, token, entity)
        )
    }

    // No conversion and no retry: the entity is sent through the remote source with the device
    // token.
    override suspend fun setMicEnabled(
        device: DorvonixDeviceEntity,
        entity: MusicMicEnabledEntity
    ): DeviceCodeEntity {
        val token = getToken(macAddress = device.macAddress)
        return deviceRemoteDataSource.setMicEnabled(device, token, entity)
    }

    // The entity is converted by movieConfigMapper and sent once; the reply is checked with
    // createResponseApiSuccess.
    override suspend fun setMovieConfig(
        device: DorvonixNetworkDevice,
        entity: MovieConfigEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = getToken(macAddress = device.macAddress)
        val movieConfig = movieConfigMapper.toRemote(entity)
        return when (val result = localDeviceApi.setMovieConfig(
                deviceIP = device.hostAddress,
                familyName = device.deviceFamilyPath.value,
                authToken = token,
                body = movieConfig
            )
        ) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error setMovieConfig")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    // Converts the entity and delegates to the network overload, so the token is looked up with
    // the converted device's MAC.
    override suspend fun setMovieConfig(
        device: DorvonixDeviceEntity,
        entity: MovieConfigEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        return setMovieConfig(networkDevice, entity)
    }

    // Convert, token, then a retried request object; setMusicMode and setMusicMood below follow
    // the same steps with their own request classes.
    override suspend fun setMusicEnabled(
        device: DorvonixDeviceEntity,
        entity: DeviceMusicEnabledEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        return retry(block = SetMusicEnabledRequest(this, networkDevice, token, entity))
    }

    override suspend fun setMusicMode(
        device: DorvonixDeviceEntity,
        entity: MusicModeEntity
    ): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        return retry(block = SetMusicModeRequest(this, networkDevice, token, entity))
    }

    override suspend fun setMusicMood(
        device: DorvonixDeviceEntity,
        moodIndex: Int
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        val networkDevice = networkDeviceMapper.toNetworkDevice(device = device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))

        val token = getToken(macAddress = networkDevice.macAddress)
        return retry(block = SetMusicMoodRequest(this, networkDevice, token, moodIndex))
    }

    
    override fun startPing() = devicePingDataSource.startPing()

    // Per-MAC form of the cache invalidation, also used by cleanUpNotConfiguredDevice.
    override fun invalidateSummaryCache(macAddress: String) = devicePingDataSource.invalidateSummaryCache(macAddress)

    // Two arguments with a DorvonixNetworkDevice select the network setLedMode overload, so the
    // empty OFF mode is sent through RetryableSetLedModeRequest with retry.
    override suspend fun switchOff(networkDevice: DorvonixNetworkDevice): TResult<DeviceCodeEntity, ErrorResponse> =
        setLedMode(networkDevice, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

    // The movie cache for this MAC is cleared only after the upload returns; if the upload throws,
    // the cache is left as it was.
    override suspend fun uploadMovieOld(device: DorvonixDeviceEntity, movie: ByteArray): DeviceMovieEntity {
        val token = getToken(device.macAddress)
        val result = deviceRemoteDataSource.uploadMovieOld(device, token, movie)
        deviceRemoteDataSource.clearMoviesCache(device.macAddress)
        return result
    }

    override suspend fun supportMusic(device: DorvonixDeviceEntity): Boolean = deviceLocalDataSource.supportMusic(device)


    // Network counterpart of the fw1Update above, with the same raw octet-stream body as
    // fw0Update.
    override suspend fun fw1Update(device: DorvonixNetworkDevice, firmware: ByteArray): TResult<DeviceCodeEntity, ErrorResponse> {
        val token = getToken(device.macAddress)
        val requestBody = firmware.toRequestBody("application/octet-stream".toMediaTypeOrNull())
        return when(val result = localDeviceApi.fw1Update(device.hostAddress, device.deviceFamilyPath.value, token, requestBody)) {
            is ApiResult.Success -> createResponseApiSuccess(result.value, "Get error firmware1Update")
            is ApiResult.Failure -> TResult.Failure(deviceFailureMapper.getFailure(result))
        }
    }

    // The current user's id is passed along and may be null when no user is stored.
    override suspend fun updateDevice(dorvonixDevice: DorvonixDeviceEntity) {
        deviceLocalDataSource.updateDevice(dorvonixDevice, userLocalDataSource.getUser()?.id)
    }

    // Returns an empty list both when no installation is selected and when the data source returns
    // null.
    override suspend fun ungroupDevices(macAddresses: List<String>, objectUuid: String): List<DorvonixDeviceEntity> {
        val idInstallation = userLocalDataSource.getSelectedInstallationUuid() ?: return emptyList()
        return devicesAndObjectsLocalDataSource.ungroupDevices(macAddresses, objectUuid, idInstallation) ?: emptyList()
    }

    // This retry block hands deviceRemoteDataSource, not this repository, to
    // setMusicMoodEffectRequest.
    override suspend fun setMusicMoodEffect(device: DorvonixDeviceEntity, effectIndex: Int): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        val token = getToken(networkDevice.macAddress)
        return retry {
            setMusicMoodEffectRequest(deviceRemoteDataSource, networkDevice, token, effectIndex)
        }
    }

    // The time zone is read once before retry, and copy leaves the caller's entity unchanged, so
    // every attempt sends the same timer.
    override suspend fun setTimer(device: DorvonixDeviceEntity, entity: DeviceTimerEntity): TResult<DeviceCodeEntity, ErrorResponse> {
        val networkDevice = networkDeviceMapper.toNetworkDevice(device)
            ?: return TResult.Failure(ErrorResponse(message = "Could not create DorvonixNetworkDevice"))
        val token = getToken(networkDevice.macAddress)
        // The timer is always sent with the time zone known locally
        val timerEntity = entity.copy(timeZone = fileDataSource.getTimeZone())
        return retry {
            setTimerRequest(deviceRemoteDataSource, networkDevice, token, timerEntity)
        }
    }

    // A null ledMode is passed to the local source as is.
    override suspend fun setPreviousLedMode(device: DorvonixDeviceEntity, ledMode: LedModeEntity?) {
        deviceLocalDataSource.setPreviousLedMode(device, ledMode)
    }

    override suspend fun setObjectName(uuid: String, newName: String) {
        devicesAndObjectsLocalDataSource.setObjectName(uuid, newName)
    }

    // Looks the product up by productCode in productDataSource; null when the product is unknown
    // or has no minFwVersion.
    override suspend fun getMinFirmwareVersionFromProduct(device: DorvonixDeviceFirmware): String? {
        return productDataSource.getProductForDorvonixDevice(device.productCode)?.minFwVersion
    }

    // All four arguments are forwarded; the one-argument overload above passes the device's BSSID
    // and device only.
    override fun deleteDeviceDirectory(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?) {
        fileDataSource.deleteDeviceDirectory(bssid, isGroup, groupId, device)
    }

    // Returns the Boolean given by the local source.
    override suspend fun setUpdateFirmwareAlreadyShown(hostAddress: String?): Boolean {
        return deviceLocalDataSource.setUpdateFirmwareAlreadyShown(hostAddress)
    }


    /* =========================
       FW / DEVICE INFO
       ========================= */

    override suspend fun getFirmwareVersion(
        device: DorvonixNetworkDevice,
    ): TResult<FirmwareVersion, ErrorResponse> {

        // An HTTP success is mapped by devicesMapper.getFirmwareVersion with no device-code check,
        // unlike calls that use createResponseApiSuccess.
        val token = getToken(device.macAddress)

        return when (
            val result = localDeviceApi
                .getFirmwareVersion(
                    device.hostAddress,
                    device.deviceFamilyPath.value,
                    token,
                )
        ) {
            is ApiResult.Success -> {
                TResult.Success(devicesMapper.getFirmwareVersion(result.value))
            }
            is ApiResult.Failure -> {
                TResult.Failure(deviceFailureMapper.getFailure(result))
            }
        }
    }

    /* =========================
       DEVICE NAME / STORE KEY
       ========================= */

    override suspend fun setDeviceName(
        hostAddrress: String,
        macAddress: String,
        family: String,
        name: String,
    ): String {
        // The MAC is used both for the token and as an argument of the remote call.
        val token = getToken(macAddress)
        return deviceRemoteDataSource
            .setDeviceName(hostAddrress, macAddress, family, name, token)
    }

    override suspend fun setDeviceStoreKey(
        hostAddress: String,
        macAddress: String,
        family: String,
        pairEntity: DeviceStorePairEntity,
    ): DeviceCodeEntity {
        // macAddress is used only to find the token; the remote call gets host, family, token and
        // pair.
        val token = getToken(macAddress)
        return deviceRemoteDataSource
            .setDeviceStoreKey(hostAddress, family, token, pairEntity)
    }

    /* =========================
       AUTO CONFIG (RETRYABLE)
       ========================= */

    override suspend fun setAutoConfig(
        dorvonixNetworkDevice: DorvonixNetworkDevice,
        enabled: Boolean,
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        // The retry block calls the three-argument setAutoConfig (device, token, flag), not this
        // two-argument overload.
        val token = getToken(dorvonixNetworkDevice.macAddress)

        return retry {
            setAutoConfig(dorvonixNetworkDevice, token, enabled)
        }
    }

    /* =========================
       LED MODE (RETRYABLE)
       ========================= */

    override suspend fun setLedMode(
        networkDevice: DorvonixNetworkDevice,
        entity: DeviceLedModeEntity,
    ): TResult<DeviceCodeEntity, ErrorResponse> {

        // No shouldRetry is given here, unlike the DorvonixDeviceEntity overload, and the request
        // class is RetryableSetLedModeRequest.
        val token = getToken(networkDevice.macAddress)

        return retry(block = RetryableSetLedModeRequest(this, networkDevice, token, entity))
    }

    /* =========================
       FIRMWARE UPDATE
       ========================= */

    override suspend fun fw0Update(
        device: DorvonixDeviceEntity,
        firmware: ByteArray,
    ): DeviceCodeEntity {

        // Entity overload: goes through deviceRemoteDataSource and returns a DeviceCodeEntity, not
        // a TResult.
        val token = getToken(device.macAddress)
        return deviceRemoteDataSource
            .fw0Update(device, token, firmware)
    }

    // Entity counterpart of the network fwUpdate; the entity is passed to the remote source
    // without updateFirmwareMapper here.
    override suspend fun fwUpdate(
        device: DorvonixDeviceEntity,
        entity: UpdateFirmwareEntity,
    ): DeviceCodeEntity {

        val token = getToken(device.macAddress)
        return deviceRemoteDataSource
            .fwUpdate(device, token, entity)
    }
}
