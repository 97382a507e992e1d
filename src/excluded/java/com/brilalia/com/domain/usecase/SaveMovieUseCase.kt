/*
 * Uploads a compiled effect as a movie to one device, or to each member of a group, and then sets
 * up its playback. execute runs on the IO dispatcher and picks the group or single-device path
 * from isGroup. It logs any thrown failure and returns false instead of rethrowing. Before each
 * upload, the target device is switched to an empty OFF LED mode. After the upload, it gets a
 * MovieConfigEntity built from the frame delay, the uploaded frame count and its LED count.
 */
package com.brilalia.com.domain.usecase

import com.dorvonix.extension.GroupUtils
import com.dorvonix.model.DorvonixDevice
import com.brilalia.com.domain.entity.DeviceEffectEntity
import com.brilalia.com.domain.entity.DeviceLedModeEntity
import com.brilalia.com.domain.entity.MovieConfigEntity
import com.brilalia.com.domain.repository.DeviceRepository
import com.brilalia.com.domain.repository.EffectsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SaveMovieUseCase @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val effectsRepository: EffectsRepository,
) {

    data class Params(
        val device: DorvonixDevice,
        val effect: DeviceEffectEntity,
        var frameDelay: Int,
    )

    /**
     * Since Throwable is caught, every failure in either path, including the
     * IllegalStateExceptions below, ends as a logged false.
     */
    suspend fun execute(params: Params): Boolean = withContext(Dispatchers.IO) {
        try {
            when {
                params.device.isGroup -> saveMovieForGroup(params)
                else -> saveMovieForDevice(params)
            }
            true
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            false
        }
    }

    private suspend fun saveMovieForDevice(params: Params) {
        val host = params.device.hostAddress ?: throw IllegalStateException("Host not found")

        // This runs before the effect lookups, so the device is already switched off if the effect
        // or its bytes are then not found.
        deviceRepository.setLedMode(host, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))
        val compiledEffect = effectsRepository.getCompiledEffect(params.effect.uniqueId)
            ?: throw IllegalStateException("Compiled effect not found")
        val movieBytes = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
            ?: throw IllegalStateException("Movie not found")

        // The frame count in the config comes from this upload result, not from the compiled
        // effect.
        val movie = deviceRepository.uploadMovieOld(host, movieBytes)
        deviceRepository.setMovieConfig(
            host,
            MovieConfigEntity(
                0,
                params.frameDelay,
                movie.framesNumber,
                params.device.numberOfLeds
            )
        ) ?: throw IllegalStateException("Movie not found")
    }

    private suspend fun saveMovieForGroup(params: Params) {
        val groupDevices = params.device.groupDevices
        // As in the single-device path, a missing compiled effect or movie throws here,
        // so execute reports false.
        val compiledEffect = effectsRepository.getCompiledEffect(params.effect.uniqueId)
            ?: throw IllegalStateException("Compiled effect not found")
        val movieBytes = effectsRepository.getCompiledEffectByteArray(compiledEffect.uuid)
            ?: throw IllegalStateException("Movie not found")

        // Split the group's movie into one portion per member device
        val stripePortions = GroupUtils.getStripePortions(
            groupDevices,
            params.device.numberOfLeds,
            compiledEffect.frameCount,
            movieBytes
        )
        // A null member list skips this loop and execute still returns true. Members are updated
        // one at a time, so a failure partway leaves earlier members already reconfigured.
        groupDevices?.forEachIndexed { index, tmpDevice ->
            val groupHost = tmpDevice.hostAddress ?: throw IllegalStateException("Host not found")
            deviceRepository.setLedMode(groupHost, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.OFF))

            // Portions are matched to members by list position.
            val movie = deviceRepository.uploadMovieOld(groupHost, stripePortions[index])
            deviceRepository.setMovieConfig(
                groupHost,
                MovieConfigEntity(
                    0,
                    params.frameDelay,
                    movie.framesNumber,
                    tmpDevice.numberOfLeds
                )
            ) ?: throw IllegalStateException("Host not found")
        }
    }
}
