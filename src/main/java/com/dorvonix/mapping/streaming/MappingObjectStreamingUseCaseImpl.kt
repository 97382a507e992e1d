/*
 * Streams LED colour frames to a mappable object and switches it into real-time mode. Local
 * objects are sent straight to the device, or to each member of a group, while remote objects go
 * through the runtime repository keyed by their remoteId. On the local path, a frame is turned
 * into a Stripe using the object's led profile. The Stripe is then cut into per-device portions,
 * converted to bytes and sent through CoroutinesExt.parallelRun. Most send failures are logged
 * rather than thrown, but a missing remoteId or a failed first remote send reaches callers of
 * send.
 */
package com.dorvonix.mapping.streaming

import com.android.app.Constants
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.ui.ext.toByteArray
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.entities.responses.TResult
import com.dorvonix.ext.CoroutinesExt
import com.dorvonix.mappers.DorvonixNetworkDeviceMapper
import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.mapping.models.MappableObjectError
import com.dorvonix.repository.DeviceRuntimeRepository
import kotlinx.coroutines.delay
import timber.log.Timber

class MappingObjectStreamingUseCaseImpl(
    private val mapConfigUseCase: MapConfigUseCase,
    private val deviceRuntimeRepository: DeviceRuntimeRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
    private val networkDeviceMapper: DorvonixNetworkDeviceMapper,
    private val deviceRepository: DeviceRepository,
) : MappingObjectStreamingUseCase, MappingLoggable {
    companion object {
        private const val TAG = "TAG"
        private const val PARALLEL_PACKAGE_SIZE = 30
    }

    /**
     * Remote sends here use multipleAttempts = true, so the same frame can go out up to three
     * times, and errors from the first send reach the caller.
     */
    override suspend fun send(frame: LedSequenceFrame, entity: MappableObject) {
        if (entity.isLocal) {
            sendLocal(frame, entity)
        } else {
            sendRemote(frame, entity, multipleAttempts = true)
        }
    }

    /**
     * The remote path sends once and catches any exception, so callers never see a failure from
     * here.
     */
    override suspend fun asyncSend(frame: LedSequenceFrame, entity: MappableObject) {
        if (entity.isLocal) {
            asyncSendLocal(frame, entity)
        } else {
            asyncSendRemote(frame, entity, multipleAttempts = false)
        }
    }

    /**
     * isPreview = true makes squares devices inside a group take a fixed SQUARES_MAX_LED_MAPPING
     * slice instead of their own numberOfLeds.
     */
    override suspend fun sendLocal(frame: LedSequenceFrame, entity: MappableObject) {
        val ledProfile = entity.ledProfile
        val stripe = frame.toStripe(ledProfile)
        sendFrame(
            entity.dorvonixDeviceEntity(),
            stripe,
            isPreview = true
        )
    }

    override suspend fun asyncSendLocal(frame: LedSequenceFrame, entity: MappableObject) {
        sendLocal(frame, entity)
    }

    override suspend fun sendRemote(frame: LedSequenceFrame, entity: MappableObject, multipleAttempts: Boolean) {
        // With no remoteId this throws ObjectNotFoundInCloud. Through send the exception reaches
        // the caller, while through asyncSend it is caught and logged.
        val remoteId = entity.remoteId ?: throw MappableObjectError.ObjectNotFoundInCloud()
        deviceRuntimeRepository.sendFrame(
            objectSuuid = remoteId,
            masterUid = entity.ledProfile,
            frame = frame.ledColors
        )
        // The first send sits outside the try, so its failure propagates. The two repeats, sent
        // 500 ms apart (about 1 s extra in total), only log their errors.
        if (!multipleAttempts) return
        try {
            // Two additional sends, each after a short pause
            delay(500)
            deviceRuntimeRepository.sendFrame(remoteId, entity.ledProfile, frame.ledColors)
            delay(500)
            deviceRuntimeRepository.sendFrame(remoteId, entity.ledProfile, frame.ledColors)
        } catch (e: Exception) {
            logError("Remote frame send failed: $e")
        }
    }

    override suspend fun setRealTime(entity: MappableObject) {
        setRealTime(entity, allowMapConfig = true)
    }

    override suspend fun previewSetRealTime(entity: MappableObject) {
        setRealTime(entity, allowMapConfig = false)
    }

    override suspend fun asyncSendRemote(frame: LedSequenceFrame, entity: MappableObject, multipleAttempts: Boolean) {
        try {
            sendRemote(frame, entity, multipleAttempts)
        } catch (e: Exception) {
            logError("Failed to send remote frame: $e")
        }
    }

    /**
     * For local objects, map config mode is used only when a config exists and allowMapConfig is
     * true, so previewSetRealTime always falls back to an empty RT led mode. For remote objects
     * without a remoteId, nothing is done.
     */
    private suspend fun setRealTime(entity: MappableObject, allowMapConfig: Boolean) {
        val device: DorvonixDeviceEntity = entity.dorvonixDeviceEntity()
        if (entity.isLocal) {
            if (mapConfigUseCase.hasMapConfig(entity) && allowMapConfig) {
                mapConfigUseCase.setMapConfigMode(true, entity)
            } else {
                DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.RT)
                    .also { setLedModeUseCase.execute(device, it) }
            }
        } else {
            entity.remoteId?.let {
                deviceRuntimeRepository.setLedMode(
                    it.toInt(),
                    DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.REMOTE_RT)
                )
            }
        }
    }

    private suspend fun sendFrame(dorvonixDevice: DorvonixDeviceEntity, buffer: ByteArray) {
        // If the mapper yields no network device, the frame is dropped silently. A Failure result
        // is logged and not rethrown.
        val device = networkDeviceMapper.toNetworkDevice(dorvonixDevice) ?: return
        when (val result = deviceRepository.sendRtFrame(device, buffer)) {
            is TResult.Failure -> logError("Local frame send failed: ${result.value.message}")
            is TResult.Success -> Unit
        }
    }

    private suspend fun sendFrame(
        device: DorvonixDeviceEntity,
        stripe: Stripe,
        isPreview: Boolean
    ) {
        val portions = device.getStripePortions(stripe, isPreview)
        // Each device is paired with its position, so the device at index i in devicesList
        // receives portions[i].
        val devices = device.devicesList.mapIndexed { i, entity -> Pair(i, entity) }
        // Set command to all devices
        with(CoroutinesExt) {
            devices.parallelRun(
                blockSize = PARALLEL_PACKAGE_SIZE,
            ) {
                // Bytes are built with each member device's own ledProfile rather than the
                // group's.
                val ledColors = portions[it.first].toByteArray(it.second.ledProfile)
                Timber.tag(TAG)
                    .d("Device = ${it.second}, Size of leds = ${ledColors.size}, leds = ${ledColors.contentToString()}")
                sendFrame(it.second, ledColors)
            }
        }
    }

    fun DorvonixDeviceEntity.getStripePortions(
        stripe: Stripe,
        detectMode: Boolean
    ): List<Array<Led>> {
        // A non-group device gets the whole stripe as its single portion.
        if (!isGroup) {
            return listOf(stripe.leds)
        }
        var startIndex = 0
        // Portions are consecutive slices of the stripe. For example, two devices of 10 and 20
        // LEDs on a 25-LED stripe get leds 0..9 and 10..24, and the second slice is cut short at
        // 15.
        return groupDevices.map { device ->
            val portionSize = numberOfLeds(device, detectMode)
            getPortion(stripe.leds, startIndex, portionSize).also {
                startIndex += portionSize
            }
        }
    }

    /**
     * In detect mode a squares device claims the fixed mapping maximum, whatever its real LED
     * count.
     */
    private fun numberOfLeds(device: DorvonixDeviceEntity, detectMode: Boolean): Int {
        return when {
            detectMode && device.isSquares -> Constants.Device.SQUARES_MAX_LED_MAPPING
            else -> device.numberOfLeds
        }
    }

    /**
     * Both bounds are clamped to leds.size, so a slice running past the stripe comes back short or
     * empty instead of throwing. For example, 25 leds with start 30 and size 10 gives subList(25,
     * 25), which is empty.
     */
    private fun getPortion(leds: Array<Led>, start: Int, size: Int): Array<Led> {
        val end = start + size
        return leds.toList()
            .subList(
                if (start > leds.size) leds.size else start,
                if (end > leds.size) leds.size else end
            )
            .toTypedArray()
    }
}
