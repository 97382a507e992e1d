/*
 * Splits a device's raw effect bytes into frames and replays them in a loop on a background
 * coroutine, publishing each frame for the layout preview and, on a second flow, the result of
 * sending its portions to the device. invoke starts the loop in its own scope and returns the Job,
 * which the caller cancels to stop playback. Both shared flows keep no replay or buffer, so only
 * current collectors see a frame and emit waits for them.
 */
package com.android.app.usecase.compileeffects

import android.util.Log
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.streaming.StreamChunk
import com.android.app.ext.getStripePortions
import com.android.app.manager.FirebaseManager
import com.android.app.ui.model.layout.LayoutBufferModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

private const val TAG = "EffectRenderingUseCase"
class EffectRenderingUseCase @Inject constructor(
    private val firebaseManager: FirebaseManager,
    private val sendByteArray: SendByteArrayUseCase
){
    private val layoutBuffer = MutableSharedFlow<LayoutBufferModel>()
    val layoutBufferFlow = layoutBuffer.asSharedFlow()

    private val frames = MutableSharedFlow<List<ByteArray?>>()
    val framesFlow = frames.asSharedFlow()

    private fun calculateStreamFramesAndPortions(
        device: DorvonixDeviceEntity,
        source: ByteArray,
        effectName: String? = null
    ): List<StreamChunk>? = runCatching {
        // Frame size is numberOfLeds times bytesPerLed, e.g. 10 LEDs at 3 bytes give 30, so 95
        // bytes become three 30-byte frames plus a final 5-byte frame; any exception is reported
        // and yields null.
        source
            .toList()
            .chunked(device.numberOfLeds*device.ledProfile.bytesPerLed)
            .map(List<Byte>::toByteArray)
            .map { frame -> StreamChunk(
                    frame = frame,
                    portions = device.getStripePortions(frame)
                )
            }
    }.getOrElse { throwable ->
        firebaseManager.recordException(IllegalStateException("calculateStreamFramesAndPortions " +
                "failed for effect: $effectName with e: $throwable"))
        return null
    }

    suspend operator fun invoke(device: DorvonixDeviceEntity,
                        speed: Double,
                        bytes: ByteArray): Job {
        return CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            try {
                // A null result ends the coroutine before anything is emitted.
                val chunks = calculateStreamFramesAndPortions(device, bytes).let{
                    it ?: return@launch
                }
                // Speed is truncated, then divided by 100: 250.7 becomes 250 and then a 2 ms
                // pause; any speed below 100 gives 0, so frames follow with no pause.
                val delayValue = speed.toLong().div(100)
                while (isActive){
                    chunks.forEach {
                        // Checked before each frame so cancellation stops mid-sequence instead of
                        // after the whole pass.
                        if(isActive){
                            layoutBuffer.emit(LayoutBufferModel(it.frame, device.ledProfile))
                            frames.emit(sendByteArray.execute(device, it.portions, false))
                            delay(delayValue)
                        } else {
                            return@launch
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "sendByteArray failed with device: $device", e)
            }
        }
    }
    
}
