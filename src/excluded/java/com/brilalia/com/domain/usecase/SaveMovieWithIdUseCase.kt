/*
 * Uploads a compiled effect as a movie to one device or to each device of a group, and returns
 * true or false for the outcome. execute picks the path with isGroup(). Each path switches the LED
 * mode to OFF, deletes existing movies, allocates a movie record built from the compiled effect's
 * metadata, then uploads the bytes. The group path first splits the whole byte array into
 * per-device portions and uploads them by list index.
 */
package com.brilalia.com.domain.usecase

import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.GroupUtils
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.DeviceMovieEntity
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SaveMovieWithIdUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val effectsRepository: EffectsRepository
) {

    /**
     * runCatching catches every exception from either path, including the IllegalStateExceptions
     * for a missing host, effect or byte array. Each one is logged, and the call returns false; it
     * returns true only when all steps finished.
     */
    suspend fun execute(params: Params) = withContext(Dispatchers.IO) {
        runCatching {
            if (params.device.isGroup()) {
                saveMovieForGroup(params)
            } else {
                saveMovieForDevice(params)
            }
        }.onFailure {
            Timber.e(it)
        }.isSuccess
    }

    private suspend fun saveMovieForDevice(params: Params) {
        val host = params.device.hostAddress ?: throw IllegalStateException("Host not found")

        // The order is fixed: mode off, delete old movies, allocate, upload. Allocation always
        // comes before the upload to the same host.
        deviceRepository.setLedMode(host, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))
        deviceRepository.deleteMovies(host)

        val compiledEffect: CompiledEffect = effectsRepository.getCompiledEffect(params.effect.uniqueId)
            ?: throw IllegalStateException("Compiled effect not found")

        // The profile gets "_raw" and is lowercased, so "RGB" becomes "rgb_raw". A null profile
        // gives "", and a null fps or frameCount gives 0.
        val movie = DeviceMovieEntity(
            id = 0,
            ledProfile = compiledEffect.ledProfile?.plus("_raw")?.lowercase(Locale.ROOT) ?: "",
            fps = compiledEffect.fps?.toInt() ?: 0,
            frameCount = compiledEffect.frameCount ?: 0,
            effectType = params.effect.id,
            numberOfLeds = params.device.numberOfLeds,
            name = GeneralUtils.truncate(params.effect.name, 15),
            uniqueId = params.effect.uniqueId
        )
        deviceRepository.allocMovies(host, movie)

        val portion =
            effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid) ?: throw IllegalStateException("Movie not found")
        // A null result from uploadMovies is treated as failure.
        deviceRepository.uploadMovies(host, portion) ?: throw IllegalStateException("Movie not found")
    }

    private suspend fun saveMovieForGroup(params: Params) {
        val devices = params.device.groupDevices
        // As in the single-device path, a missing effect or byte array throws,
        // so execute reports failure.
        val compiledEffect: CompiledEffect = effectsRepository.getCompiledEffect(params.effect.uniqueId)
            ?: throw IllegalStateException("Compiled effect not found")
        // This is the whole effect, which GroupUtils cuts into one portion per device. The loop's
        // own movie variable shadows it.
        val movie = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
            ?: throw IllegalStateException("Movie not found")

        // One movie portion per group device, indexed like the device list
        val portion = GroupUtils.getStripePortions(
            devices,
            params.device.numberOfLeds,
            compiledEffect.frameCount,
            movie
        )
        // If groupDevices is null, no device is written and execute still returns true. A throw
        // partway through leaves earlier devices already updated.
        devices?.forEachIndexed { index, device ->
            val host = device.hostAddress ?: throw IllegalStateException("Host not found")

            deviceRepository.setLedMode(host, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))
            deviceRepository.deleteMovies(host)

            val movie = DeviceMovieEntity(
                id = 0,
                ledProfile = compiledEffect.ledProfile?.plus("_raw")?.lowercase(Locale.ROOT) ?: "",
                fps = compiledEffect.fps?.toInt() ?: 0,
                frameCount = compiledEffect.frameCount ?: 0,
                effectType = params.effect.id,
                numberOfLeds = device.numberOfLeds,
                name = GeneralUtils.truncate(params.effect.name, 15),
                uniqueId = params.effect.uniqueId
            )
            deviceRepository.allocMovies(host, movie)
            // portion[index] pairs each device with its slice by position in the device list.
            deviceRepository.uploadMovies(host, portion[index]) ?: throw IllegalStateException("Host not found")
        }
    }

    data class Params(
        val device: DorvonixDevice,
        val effect: DeviceEffectEntity
    )
}
