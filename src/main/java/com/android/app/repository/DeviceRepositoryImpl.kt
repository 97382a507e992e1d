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

@Singleton
class DeviceRepositoryImpl @Inject constructor(
    private val deviceDao: DeviceDao,
    private val installationRepository: InstallationRepository,
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val deviceAuthDataSource: DeviceAuthDataSource,
    private val fileDataSource: FileDataSource,
    private val userLocalDataSource: UserLocalDataSource,
    private val preferencesDataSource: PreferencesDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val devicePingDataSource: DevicePingDataSource,
    private val userRepository: UserRepository,
    private val devicesAndObjectsLocalDataSource: DevicesAndObjectsLocalDataSource,
    private val installationLocalDataSource: InstallationLocalDataSource,
    private val layoutLocalDataSource: LayoutLocalDataSource,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val localDeviceApi: LocalDeviceApi,
    private val deviceStoreMapper: NDeviceStoreMapper,
    private val devicesMapper: DevicesMapper,
    private val deviceFailureMapper: DeviceFailureMapper,
    private val productDataSource: ProductDataSource,
    private val localCodeMapper: LocalDeviceCodeMapper,
    private val updateFirmwareMapper: UpdateFirmwareMapper,
    private val deviceManager: DorvonixDeviceManager,
    private val gestaltMapper: DeviceGestaltMapper,
    private val movieConfigMapper: MovieConfigMapper,
) : DeviceRepository {

    companion object {
        private const val TAG = "DeviceRepo"
    }

    private fun createResponseApiSuccess(value: DeviceCodeRemote, logMessage: String): TResult<DeviceCodeEntity, ErrorResponse> {
        // Only a successful code is mapped to an entity. Otherwise the code is logged and turned
        // into a failure.
        return if (value.isSuccess) {
            TResult.Success(localCodeMapper.fromRemote(value))
        } else {
            Timber.tag(TAG).e("$logMessage with code ${value.code}")
            TResult.Failure(deviceFailureMapper.getFailureWithCode(value))
        }
    }

    private fun extractLedSetFromConfig(config: DeviceConfigEntity): List<Int> {
        // Ports are ordered by port number, and each one yields the sum of its strings' len. For
        // example, port 2 with strings 50 and 50 and port 1 with 30 give [30, 100].
        val idList = config.ports.sortedBy {
            it.port
        }.map {
            it.strings.sumOf { p ->
                p.len
            }
        }
        return idList
    }

    // A null uuid, or a null from getObject, falls back to the fake device for the current user,
    // whose id may be null.
    private suspend fun getObjectOrFakeDevice(objUuid: String?): DorvonixDeviceEntity? {
        return objUuid?.let {
            installationLocalDataSource.getObject(it)
        } ?: run {
            val user = userLocalDataSource.getUser()
            deviceManager.getFakeDevice(user?.id)
        }
    }

    private suspend fun getToken(macAddress: String) = deviceAuthDataSource.getToken(macAddress)

    private fun handleSendRtFrameSuccess(res: DeviceCodeRemote): TResult<Unit, ErrorResponse> {
        return if (res.isSuccess) {
            TResult.Success(Unit)
        } else {
            Timber.tag(TAG).e("Send RT frame failed with code ${res.code}")
            val error = deviceFailureMapper.getFailureWithCode(res)
            // Only codes 1100 to 1103 get a specific status. Any other code keeps the status set
            // by the failure mapper.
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
        // Keyed by part. A null part counts as 0, and when two devices share a part only the last
        // one in devicesList is kept.
        val devices = device.devicesList.associateBy {
            it.part ?: 0
        }

        // Sorting by part puts the blocks in part order, whatever the order of devicesList. A Plus
        // device adds one block per port, and any other device adds one block.
        val blockSizes = buildMap {
            // Each Plus device fetches its config remotely, one after another, using a token for
            // its own MAC address.
            devices.forEach { (order, td: DorvonixDeviceEntity) ->
                val blocks = if (td.isPlus) {
                    // Se è Dorvonix+ ottieni la config remota.
                    val config = deviceRemoteDataSource.getDeviceConfig(
                        device = td,
                        token = getToken(td.macAddress),
                    )
                    extractLedSetFromConfig(config)
                } else {
                    // se è normale prendi il blocco del numero di led.
                    listOf(td.numberOfLeds)
                }
                put(order, blocks)
            }
        }.toSortedMap().values.flatten()

        /**
         * Trasforma la mappa in cumulativi:
         * [100, 150] → [0, 100, 250]
         */
        val cumulative = DoubleArray(blockSizes.size + 1)
        var acc = 0.0

        cumulative[0] = acc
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
}
