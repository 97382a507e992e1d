/*
 * Uploads a compiled light effect to a device, or to each device in its devicesList, and makes it
 * the playing movie. execute picks a path: when isPlaylistSupported is false, it turns the LEDs
 * off, checks movieCapacity against the frame count, splits the effect bytes per device with
 * getStripePortions, writes each portion through uploadMovieOld and switches to movie mode.
 * Otherwise it reads the movie list from the group master (or the device itself) and either
 * reselects a movie with a matching uniqueId or hands a ProceedParams to proceed. proceed checks
 * the stored-movie limit and free frames, uploads every portion concurrently, then disables music
 * and sets movie mode. Callers can call proceed again with the ProceedParams carried by a
 * non-success Result.
 */
package com.android.app.usecase

import com.android.app.NotAvailableSpaceException
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DeviceMovieListEntity
import com.android.app.entity.DeviceMusicEnabledEntity
import com.android.app.entity.MovieConfigEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.ext.getStripePortions
import com.android.app.ext.truncate
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.responses.TResult
import com.dorvonix.entities.responses.isSuccess
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceMovieRepository
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase
import com.dorvonix.usecase.effects.SendCompiledEffectInfoUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Lookup failures and failed LED mode changes surface as exceptions thrown by error(), while
 * capacity limits in proceed come back as a Result state.
 */
class UploadMovieUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceMovieRepository: DeviceMovieRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val effectsRepository: EffectsRepository,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val setLedModeWithPreviousUseCase: SetLedModeWithPreviousUseCase,
    private val getMaxStorableMoviesUseCase: GetMaxStorableMoviesUseCase,
    private val logRepository: LogRepository,
    private val sendCompiledEffectInfoUseCase: SendCompiledEffectInfoUseCase,
) {
    /**
     * uniqueId is matched case-insensitively against stored movies and also loads the compiled
     * effect; frameDelay is read only on the path without playlist support.
     */
    data class Params(
        val device: DorvonixDeviceEntity,
        val uniqueId: String,
        val name: String,
        val frameDelay: Int,
    )

    /**
     * Holds everything proceed needs, so it can run again without repeating execute's lookups;
     * masterDevice is the device whose movie list is read, the group master when there is one.
     */
    data class ProceedParams(
        val device: DorvonixDeviceEntity,
        val uniqueId: String,
        val name: String,
        val frameDelay: Int,
        val masterDevice: DorvonixDeviceEntity,
        val deviceMovies: DeviceMovieListEntity,
        val compiledEffect: CompiledEffectEntity,
    ) {
        constructor(
            params: Params,
            masterDevice: DorvonixDeviceEntity,
            deviceMovies: DeviceMovieListEntity,
            compiledEffect: CompiledEffectEntity,
        ) : this(
            device = params.device,
            uniqueId = params.uniqueId,
            name = params.name,
            frameDelay = params.frameDelay,
            masterDevice = masterDevice,
            deviceMovies = deviceMovies,
            compiledEffect = compiledEffect,
        )

        /**
         * Copies every field but swaps in a different movie list.
         */
        constructor(
            params: ProceedParams,
            deviceMovies: DeviceMovieListEntity,
        ) : this(
            device = params.device,
            uniqueId = params.uniqueId,
            name = params.name,
            frameDelay = params.frameDelay,
            masterDevice = params.masterDevice,
            deviceMovies = deviceMovies,
            compiledEffect = params.compiledEffect,
        )

    }

    /**
     * params is set only for TooManyEffects and NotEnoughSpace, holding the movie list just read;
     * Success leaves it null.
     */
    data class Result(
        val state: EffectsDeviceState,
        val params: ProceedParams? = null,
    )

    /**
     * Music is switched off on the group master (or the device alone) only when getDorvonixMusic
     * returns non-null; a failed switch is only logged as a warning, so the LED mode change below
     * still runs.
     */
    private suspend fun disableMusicBeforeSetMovie(device: DorvonixDeviceEntity) {
        val music = deviceRepository.getDorvonixMusic()
        if (music != null) {
            val deviceToDisableMusic = device.groupMaster ?: device
            val disableMusic = DeviceMusicEnabledEntity.createMusicEnabled(false)
            when (val result = deviceRepository.setMusicEnabled(deviceToDisableMusic, disableMusic)) {
                is TResult.Success -> {
                    /* nothing to do */
                }
                is TResult.Failure -> logRepository.tag(TAG)
                    .w("Disable music failed: ${result.value.statusInt}")
            }
        }
        /**
         * Runs whether or not music was found; the shop flag is true only when features contains
         * "shop", and a null features list counts as false.
         */
        setLedModeWithPreviousUseCase.execute(
            device,
            DeviceLedModeEntity.getEmptyLedMode(
                mode = DeviceLedModeEntity.Mode.MOVIE,
                hasShopFeature = device.features?.contains("shop") ?: false,
            ),
        )
    }

    /**
     * Runs on the IO dispatcher; the two vals are assigned only on the playlist branch, because
     * the other branch returns or throws before they are read.
     */
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        val deviceMovies: DeviceMovieListEntity
        val deviceWithMovies: DorvonixDeviceEntity
        val newBee = deviceRepository.isPlaylistSupported(params.device)
        if (newBee) {
            deviceWithMovies = params.device.groupMaster ?: params.device
            deviceMovies = deviceRepository.getMovies(deviceWithMovies)
        } else {
            // On this path LEDs go off before anything else; a false result is logged and then
            // thrown as IllegalStateException.
            val mode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
            val result = setLedModeUseCase.execute(params.device, mode)
            if (!result) {
                logRepository.tag(TAG).e("execute.setLedModeUseCase.execute failed")
                error("execute.setLedModeUseCase.execute failed")
            }
            val compiledEffect = effectsRepository.getCompiledEffect(params.uniqueId)
                ?: error("Compiled effect of ${params.name} not found")
            val targetDevices = params.device.devicesList.toList()
            // The smallest movieCapacity among the target devices bounds the effect: with
            // capacities 300 and 200 and a 250-frame effect, 200 < 250 throws
            // NotAvailableSpaceException. An empty device list or unknown frame count skips the
            // check.
            val maxDevicesSpace = targetDevices.map {
                it.movieCapacity
            }.minOrNull()
            if (maxDevicesSpace != null && compiledEffect.frameCount != null &&
                maxDevicesSpace < compiledEffect.frameCount
            ) {
                throw NotAvailableSpaceException(
                    "There is not enough space on ${params.device} to upload effect ${params.name}")
            } else {
                // A missing byte array throws, and a null frameCount is passed as 0. Portion i
                // goes to device i, so there must be at least one portion per target device or the
                // indexing below throws.
                val rawData = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
                    ?.let { params.device.getStripePortions(it, compiledEffect.frameCount ?: 0) }
                    ?: error("ByteArray of ${params.name} not found")
                // Uploads run one after another here, unlike the concurrent uploads in proceed.
                targetDevices.forEachIndexed { index, dorvonixDeviceEntity ->
                    uploadMovieOld(dorvonixDeviceEntity, rawData[index], params.frameDelay)
                }
                setLedModeWithPreviousUseCase.execute(
                    params.device,
                    DeviceLedModeEntity.getEmptyLedMode(
                        mode = DeviceLedModeEntity.Mode.MOVIE,
                        hasShopFeature = params.device.features?.contains("shop") ?: false,
                    ),
                )
                return@withContext Result(state = EffectsDeviceState.Success)
            }
        }
        // The match ignores case, so "ABC" and "abc" count as the same movie.
        val alreadyUploaded = deviceMovies.movies.find {
            it.uniqueId.equals(params.uniqueId, ignoreCase = true)
        }
        if (alreadyUploaded != null) {
            logRepository.tag(TAG).d("Effect ${alreadyUploaded.name} already exists")
            // An existing movie is selected on the device holding the list, with no space or
            // stored-movie limit check.
            deviceRepository.setCurrentMovie(deviceWithMovies, alreadyUploaded.uniqueId)
            disableMusicBeforeSetMovie(params.device)
            Result(state = EffectsDeviceState.Success)
        } else {
            val compiledEffect = effectsRepository.getCompiledEffect(params.uniqueId)
                ?: error("Compiled effect of ${params.name} not found")
            return@withContext proceed(
                ProceedParams(
                    params = params,
                    masterDevice = deviceWithMovies,
                    deviceMovies = deviceMovies,
                    compiledEffect = compiledEffect,
                ),
            )
        }
    }

    /**
     * Rereads the movie list from masterDevice instead of using params.deviceMovies, so a retry
     * sees the current list.
     */
    suspend fun proceed(params: ProceedParams) = withContext(Dispatchers.IO) {
        val deviceMovies = deviceRepository.getMovies(params.masterDevice)
        val maxStorableMovies = getMaxStorableMoviesUseCase.execute(params.device)
        // With a limit of 16 and 16 stored movies this returns TooManyEffects before touching any
        // device.
        if (deviceMovies.movies.size >= maxStorableMovies) {
            return@withContext Result(
                state = EffectsDeviceState.TooManyEffects,
                params = params.copy(deviceMovies = deviceMovies),
            )
        }
        val targetDevices = params.device.devicesList.toList()
        // Each device's availableFrames less one is compared, so a device reporting 251 free
        // frames accepts at most 250 frames; the smallest value across devices decides.
        val maxDevicesSpace = targetDevices.map {
            deviceRepository.getMovies(it).availableFrames - 1
        }.minOrNull()
        if (maxDevicesSpace != null && params.compiledEffect.frameCount != null &&
            maxDevicesSpace < (params.compiledEffect.frameCount)
        ) {
            return@withContext Result(
                state = EffectsDeviceState.NotEnoughSpace,
                params = params.copy(deviceMovies = deviceMovies),
            )
        }
        // Because this runs before the LED mode change, a missing byte array throws while the LEDs
        // are still untouched.
        val rawData = effectsRepository.getCompiledEffectByteArray(params.compiledEffect.uuid)
            ?.let { params.device.getStripePortions(it, params.compiledEffect.frameCount ?: 0) }
            ?: error("ByteArray of ${params.name} not found")
        val mode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        val result = setLedModeUseCase.execute(params.device, mode)
        if (!result) {
            logRepository.tag(TAG).e("proceed.setLedModeUseCase.execute failed")
            error("proceed.setLedModeUseCase.execute failed")
        }
        // coroutineScope waits for every upload; if one throws, the others are cancelled and the
        // exception propagates, so disabling music and returning Success are skipped.
        coroutineScope {
            targetDevices.mapIndexed { index, dorvonixDeviceEntity ->
                async {
                    uploadMovie(
                        withCloud = index == 0 && params.device.supportsWebApp(),
                        device = dorvonixDeviceEntity,
                        uniqueId = params.uniqueId,
                        name = params.name,
                        compiledEffect = params.compiledEffect,
                        rawData = rawData[index],
                    )
                }
            }.awaitAll()
        }
        disableMusicBeforeSetMovie(params.device)
        Result(state = EffectsDeviceState.Success)
    }

    private suspend fun uploadMovie(
        withCloud: Boolean,
        device: DorvonixDeviceEntity,
        uniqueId: String,
        name: String,
        compiledEffect: CompiledEffectEntity,
        rawData: ByteArray,
    ) {
        // A device without a network mapping is skipped without an error.
        val host = networkDeviceMapper.toNetworkDevice(device) ?: return
        val movie = DeviceMovieEntity(
            compiledEffect.ledProfile?.let { "${it}_raw".lowercase() } ?: "",
            compiledEffect.fps?.toInt() ?: 0,
            compiledEffect.frameCount ?: 0,
            0,
            device.numberOfLeds,
            name.truncate(15),
            uniqueId,
        )

        // The slot is allocated before the bytes are sent; a failed allocation throws and nothing
        // is uploaded.
        val allocResult = deviceMovieRepository.allocMovie(host, movie)
        if (!allocResult.isSuccess()) {
            error("try to upload $name with uuid:$uniqueId")
        }
        val uploadResult = deviceMovieRepository.uploadMovies(host, rawData)
        if (uploadResult.isSuccess()) {
            // Cloud info is sent only after the upload succeeds.
            if (withCloud) {
                sendCompiledEffectInfoUseCase.execute(device, compiledEffect, name)
            }
        } else {
            error("try to upload $name with uuid:$uniqueId")
        }
    }

    private suspend fun uploadMovieOld(
        device: DorvonixDeviceEntity,
        rawData: ByteArray,
        frameDelay: Int,
    ) {
        // The upload happens before the host lookup, so a device without a network mapping still
        // gets its data but no movie config; the configured frame count comes from this upload
        // response, not from the compiled effect.
        val uploadMovie = deviceRepository.uploadMovieOld(device, rawData)
        val host = networkDeviceMapper.toNetworkDevice(device) ?: return
        deviceRepository.setMovieConfig(
            host,
            MovieConfigEntity(
                frameDelay = frameDelay,
                framesNumber = uploadMovie.framesNumber,
                ledsNumber = device.numberOfLeds,
            ),
        )
    }

    companion object {
        private const val TAG = "UploadMovie"
    }
}
