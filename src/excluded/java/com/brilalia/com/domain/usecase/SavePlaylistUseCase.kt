/*
 * Pushes a list of effects to one light device or to a group of devices as its playlist, working
 * on the IO dispatcher. execute picks the group or single-device path by isGroup. Both paths
 * compare the stored playlist with the new one by lowercased unique ids. Only when these differ do
 * they clear the old playlist and movies, then allocate and upload one movie per effect before
 * writing the playlist. For a group, the playlist goes to the group master, while each member gets
 * its own slice of every movie. Any exception is logged, movies on the affected devices are
 * deleted as a best effort, and execute returns false; otherwise it returns true.
 */
package com.brilalia.com.domain.usecase

import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.GroupUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SavePlaylistUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val effectsRepository: EffectsRepository,
) {

    data class Params(val device: DorvonixDevice, val effects: List<DeviceEffectEntity>)

    /**
     * Returns a Boolean from the whole block. The early returns inside onFailure also yield false
     * when no host address is known, and in that case no cleanup is attempted.
     */
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        runCatching {
            if (params.device.isGroup) {
                savePlaylistForGroup(params)
            } else {
                savePlaylistForDevice(params)
            }
        }.onFailure { e ->
            Timber.e(e)
            if (!params.device.isGroup) {
                val deviceId = params.device.hostAddress ?: return@withContext false
                // Each delete is wrapped on its own, so a failing cleanup is only logged and never
                // replaces the original failure or stops later deletes.
                runCatching { deviceRepository.deleteMovies(deviceId) }.onFailure { Timber.e(it) }
            } else {
                val groupDevices = params.device.groupDevices ?: return@withContext false
                for (groupDevice in groupDevices.mapNotNull { it.hostAddress }) {
                    runCatching { deviceRepository.deleteMovies(groupDevice) }.onFailure { Timber.e(it) }
                }
            }
            return@withContext false
        }
        true
    }

    private suspend fun savePlaylistForDevice(params: Params) {
        val deviceHostAddress = params.device.hostAddress ?: throw IllegalStateException("Host not found")

        // The LED mode is switched off before any comparison, so it happens even when the playlist
        // turns out unchanged.
        deviceRepository.setLedMode(deviceHostAddress, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

        val cachedPlaylist = deviceRepository.getPlaylist(deviceHostAddress).map { it.uniqueId.lowercase() }
        val newPlaylist = params.effects.map { it.uniqueId.lowercase() }

        // minus drops every occurrence, so this is a set-like check. Cached [a, b] against new [b,
        // a] gives two empty differences, so nothing is re-uploaded. Likewise [a, a] against [a]
        // counts as unchanged.
        val difference = cachedPlaylist.minus(newPlaylist)
        val reverseDifference = newPlaylist.minus(cachedPlaylist)

        if (difference.isNotEmpty() || reverseDifference.isNotEmpty()) {
            deviceRepository.deletePlaylist(deviceHostAddress)
            deviceRepository.deleteMovies(deviceHostAddress)

            for (effect in params.effects) {
                val compiledEffect = effectsRepository.getCompiledEffect(effect.uniqueId)
                    ?: throw IllegalStateException("Compiled effect not found")
                // Falls back to an empty file name when the compiled effect has no ledProfile.
                val fileName = compiledEffect.ledProfile?.plus("_raw")?.lowercase() ?: ""
                val deviceMovie = DeviceMovieEntity(
                    0,
                    fileName,
                    compiledEffect.fps?.toInt() ?: 0,
                    compiledEffect.frameCount ?: 0,
                    effect.id,
                    params.device.numberOfLeds,
                    GeneralUtils.truncate(effect.name, 15),
                    effect.uniqueId
                )
                // Each movie is allocated on the device before its bytes are uploaded; a missing
                // compiled effect or movie aborts the whole save.
                deviceRepository.allocMovies(deviceHostAddress, deviceMovie)

                val compiledEffectMovie = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
                    ?: throw IllegalStateException("Movie not found")
                val movieArray = deviceRepository.uploadMovies(deviceHostAddress, compiledEffectMovie)
                    ?: throw IllegalStateException("Movie not found")
            }
        }

        // The new list is written even when unchanged, so a reordering alone still reaches the
        // device. An empty list is never written, but a non-empty cached playlist was already
        // deleted above.
        if (params.effects.isNotEmpty()) {
            deviceRepository.setPlaylist(deviceHostAddress, params.effects)
        }
    }

    private suspend fun savePlaylistForGroup(params: Params) {
        val groupMaster = DorvonixDeviceUtils.getGroupMaster(params.device)
        val groupDevices = params.device.groupDevices
        // Only the master's address is required up front; each member's address is checked as the
        // loop reaches it.
        val deviceHostAddress = groupMaster?.hostAddress ?: throw IllegalStateException("Host not found")

        val cachedPlaylist = deviceRepository.getPlaylist(deviceHostAddress).map { it.uniqueId.lowercase() }
        val newPlaylist = params.effects.map { it.uniqueId.lowercase() }

        val difference = cachedPlaylist.minus(newPlaylist)
        val reverseDifference = newPlaylist.minus(cachedPlaylist)

        val playlistChanged = (difference.isNotEmpty() || reverseDifference.isNotEmpty())

        if (playlistChanged) {
            deviceRepository.deletePlaylist(deviceHostAddress)
        }

        // With null groupDevices no member is touched, yet the master's playlist is still written
        // below.
        groupDevices?.forEachIndexed { index, groupDevice ->
            val groupDeviceHostAddress = groupDevice.hostAddress ?: throw IllegalStateException("Host not found")

            deviceRepository.setLedMode(groupDeviceHostAddress, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

            if (playlistChanged) {
                deviceRepository.deleteMovies(groupDeviceHostAddress)

                for (effect in params.effects) {
                    // Unlike the single-device path, a missing compiled effect or movie skips that
                    // effect instead of failing.
                    val compiledEffect = effectsRepository.getCompiledEffect(effect.uniqueId) ?: continue
                    val fileName = compiledEffect.ledProfile?.plus("_raw")?.lowercase() ?: ""
                    val deviceMovie = DeviceMovieEntity(
                        0,
                        fileName,
                        compiledEffect.fps?.toInt() ?: 0,
                        compiledEffect.frameCount ?: 0,
                        effect.id,
                        groupDevice.numberOfLeds,
                        GeneralUtils.truncate(effect.name, 15),
                        effect.uniqueId
                    )
                    deviceRepository.allocMovies(groupDeviceHostAddress, deviceMovie)

                    val compiledEffectMovie = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
                        ?: continue

                    // Each group member receives its own portion of the whole group's movie
                    val stripeMovies = GroupUtils.getStripePortions(
                        groupDevices,
                        params.device.numberOfLeds,
                        compiledEffect.frameCount,
                        compiledEffectMovie
                    )

                    // index comes from forEachIndexed over the same groupDevices list handed to
                    // getStripePortions, so member and slice positions line up.
                    deviceRepository.uploadMovies(groupDeviceHostAddress, stripeMovies[index])
                }
            }
        }

        // The playlist is stored only on the group master, never on the other members.
        if (params.effects.isNotEmpty()) {
            deviceRepository.setPlaylist(deviceHostAddress, params.effects)
        }
    }

}
