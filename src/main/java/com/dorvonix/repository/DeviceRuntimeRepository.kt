/*
 * Sends runtime commands to devices and reads their runtime state through RuntimeControlApi,
 * returning TResult values instead of EitherNet ApiResult values. Every public method runs inside
 * guardProcessingObject, so calls for the same device id run one at a time while calls for
 * different ids can overlap. Writes build a request with RuntimeCommandMapper and map the reply
 * with RuntimeResponseMapper. Reads fetch the whole runtime object and let DeviceSummaryMapper
 * pick out one part. Failures go through cloudMapperDataSource.getRuntimeFailure, with special
 * cases for empty movie lists, brightness on Gen1 devices and current-color reads.
 */
package com.dorvonix.repository

import com.android.app.datasource.DeviceRemoteDataSource
import com.android.app.entity.DeviceCodeEntity
import com.android.app.entity.DeviceColorConfigEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceSummaryEntity
import com.android.app.entity.GenericFilterEntity
import com.android.app.entity.Led
import com.android.app.manager.FirebaseManager
import com.slack.eithernet.ApiResult
import com.dorvonix.entities.ErrorResponse
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.remote.runtime.RuntimeFailureResponseRemote
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DeviceSummaryMapper
import com.dorvonix.mappers.RuntimeCommandMapper
import com.dorvonix.mappers.RuntimeResponseMapper
import com.dorvonix.network.api.RuntimeControlApi
import com.dorvonix.network.data.CloudMapperDataSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 *  Device Repository to manage device settings
 * */
