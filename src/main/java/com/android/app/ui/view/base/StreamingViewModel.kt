/*
 * Splits raw LED byte buffers into frames, each paired with per-stripe portions, and sends those
 * portions to every stripe device of a group over UDP. calculateStreamFramesAndPortions chunks a
 * buffer by frame size and wraps each frame in a StreamChunk. sendByteArray launches an IO
 * coroutine that sends one portion per entry in devicesList, each sent with that device's
 * Base64-decoded auth token. setLedModeForStreaming switches the connected device to an empty RT
 * led mode, and stopUdpStreaming stops the UDP manager; udpManager is field-injected, so it is
 * only usable after injection.
 */
package com.android.app.ui.view.base

import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DeviceLedModeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.streaming.StreamChunk
import com.android.app.ext.getStripePortions
import com.android.app.manager.FirebaseManager
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.ui.component.toolbar.ToolbarViewModel
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.dorvonix.manager.UdpManager
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

/**
 * Base view model that splits frames into stripe portions and streams them to devices over UDP.
 */
@HiltViewModel
open class StreamingViewModel @Inject constructor(
    private val devicesManager: DeviceLocalDataSource,
    private val deviceAuthRepository: DeviceAuthRepository,
    private val setLedModeUseCase: SetLedModeWithPreviousUseCase,
    deviceRepository: DeviceRepository,
    private val firebaseManager: FirebaseManager,
) : ToolbarViewModel(deviceRepository) {

    @Inject
    lateinit var udpManager: UdpManager

    private fun calculateFramePortions(
        device: DorvonixDeviceEntity,
        sourceFrame: ByteArray,
    ): StreamChunk {
        return StreamChunk(sourceFrame, device.getStripePortions(sourceFrame))
    }

    private fun calculateStreamPortionsFromFrames(
        device: DorvonixDeviceEntity,
        sourceFrames: List<ByteArray>,
    ): List<StreamChunk> {
        return sourceFrames.map { calculateFramePortions(device, it) }
    }

    /**
     * The token is looked up per call by MAC address and decoded from Base64 to raw bytes, then
     * sent with the device's bytes per LED, host address and current UDP protocol.
     */
    private suspend fun sendFrame(device: DorvonixDeviceEntity, portion: ByteArray) {
        val token = deviceAuthRepository.getToken(device.macAddress)
        val byteToken = Base64.decode(token, Base64.NO_WRAP)
        udpManager.send(
            byteToken,
            portion,
            device.ledProfile.bytesPerLed,
            device.hostAddress,
            devicesManager.getUdpProtocol(device).value,
        )
    }

    /**
     * Take a set of bytes and transform them in a set of frames for the relative stripes of a group
     */
    protected suspend fun calculateStreamFramesAndPortions(
        firstDevice: DorvonixDeviceEntity,
        source: ByteArray,
        effectName: String? = null,
    ): List<StreamChunk>? {
        // Any failure is logged and reported through firebaseManager, and the caller gets null
        // instead of an exception.
        return runCatching {
            // For example, 60 LEDs at 3 bytes each give 180-byte frames, so a 400-byte source
            // becomes frames of 180, 180 and 40 bytes because chunked keeps the shorter remainder;
            // a frame size of zero makes chunked throw, which ends in null.
            val frameSize = firstDevice.numberOfLeds * firstDevice.ledProfile.bytesPerLed
            val sourceFrames = source.toList().chunked(frameSize).map { it.toByteArray() }
            calculateStreamPortionsFromFrames(firstDevice, sourceFrames)
        }.onFailure { throwable ->
            Timber.tag(TAG).e(throwable, "calculateStreamFramesAndPortions failed for effect")
            firebaseManager.recordException(IllegalStateException("calculateStreamFramesAndPortions failed for effect: $effectName with e: $throwable"))
        }.getOrNull()
    }

    protected fun sendByteArray(
        device: DorvonixDeviceEntity,
        portions: List<ByteArray>,
        singleFrame: Boolean = true,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        kotlin.runCatching {
            // Devices that are not real send nothing, and the job completes at once.
            if (device.isReal) {
                // A lone frame is split into stripe portions here; otherwise the portions are
                // taken as already split, matched by index to devicesList, and too few portions
                // throw and are only logged as a warning.
                val stripesPortions = if (singleFrame && portions.size == 1) device.getStripePortions(portions[0]) else portions
                device.devicesList.forEachIndexed { index, stripeDevice ->
                    sendFrame(stripeDevice, stripesPortions[index])
                }
            }
        }.onFailure { Timber.tag(TAG).w(it) }
    }

    protected fun setLedModeAsync(
        device: DorvonixDeviceEntity,
    ) {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            runCatching {
                setLedModeUseCase.execute(device, DeviceLedModeEntity.getEmptyLedMode(DeviceLedModeEntity.Mode.RT))
            }.onFailure {
                Timber.tag(TAG).e(it, "setLedModeForStreaming failed with device: $device")
            }
        }
    }

    open fun setLedModeForStreaming() {
        runCatching {
            // The third element of the connected-device value is the target; if it is absent, the
            // exception is caught and logged, and no mode change is launched.
            val device = isDeviceConnectedLivedata.value?.third
                ?: throw IllegalStateException("Selected device not found")
            setLedModeAsync(device)
        }.onFailure {
            Timber.tag(TAG).e(it, "setLedModeForStreaming failed")
        }
    }

    fun stopUdpStreaming() {
        runCatching {
            // A failure while stopping is logged and not rethrown.
            udpManager.stop()
        }.onFailure {
            Timber.tag(TAG).e(it)
        }
    }

    companion object {
        const val TAG = "StreamingVM"
    }
}
