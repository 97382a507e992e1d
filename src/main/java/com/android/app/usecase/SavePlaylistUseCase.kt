/*
 * Saves a playlist of effects onto a device and the devices listed in its devicesList, and returns
 * an EffectsDeviceState. The public entry points execute, deleteMoviesAndSavePlaylist and
 * restoreOldPlaylist all end in savePlaylist. savePlaylist turns the LEDs off, runs
 * savePlaylistEffects, then writes the playlist descriptor to the master. savePlaylistEffects
 * deletes the master's playlist and loads compiled effects in parallel, splitting each into
 * per-device byte portions, then uploads only the missing movies to every device in parallel
 * within one shared scope. Thrown errors become Failure, and a space shortage, signalled by
 * cancelling that scope, becomes NotEnoughSpace.
 */
package com.android.app.usecase

import com.android.app.NotAvailableSpaceException
import com.android.app.entity.CompiledEffectEntity
import com.android.app.entity.DeviceEffectEntity
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DeviceMovieEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectsDeviceState
import com.android.app.ext.getStripePortions
import com.android.app.ext.truncate
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LogRepository
import com.dorvonix.entities.playlist.DevicePlaylistEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.repository.DeviceMovieRepository
import com.dorvonix.repository.DevicePlaylistRepository
import com.dorvonix.usecase.effects.GetMaxStorableMoviesUseCase
import com.dorvonix.usecase.effects.SendCompiledEffectInfoUseCase
import com.dorvonix.usecase.playlist.GetPlaylistUuidFromEffectListUseCase
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Injected use case; its only state is the injected collaborators, so calls on one instance share
 * no per-call data.
 */
class SavePlaylistUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val deviceMovieRepository: DeviceMovieRepository,
    private val devicePlaylistRepository: DevicePlaylistRepository,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val effectsRepository: EffectsRepository,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val setLedModeUseCase: SetLedModeUseCase,
    private val deleteMoviesUseCase: DeleteMoviesUseCase,
    private val getMaxStorableMoviesUseCase: GetMaxStorableMoviesUseCase,
    private val logRepository: LogRepository,
    private val getPlaylistUuidUseCase: GetPlaylistUuidFromEffectListUseCase,
    private val sendCompiledEffectInfoUseCase: SendCompiledEffectInfoUseCase
) {

    /**
     * deviceMovies are only used by execute to count distinct ids against the device's movie
     * capacity; newEffects is the playlist actually written.
     */
    data class Params(
        val device: DorvonixDeviceEntity,
        val deviceMovies: List<DeviceMovieEntity>,
        val newEffects: List<DeviceEffectEntity>
    )

    /**
     * Turns the LEDs off, uploads the movies, then writes the playlist file. Any step that does
     * not succeed ends the call with its state.
     */
    private suspend fun savePlaylist(
        device: DorvonixDeviceEntity,
        effects: List<DeviceEffectEntity>
    ): EffectsDeviceState {
        // set led mode off
        val ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        /**
         * A false result stops here with Failure, before the existing playlist is deleted.
         */
        val setLedModeResult = setLedModeUseCase.execute(device, ledMode)
        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylist success $setLedModeResult")
        if (!setLedModeResult) {
            logRepository.tag(TAG).e("savePlaylist.setLedModeUseCase.execute failed")
            return EffectsDeviceState.Failure
        }

        /**
         * runCatching turns anything thrown by savePlaylistEffects, including a failure in one of
         * its parallel jobs, into a state instead of propagating.
         */
        val effectsResult = kotlin.runCatching {
            savePlaylistEffects(device, effects)
        }.getOrElse {
            logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylist getOrElse $it")
            // Only a cancellation whose cause is NotAvailableSpaceException maps to
            // NotEnoughSpace; every other throwable maps to Failure.
            if (it is CancellationException && it.cause is NotAvailableSpaceException) {
                EffectsDeviceState.NotEnoughSpace
            } else {
                EffectsDeviceState.Failure
            }
        }
        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylist state1 $effectsResult")
        /**
         * Any state other than Success is returned unchanged, so no playlist file is written.
         */
        if (effectsResult != EffectsDeviceState.Success) {
            return effectsResult
        }

        // if we put an empty playlist, no need to put the playlist file
        if (effects.isEmpty()) {
            // The old playlist was already deleted in savePlaylistEffects, so an empty list leaves
            // the device with no playlist and the previous animation is restored instead.
            restoreAnimationUseCase.execute(device)
            logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylist success")
            return EffectsDeviceState.Success
        }

        /**
         * Either elvis inside the arguments returns Failure without writing the playlist, even
         * though the movies have already been uploaded by then.
         */
        devicePlaylistRepository.setPlaylist(
            networkDeviceMapper.toNetworkDevice(device.master) ?: return EffectsDeviceState.Failure,
            DevicePlaylistEntity(
                getPlaylistUuidUseCase.execute(effects) ?: return EffectsDeviceState.Failure,
                DEFAULT_NAME,
                effects
            )
        )

        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylist success")
        return EffectsDeviceState.Success
    }

    /**
     * Returns Success only when no device ran short of space and nothing threw. Otherwise the
     * exception reaches savePlaylist.
     */
    private suspend fun savePlaylistEffects(
        device: DorvonixDeviceEntity,
        effects: List<DeviceEffectEntity>
    ): EffectsDeviceState {
        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylistEffects")

        // This plain Exception is caught by runCatching in savePlaylist and becomes Failure.
        val networkDevice = networkDeviceMapper.toNetworkDevice(device.master)
            ?: throw Exception("Could not create DorvonixNetworkDevice")
        // Deleting first means a later failure leaves the master without a playlist.
        devicePlaylistRepository.deletePlaylist(networkDevice)

        // The scope uses a plain Job rather than the caller's, so one failed async cancels its
        // siblings and the awaitAll throws. The finally block cancels the scope.
        val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
        try {
        // Duplicates are removed case-insensitively: for "AbC" and "abc" only the first entry is
        // kept.
        val filteredEffects = effects.distinctBy { it.uniqueId.lowercase() }
        // get the compiled effect information from all the effects in the playlist
        val compiledEffects = filteredEffects.map { effect ->
            coroutineScope.async {
                // Effects with no compiled record or no byte array yield null and are dropped by
                // filterNotNull without any error.
                val compiled = effectsRepository.getCompiledEffect(effect.uniqueId)
                if( compiled == null) null
                else {
                    // get all the length bytes rgb to send to the devices
                    val lengthBytesArray = effectsRepository.getCompiledEffectByteArray(compiled.uuid)
                    if (lengthBytesArray == null) {
                        null
                    } else {
                        // split the lengthBytes in portions, one for each device
                        val portions = device.getStripePortions(
                            lengthBytesArray,
                            totalFrames = compiled.frameCount ?: 0
                        )
                        EffectWithBytes(effect, compiled, portions)
                    }
                }
            }
        }.awaitAll().filterNotNull()

        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylistEffects children ${device.devicesList}")

        // create the movies in each device and upload the content
        device.devicesList.mapIndexed { deviceIndex, dorvonixDeviceEntity ->
            coroutineScope.async {
                // A device that cannot be mapped is skipped, and its job completes without
                // uploading anything.
                val deviceNetworkDevice = networkDeviceMapper.toNetworkDevice(dorvonixDeviceEntity)
                    ?: return@async

                // get current device movies to avoid duplicate
                val currentMovies = deviceRepository.getMovies(dorvonixDeviceEntity)

                // filter effects that already exists in the player to avoid duplicate
                val movieUniqueIds = currentMovies.movies.map { it.uniqueId.lowercase() }
                // Effects already stored on this device are left out, using the same lowercase
                // comparison as the dedupe above.
                val filteredCompiledEffects = compiledEffects.filter {
                    !movieUniqueIds.contains(it.deviceEffect.uniqueId.lowercase())
                }
                logRepository.tag(TAG)
                    .d("PLAYLIST: useCase savePlaylistEffects effects ${filteredCompiledEffects.size}")

                // Check if there's enough storage for the playlist
                val playlistSize = filteredCompiledEffects.sumOf { it.compiledEffect.frameCount ?: 0 }
                logRepository.tag(TAG)
                    .d("PLAYLIST: useCase savePlaylistEffects playlistSize $playlistSize")
                logRepository.tag(TAG)
                    .d("PLAYLIST: useCase savePlaylistEffects movieEntity ${currentMovies.availableFrames}")
                // The frame counts of the effects still to upload must fit in the free frames. For
                // example, 120 + 80 = 200 frames against 150 available cancels the whole scope, so
                // every other device's upload stops too.
                if (playlistSize > currentMovies.availableFrames) {
                    // return error. Not enough storage
                    // el cancelar esto hace que cancele la siguiente
                    coroutineScope.cancel(
                        "Not enough space",
                        NotAvailableSpaceException()
                    )
                    // The job returns normally, and the scope's cancellation is what surfaces at
                    // awaitAll.
                    return@async
                }

                filteredCompiledEffects.forEach {
                    val effectEntity = it.deviceEffect
                    val effect = it.compiledEffect
                    // A profile "X" becomes "x_raw", and a null profile gives an empty descriptor
                    // through orEmpty.
                    val ledProfilePath = effect.ledProfile?.let { ledProfile ->
                        "${ledProfile}_raw"
                            .lowercase()
                    }.orEmpty()

                    // Missing fps or frameCount become 0. The name is passed through truncate(15),
                    // and ledsPerFrame comes from this device, not from the master.
                    val movieEntity = DeviceMovieEntity(
                        descriptorType = ledProfilePath,
                        fps = effect.fps?.toInt() ?: 0,
                        framesNumber = effect.frameCount ?: 0,
                        id = effectEntity.id,
                        ledsPerFrame = dorvonixDeviceEntity.numberOfLeds,
                        name = effectEntity.name.truncate(15),
                        uniqueId = effectEntity.uniqueId
                    )

                    // The movie must be allocated before its bytes are uploaded. A non-success
                    // result throws, which fails this job and cancels the scope.
                    val allocResult = deviceMovieRepository.allocMovie(deviceNetworkDevice, movieEntity)
                    if (allocResult !is TResult.Success) throw Exception("Could not allocate movie")
                    // The upload sends only this device's portion, picked by its position in
                    // devicesList.
                    val uploadResult = deviceMovieRepository.uploadMovies(
                        deviceNetworkDevice,
                        it.bytesPerDevice[deviceIndex] // select the part of the stripe that corresponds to this device.
                    )

                    if (uploadResult !is TResult.Success) throw Exception("Could not upload movie")
                    if( uploadResult is TResult.Success) {
                        // Only the first entry of devicesList, and only if it supports the web
                        // app, receives the compiled effect info.
                        if( deviceIndex == 0) {
                            if( dorvonixDeviceEntity.supportsWebApp()) {
                                // this must be executed only on the first device, not on the children
                                sendCompiledEffectInfoUseCase.execute(
                                    dorvonixDeviceEntity,
                                    effect,
                                    it.deviceEffect.name,
                                )
                            }
                        }
                    }
                }
            }
        }.awaitAll()
        } finally {
            // Runs on success and on failure, so no coroutine started in this scope outlives the
            // call.
            coroutineScope.cancel()
        }

        logRepository.tag(TAG).d("PLAYLIST: useCase savePlaylistEffects end")
        // Reached only when every device job finished without throwing or cancelling the scope.
        return EffectsDeviceState.Success
    }

    /**
     * Pairs a playlist entry with its compiled data and the byte portions, indexed like
     * devicesList.
     */
    private data class EffectWithBytes(
        val deviceEffect: DeviceEffectEntity,
        val compiledEffect: CompiledEffectEntity,
        val bytesPerDevice: List<ByteArray>
    )

    companion object {
        private const val TAG = "SavePlaylistUseCase"
        private const val DEFAULT_NAME = "Playlist"
    }

    /**
     * Clears the stored movies first, so savePlaylist finds none to skip and uploads every effect.
     * Unlike execute, it does no movie-count check.
     */
    suspend fun deleteMoviesAndSavePlaylist(
        device: DorvonixDeviceEntity,
        effects: List<DeviceEffectEntity>
    ): EffectsDeviceState {
        logRepository.tag(TAG).d("SavePlaylistUseCase: deleteMoviesAndSavePlaylist")

        logRepository.tag(TAG).d("PLAYLIST: deleteMoviesAndSavePlaylist")
        // set led mode off before deleting the movies
        val ledMode = DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF)
        // The LEDs go off before deletion. savePlaylist turns them off again afterwards.
        val setLedModeResult = setLedModeUseCase.execute(device, ledMode)
        if (!setLedModeResult) {
            logRepository.tag(TAG).e("savePlaylist.setLedModeUseCase.execute failed")
            return EffectsDeviceState.Failure
        }

        // The result of the deletion is not checked before the save continues.
        deleteMoviesUseCase.execute(DeleteMoviesUseCase.Params(device))

        logRepository.tag(TAG).d("PLAYLIST: deleteMoviesAndSavePlaylist success $setLedModeResult")
        return savePlaylist(device, effects)
    }


    /**
     * Rewrites the given list directly through savePlaylist, without the movie-count check done by
     * execute.
     */
    suspend fun restoreOldPlaylist(
        device: DorvonixDeviceEntity,
        effects: List<DeviceEffectEntity>
    ): EffectsDeviceState {
        logRepository.tag(TAG).d("SavePlaylistUseCase: restoreOldPlaylist")
        return savePlaylist(device, effects)
    }

    /**
     * Counts the stored movies and the new effects as distinct lowercase ids. For example, stored
     * a, b and new B, c give 3 ids, and with a maximum of 2 the state is TooManyEffects and
     * nothing is changed on the device.
     */
    suspend fun execute(params: Params): EffectsDeviceState {
        // The whole check and save run on the IO dispatcher, and the log calls run there too.
        return withContext(Dispatchers.IO) {
            logRepository.tag(TAG).d("SavePlaylistUseCase: execute")
            val movieIds = params.deviceMovies.map {
                it.uniqueId.lowercase()
            }
            val playlistIds = params.newEffects.map {
                it.uniqueId.lowercase()
            }
            val allEffectIds = (movieIds + playlistIds).distinct()
            logRepository.tag(TAG).d("SavePlaylistUseCase: movieCount=${params.deviceMovies.size}, deviceEffectIds=$movieIds")
            logRepository.tag(TAG).d("SavePlaylistUseCase: playlistCount=${params.newEffects.size}, playlistEffectIds=$playlistIds")
            logRepository.tag(TAG).d("SavePlaylistUseCase: allEffectCount=${allEffectIds.size}, allEffectIds=$allEffectIds")
            val maxStorableMovies = getMaxStorableMoviesUseCase.execute(params.device)
            val state = if (allEffectIds.size > maxStorableMovies) {
                EffectsDeviceState.TooManyEffects
            } else {
                savePlaylist(params.device, params.newEffects)
            }
            logRepository.tag(TAG).d("SavePlaylistUseCase: state=$state")
            state
        }
    }
}
