/*
 * Sends runtime reads and commands for a device through RuntimeControlApi and converts replies
 * with the three mappers. Every call first takes a Mutex keyed by the device's remote ID, so calls
 * for one device run one at a time while different devices proceed in parallel. The read methods
 * taking an Int let API and mapper exceptions reach the caller. The methods taking a
 * DorvonixDeviceEntity catch failures, record them with FirebaseManager and return null, and each
 * of them reaches the same closing record call whenever it produces no result.
 */
package com.android.app.datasource

import com.android.app.datasource.api.RuntimeControlApi
import com.android.app.datasource.api.mapper.DeviceSummaryMapper
import com.android.app.datasource.api.mapper.RuntimeCommandMapper
import com.android.app.datasource.api.mapper.RuntimeResponseMapper
import com.android.app.datasource.api.remote.RuntimeErrorRemote
import com.android.app.datasource.api.remote.RuntimeResponseRemote
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.manager.FirebaseManager
import java.util.HashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.HttpException

/**
 * Being a singleton matters for locking: a second instance would hold its own mutex map, and calls
 * through the two instances would no longer exclude each other.
 */
@Singleton
class DeviceRuntimeDataSourceImpl @Inject constructor(
    private val api: RuntimeControlApi,
    private val deviceSummaryMapper: DeviceSummaryMapper,
    private val runtimeCommandMapper: RuntimeCommandMapper,
    private val runtimeResponseMapper: RuntimeResponseMapper,
    private val firebaseManager: FirebaseManager
) : DeviceRuntimeDataSource {
    /**
     * Mutexes are created on first use and never removed here, so the map grows by one entry per
     * distinct remote ID seen.
     */
    private val mutexByDevice = hashMapOf<Int, Mutex>()

    private fun getMutexForDevice(remoteId: Int): Mutex {
        // The synchronized block makes getOrPut's check-then-insert atomic across threads; without
        // it, two callers could each create a Mutex for the same ID and both enter at once.
        synchronized(mutexByDevice) {
            return mutexByDevice.getOrPut(remoteId, ::Mutex)
        }
    }

    override suspend fun getCurrentColorRuntime(device: DorvonixDeviceEntity): DeviceColorConfigEntity? {
        val remoteId = device.remoteObjectId?.toInt()
        if (remoteId != null) {
            val mutex = getMutexForDevice(remoteId)
            // The kotlinx Mutex is not reentrant, so calling another method of this class for the
            // same device from inside this block would suspend forever.
            val response = mutex.withLock {
                runCatching {
                    api.getRuntimeObjectById(remoteId)
                }
                    .onFailure {
                        firebaseManager.recordException(it)
                    }
                    .getOrNull()
            }
            // A null from the request or from the mapper falls through to the
            // record-and-return-null path below, as does a null remote ID.
            response?.let(deviceSummaryMapper::fromRemoteCurrentColor)?.let { return it }
        }

        firebaseManager.recordException(IllegalArgumentException("Invalid device: remote ID is null"))
        return null
    }

    override suspend fun getCurrentMovieRuntime(remoteId: Int): DeviceMovieEntity {
        val mutex = getMutexForDevice(remoteId)
        // There is no runCatching here, so network or mapping exceptions propagate to the caller;
        // withLock still releases the mutex when they do.
        mutex.withLock {
            val response = api.getRuntimeObjectById(remoteId = remoteId)
            return deviceSummaryMapper.fromRemoteCurrentMovie(response)
        }
    }

    override suspend fun getLedModeRuntime(remoteId: Int): DeviceLedModeEntity {
        val mutex = getMutexForDevice(remoteId)
        mutex.withLock {
            val response = api.getRuntimeObjectById(remoteId = remoteId)
            return deviceSummaryMapper.fromRemoteToDeviceLedModeEntity(response)
        }
    }

    override suspend fun getMoviesRuntime(remoteId: Int): DeviceMovieListEntity {
        val mutex = getMutexForDevice(remoteId)
        mutex.withLock {
            val response = api.getRuntimeObjectById(remoteId = remoteId)
            return deviceSummaryMapper.fromRemoteMovies(response)
        }
    }

    /**
     * The deviceId is used as the remote ID, so this read shares its lock with every other method
     * called with the same number.
     */
    override suspend fun getRuntimeObjectById(deviceId: Int): Pair<DeviceSummaryEntity, HashMap<String, DeviceSummaryEntity>> {
        val mutex = getMutexForDevice(deviceId)
        mutex.withLock {
            val response = api.getRuntimeObjectById(remoteId = deviceId)
            return deviceSummaryMapper.fromRemote(response)
        }
    }

    override suspend fun setCurrentMovieRuntime(
        device: DorvonixDeviceEntity,
        token: String,
        entity: String,
    ): DeviceCodeEntity? {
        val remoteId = device.remoteObjectId?.toInt()
        if (remoteId != null) {
            val mutex = getMutexForDevice(remoteId)
            val result = mutex.withLock {
                val response = runCatching {
                    // Because the command is built inside runCatching, a mapper failure is
                    // recorded and turned into null just like a failed request.
                    val command = runtimeCommandMapper.toRemoteSetMovie(entity)
                    api.sendRuntimeCommand(
                        remoteId = remoteId,
                        command = command
                    )
                }
                    .onFailure {
                        // TODO: properly handle no internet and all other error cases
                        firebaseManager.recordException(it)
                    }
                    .getOrNull()
                response?.let(runtimeResponseMapper::fromRemote)
            }
            // The early return happens only for a mapped response; any failure inside the lock
            // continues to the shared exception record below.
            if (result != null) return result
        }

        firebaseManager.recordException(IllegalArgumentException("Invalid device: remote ID is null"))
        return null
    }

    override suspend fun setRuntimeBrightness(
        device: DorvonixDeviceEntity,
        brightness: GenericFilterEntity,
    ): DeviceCodeEntity? {
        val remoteId = device.remoteObjectId?.toInt()
        if (remoteId != null) {
            val mutex = getMutexForDevice(remoteId)
            val result = mutex.withLock {
                val response = runCatching {
                    api.sendRuntimeCommand(
                        remoteId = remoteId,
                        command = runtimeCommandMapper.toRemote(brightness)
                    )
                }.getOrElse {
                    // For a GEN1 device, an HTTP 499 is turned into a synthetic response carrying
                    // error code 1000, which is then mapped like a normal reply and not recorded.
                    // For example, a GEN2 device getting 499 takes the else branch and returns
                    // null.
                    if (device.isGen1 && it is HttpException && it.code() == 499) {
                        // This special case will only happen for GEN1 devices
                        RuntimeResponseRemote(RuntimeErrorRemote(1000))
                    } else {
                        // got invalid response
                        it.printStackTrace()
                        // Any other failure, including one thrown while building the brightness
                        // command, is both printed and recorded before yielding null.
                        firebaseManager.recordException(it)
                        null
                    }
                }
                response?.let(runtimeResponseMapper::fromRemote)
            }
            if (result != null) return result
        }

        firebaseManager.recordException(IllegalArgumentException("Invalid device: remote ID is null"))
        return null
    }

    override suspend fun setRuntimeColor(
        device: DorvonixDeviceEntity,
        colorConfig: DeviceColorConfigEntity,
    ): DeviceCodeEntity? {
        val remoteId = device.remoteObjectId?.toInt()
        if (remoteId != null) {
            val mutex = getMutexForDevice(remoteId)
            val result = mutex.withLock {
                // This follows the same catch, record and map steps as setCurrentMovieRuntime, but
                // builds the command with toRemoteSetColor.
                val maybeResponse = runCatching {
                    api.sendRuntimeCommand(
                        remoteId = remoteId,
                        command = runtimeCommandMapper.toRemoteSetColor(colorConfig)
                    )
                }.onFailure {
                    firebaseManager.recordException(it)
                }.getOrNull()
                maybeResponse?.let(runtimeResponseMapper::fromRemote)
            }
            if (result != null) return result
        }

        firebaseManager.recordException(IllegalArgumentException("Invalid device: remote ID is null"))
        return null
    }

    override suspend fun setRuntimeLedMode(
        device: DorvonixDeviceEntity,
        ledMode: DeviceLedModeEntity,
    ): DeviceCodeEntity? {
        val remoteId = device.remoteObjectId?.toInt()
        if (remoteId != null) {
            val mutex = getMutexForDevice(remoteId)
            mutex.withLock {
                // The mapper returns null for a mode it cannot encode, in which case no request is
                // sent at all.
                val mappedCommand = runtimeCommandMapper.toRemote(ledMode)
                val response = mappedCommand?.let {
                    runCatching {
                        api.sendRuntimeCommand(
                            remoteId = remoteId,
                            command = it
                        )
                    }.onFailure {
                        firebaseManager.recordException(it)
                    }.getOrNull()
                }
                // Failures are recorded at different points. If the send fails, the exception is
                // recorded, then the invalid-mode exception, then the null-ID one. If the mode
                // cannot be mapped, only the last two are recorded.
                val mappedResponse = response?.let(runtimeResponseMapper::fromRemote)
                if (mappedResponse != null) {
                    return mappedResponse
                } else {
                    // invalid mode
                    firebaseManager.recordException(IllegalArgumentException("Invalid led mode setting: ${ledMode.mode}"))
                }
            }
        }

        firebaseManager.recordException(IllegalArgumentException("Invalid device: remote ID is null"))
        return null
    }

    companion object {
        private const val TAG = "DeviceRuntimeDS"
    }
}