@Singleton
class DeviceRuntimeRepository @Inject constructor(
    private val runtimeCommandMapper: RuntimeCommandMapper,
    private val api: RuntimeControlApi,
    private val runtimeResponseMapper: RuntimeResponseMapper,
    private val cloudMapperDataSource: CloudMapperDataSource,
    private val deviceSummaryMapper: DeviceSummaryMapper,
    private val deviceRemoteDataSource: DeviceRemoteDataSource,
    private val firebaseManager: FirebaseManager,
) {

    /**
     * Holds one coroutine Mutex per device id. An entry is created on first use and kept for the
     * life of this singleton, so later calls for that id reuse the same lock.
     */
    private val mutexByDevice = hashMapOf<Int, Mutex>()

    /**
     * The check and the insert run inside synchronized on the map because HashMap is not
     * thread-safe. This also means two callers asking for the same id at once both get one shared
     * Mutex rather than two separate ones.
     */
    private fun getMutexForDevice(remoteId: Int): Mutex {
        synchronized(mutexByDevice) {
            var result = mutexByDevice[remoteId]
            if (result == null) {
                result = Mutex()
                mutexByDevice[remoteId] = result
            }
            return result
        }
    }

    /**
     * Suspends until the device's lock is free, runs the block and releases the lock through
     * withLock even if the block throws. The return inside the inline withLock hands back the
     * block's result. A kotlinx Mutex is not reentrant, so a block must not call another guarded
     * method for the same id, or it would wait on itself.
     */
    private suspend fun <T> guardProcessingObject(objectId: Int, block: suspend () -> TResult<T, ErrorResponse>): TResult<T, ErrorResponse> {
        val mutex = getMutexForDevice(objectId)
        mutex.withLock {
            return block.invoke()
        }
    }

    /**
     * Sends a single command that clears every effect on the device and maps the reply code.
     */
    suspend fun deleteAllEffects(objectSuuid: Int): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val deleteAllEffectsRequest = runtimeCommandMapper.toDeleteAllEffects()
            val result = api.sendRuntimeCommand(objectSuuid, deleteAllEffectsRequest)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }


    /**
     * Reads the full runtime object and keeps only the current color. Unlike
     * getCurrentColorRuntime, a failure here is mapped without being reported to firebaseManager.
     */
    suspend fun getColor(objectSuuid: Int): TResult<DeviceColorConfigEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemoteCurrentColor(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Converts the color config into a set-color command and returns the device's reply code.
     */
    suspend fun setColor(objectSuuid: Int, objectConfig: DeviceColorConfigEntity): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val setColor = runtimeCommandMapper.toRemoteSetColor(objectConfig)
            val result = api.sendRuntimeCommand(objectSuuid, setColor)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }


    /**
     * Fetches the runtime object and extracts its movie list. The MAC address is used only if that
     * list comes back empty.
     */
    suspend fun getMoviesRuntime(objectSuuid: Int, masterMacAddress: String): TResult<DeviceMovieListEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    val entity = deviceSummaryMapper.fromRemoteMovies(result.value)
                    handleSuccessResult(entity, masterMacAddress)
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Returns the fetched list when it has at least one movie. Otherwise it tries the cache kept
     * under masterMacAddress. For example, zero movies and a cached list of five gives the cached
     * five, and zero movies with no cache entry gives the original empty list. Either way the
     * result is a success.
     */
    private suspend fun handleSuccessResult(result: DeviceMovieListEntity, masterMacAddress: String): TResult.Success<DeviceMovieListEntity> {


        return if (result.movies.isNotEmpty()) {
            TResult.Success(result)
        } else {
            TResult.Success(deviceRemoteDataSource.getMoviesCache(masterMacAddress) ?: result)
        }
    }

    /**
     * Sends the movie id as a set-movie command and returns the reply code.
     */
    suspend fun setMovie(objectSuuid: Int, movieId: String): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val setMovie = runtimeCommandMapper.toRemoteSetMovie(movieId)
            val result = api.sendRuntimeCommand(objectSuuid, setMovie)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Reads the runtime object and extracts only the movie that is currently active.
     */
    suspend fun getCurrentMovieRuntime(objectSuuid: Int): TResult<DeviceMovieEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemoteCurrentMovie(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Builds the brightness command from the filter entity. isGen1 does not change the request and
     * only affects how failures are handled.
     */
    suspend fun setBrightness(objectSuuid: Int, isGen1: Boolean, object_: GenericFilterEntity): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val setBrightness = runtimeCommandMapper.toRemote(object_)
            val result = api.sendRuntimeCommand(objectSuuid, setBrightness)

            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    handleSetBrightnessError(isGen1, result)
                }
            }
        }

    /**
     * Only a Gen1 device that gets an HttpFailure with status 499 is treated as a success, with
     * code 1000. Some cases: Gen1 with 499 gives Success(1000), Gen1 with 500 gives Failure, a
     * non-Gen1 device with 499 gives Failure, and Gen1 with a non-HTTP failure gives Failure.
     */
    private fun handleSetBrightnessError(isGen1: Boolean, value: ApiResult.Failure<RuntimeFailureResponseRemote>): TResult<DeviceCodeEntity, ErrorResponse> {
        return when {
            isGen1 -> {
                when (value) {
                    is ApiResult.Failure.HttpFailure -> {
                        if (value.code == 499) {
                            TResult.Success(DeviceCodeEntity(1000))
                        } else {
                            TResult.Failure(cloudMapperDataSource.getRuntimeFailure(value))
                        }
                    }
                    else -> {
                        TResult.Failure(cloudMapperDataSource.getRuntimeFailure(value))
                    }
                }
            }
            else -> {
                TResult.Failure(cloudMapperDataSource.getRuntimeFailure(value))
            }
        }
    }

    /**
     * The mapper may return null for this mode entity, and in that case no request is sent.
     */
    suspend fun setLedMode(objectSuuid: Int, object_: DeviceLedModeEntity): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val setMode = runtimeCommandMapper.toRemote(object_)

            if (setMode == null) {
                // The labeled return leaves only the lambda, so guardProcessingObject still
                // releases the lock before the failure reaches the caller.
                return@guardProcessingObject TResult.Failure(ErrorResponse(message = "Could not create setMode request"))
            }

            val result = api.sendRuntimeCommand(objectSuuid, setMode)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Sends the playlist code as a set-playlist command and returns the reply code.
     */
    suspend fun setPlaylistMode(objectSuuid: Int, playlistCode: String): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val setMode = runtimeCommandMapper.toRemoteSetPlaylist(playlistCode)
            val result = api.sendRuntimeCommand(objectSuuid, setMode)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Reads the runtime object and converts it into the LED mode entity.
     */
    suspend fun getLedModeRuntime(objectSuuid: Int): TResult<DeviceLedModeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemoteToDeviceLedModeEntity(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Same mapping as getColor, but failures are first reported through
     * handleGetCurrentColorError.
     */
    suspend fun getCurrentColorRuntime(objectSuuid: Int): TResult<DeviceColorConfigEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemoteCurrentColor(result.value))
                }
                is ApiResult.Failure -> {
                    handleGetCurrentColorError(result)
                }
            }
        }

    /**
     * Builds an exception that names only the failure kind: API, HTTP, or any other kind such as a
     * network or unknown failure. It records that exception with firebaseManager and then maps the
     * failure the same way as the other methods. The recorded exception carries no status code or
     * body.
     */
    private fun handleGetCurrentColorError(result: ApiResult.Failure<RuntimeFailureResponseRemote>): TResult.Failure<ErrorResponse> {
        val throwable = when (result) {
            is ApiResult.Failure.ApiFailure -> {
                IllegalStateException("Api failure")
            }
            is ApiResult.Failure.HttpFailure -> {
                IllegalStateException("Http failure")
            }
            else -> {
                IllegalStateException("Unknown failure")
            }
        }
        firebaseManager.recordException(throwable)
        return TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
    }

    /**
     * Reads the runtime object and returns the playlists the mapper finds in it.
     */
    suspend fun getPlaylists(objectSuuid: Int): TResult<List<DevicePlaylistEntity>, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemotePlaylists(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Passes the profile and the raw frame values to the mapper, which builds a send-frame
     * command, and returns the reply code.
     */
    suspend fun sendFrame(objectSuuid: Int, masterUid: Led.Profile, frame: IntArray): TResult<DeviceCodeEntity, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.sendRuntimeCommand(objectSuuid, runtimeCommandMapper.toRemoteSendFrame(masterUid, frame))
            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(runtimeResponseMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }

    /**
     * Returns the mapper's full summary as a pair: a main DeviceSummaryEntity and a map of further
     * summaries keyed by string. Each read method here fetches the whole runtime object again, so
     * a caller that needs several parts can use this single call instead of several separate
     * fetches.
     */
    suspend fun getRuntimeObjectById(objectSuuid: Int): TResult<Pair<DeviceSummaryEntity, HashMap<String, DeviceSummaryEntity>>, ErrorResponse> =
        guardProcessingObject(objectSuuid) {
            val result = api.getRuntimeObject(objectSuuid)

            when (result) {
                is ApiResult.Success -> {
                    TResult.Success(deviceSummaryMapper.fromRemote(result.value))
                }
                is ApiResult.Failure -> {
                    TResult.Failure(cloudMapperDataSource.getRuntimeFailure(result))
                }
            }
        }
}
