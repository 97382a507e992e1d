/*
 * Keeps two matching lists of per-frame LED byte buffers for a hand-drawn effect: one
 * gamma-corrected for streaming to the device, and one uncorrected for the on-screen preview. The
 * calls run in order. init() loads the selected device and preview background. initLayout() sets
 * the LED mode and posts the device detail. generateInitialFrames() needs both of those, then
 * builds the buffers and starts the render loop. The tap handlers edit the buffers in place while
 * the render loop reads them, and saveEffect() compiles, uploads and adds the stream frames to the
 * gallery.
 */
package com.android.app.ui.view.createeffect.handdrawing

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.entity.DetailModel
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.ext.toPositiveInt
import com.android.app.manager.FirebaseManager
import com.android.app.repository.CompileEffectsRepository
import com.android.app.repository.DeviceAuthRepository
import com.android.app.repository.DeviceRepository
import com.android.app.repository.EffectsRepository
import com.android.app.repository.LayoutRepository
import com.android.app.ui.component.livedata.SingleLiveData
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.ext.convertColorForLedColorSpace
import com.android.app.ui.ext.layoutByteArray
import com.android.app.ui.model.layout.LayoutBufferModel
import com.android.app.ui.view.base.StreamingViewModel
import com.android.app.usecase.RestoreAnimationUseCase
import com.android.app.usecase.SetLedModeWithPreviousUseCase
import com.android.app.usecase.installations.objects.GetObjectUseCase
import com.dorvonix.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Random
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class HandDrawingViewModel @Inject constructor(
    private val app: Application,
    deviceAuthRepository: DeviceAuthRepository,
    private val effectsRepository: EffectsRepository,
    private val compileEffectsRepository: CompileEffectsRepository,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val restoreAnimationUseCase: RestoreAnimationUseCase,
    private val deviceRepository: DeviceRepository,
    private val layoutRepository: LayoutRepository,
    private val getObjectUseCase: GetObjectUseCase,
    setLedModeUseCase: SetLedModeWithPreviousUseCase,
    firebaseManager: FirebaseManager,
) : StreamingViewModel(
    deviceLocalDataSource,
    deviceAuthRepository,
    setLedModeUseCase,
    deviceRepository,
    firebaseManager,
) {
    /**
     * Holds the running render coroutine so startRendering can cancel it before launching another.
     */
    private var job: Job? = null

    // frames are streamed with gamma correction; previewFrames hold the uncorrected colors for the on-screen preview
    private var frames: List<ByteArray> = emptyList()
    private var previewFrames: List<ByteArray> = emptyList()

    /**
     * Stays null until init's coroutine finishes; every method that needs it returns early while
     * it is null.
     */
    private var device: DorvonixDeviceEntity? = null

    /**
     * Receives the compiled effect's uuid once saving has finished.
     */
    val effectSaved = SingleLiveData<String>()
    val layoutBufferLiveData = MutableLiveData<LayoutBufferModel>()
    val deviceDetailLiveData = MutableLiveData<DetailModel>()
    /**
     * True when any streamed frame contains a nonzero byte, so there is something to save.
     */
    val saveLiveData = MutableLiveData<Boolean>()
    val selectedDevice = MutableLiveData<DorvonixDeviceEntity>()

    /**
     * Null before init completes, and previewFrames then fall back to 0x000000; a squares device
     * gets a resource color, any other device gets 0.
     */
    private var backgroundPreviewColor: Int? = null

    /**
     * The same exponent corrects every streamed byte and is passed to saveCustomEffect, so saved
     * and live output match.
     */
    private val gamma = 1.5

    /**
     * Cycles through the frames at 40 ms each, about 25 per second, and rereads the shared lists
     * on every pass so tap edits appear on the next cycle. A new send starts only after the
     * previous one completes, so slow sends skip frames while the preview keeps advancing.
     */
    private fun renderEffect() = viewModelScope.launch(Dispatchers.IO) {
        val device = device ?: return@launch

        var rendererUDPJob: Job? = null

        while (isActive) {
            frames.forEachIndexed { index, bytes ->
                if (!isActive) return@launch
                if (rendererUDPJob == null || rendererUDPJob!!.isCompleted) {
                    rendererUDPJob = sendByteArray(device, listOf(bytes))
                }
                // Indexes previewFrames with the index from frames, which relies on
                // generateInitialFrames building both lists with numFrames entries.
                layoutBufferLiveData.postValue(
                    LayoutBufferModel(previewFrames[index], device.ledProfile)
                )

                delay(40L)
            }
        }
    }

    fun afterLedTappedUpdated() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = frames.any { it.any { byte -> byte.toInt() != 0 } }

            saveLiveData.postValue(result)
        }
    }

    enum class EffectConfiguration {
        STATIC,
        DYNAMIC,
    }

    /**
     * Its fadeTime is the number of leading frames a tap affects: 4 for STATIC and 90 for DYNAMIC.
     */
    class EffectModel(
        val selectedColor: IntArray = intArrayOf(),
        val effectConfiguration: EffectConfiguration,
    ) {
        val fadeTime: Int
            get() = if (effectConfiguration == EffectConfiguration.STATIC) {
                4
            } else {
                90
            }
    }

    /**
     * In each affected frame, every tapped LED lights with a one-in-three chance (nextInt(3) ==
     * 2); otherwise it goes dark in the stream and shows the background in the preview. For
     * example, STATIC on 10 frames gives a random on/off flicker across frames 0 to 3.
     */
    fun blinkFrame(tappedLeds: List<Int>, model: EffectModel) {
        val device = device ?: return

        val random = Random()
        val bytesPerLed = device.ledProfile.bytesPerLed

        val squaredOwnedColor = model.selectedColor.convertColorForLedColorSpace(device.ledProfile)

        val backgroundColor = backgroundPreviewColor?.let { it.convertColorForLedColorSpace(device.ledProfile) }

        // Capping at frames.size stops a short frame list, such as 50 frames under DYNAMIC's 90,
        // from indexing past its end.
        val fadeTime = min(model.fadeTime, frames.size)

        repeat(fadeTime) { frameIndex ->
            val frame = frames[frameIndex]
            val previewFrame = previewFrames[frameIndex]

            tappedLeds.forEach { led ->
                val offset = led * bytesPerLed
                if (random.nextInt(3) == 2) {
                    squaredOwnedColor.forEachIndexed { colorIdx, byte ->
                        frame[colorIdx + offset] = byte.toByte().applyGammaCorrection(gamma)
                    }
                    squaredOwnedColor.forEachIndexed { colorIdx, byte ->
                        previewFrame[colorIdx + offset] = byte.toByte()
                    }
                } else {
                    repeat(bytesPerLed) { colorIdx ->
                        frame[colorIdx + offset] = 0
                    }
                    // With no background color the preview bytes are left as they were, while the
                    // stream bytes are still zeroed.
                    backgroundColor?.forEachIndexed { colorIdx, byte ->
                        previewFrame[colorIdx + offset] = byte.toByte()
                    }
                }
            }
        }
    }

    /**
     * Unlike blink and fade, this clears the tapped LEDs in every frame, not only the first
     * fadeTime frames.
     */
    fun eraseFrame(tappedLeds: List<Int>) {
        val device = device ?: return

        val bytesPerLed = device.ledProfile.bytesPerLed
        val backgroundColor = backgroundPreviewColor?.let { it.convertColorForLedColorSpace(device.ledProfile) }

        frames.forEachIndexed { index, frameBuffer ->
            val previewFrame = previewFrames[index]
            tappedLeds.forEach { led ->
                val offset = led * bytesPerLed
                repeat(bytesPerLed) {
                    frameBuffer[it + offset] = 0
                }
                backgroundColor?.forEachIndexed { colorIdx, byte ->
                    previewFrame[colorIdx + offset] = byte.toByte()
                }
            }
        }
    }

    /**
     * STATIC copies the color unchanged into the first 4 frames. DYNAMIC masks the color over up
     * to 90 frames, and both the stream and the preview get the result.
     */
    fun fadeFrame(tappedLeds: List<Int>, model: EffectModel) {
        val device = device ?: return

        val bytesPerLed = device.ledProfile.bytesPerLed
        val squaredOwnedColor = model.selectedColor.convertColorForLedColorSpace(device.ledProfile)

        val fadeTime = min(model.fadeTime, frames.size)

        repeat(fadeTime) { frameBuffer ->
            val frame = frames[frameBuffer]
            val previewFrame = previewFrames[frameBuffer]

            tappedLeds.forEach { colorIdx ->
                val offset = colorIdx * bytesPerLed
                if (model.effectConfiguration == EffectConfiguration.DYNAMIC) {
                    // Uses the uncapped model.fadeTime, so with DYNAMIC frame 45 gives (1 - 45/90)
                    // * 255 = 127. Each channel is then bitwise-ANDed with that value, so a
                    // channel of 200 (0xC8) becomes 0xC8 & 0x7F = 72.
                    val multiplier =
                        ((1 - (frameBuffer / model.fadeTime.toFloat())) * 255).toInt()
                    // The color array is overwritten in place, so each later frame and each later
                    // LED in the same frame masks the already-masked values.
                    squaredOwnedColor[0] = squaredOwnedColor[0].toByte().toInt()
                        .and(multiplier.toByte().toInt()).toByte().toPositiveInt()
                    squaredOwnedColor[1] = squaredOwnedColor[1].toByte().toInt()
                        .and(multiplier.toByte().toInt()).toByte().toPositiveInt()
                    squaredOwnedColor[2] = squaredOwnedColor[2].toByte().toInt()
                        .and(multiplier.toByte().toInt()).toByte().toPositiveInt()
                    // A fourth channel is masked only when the converted color has more than three
                    // entries.
                    if (squaredOwnedColor.size > 3) {
                        squaredOwnedColor[3] = squaredOwnedColor[3].toByte().toInt().and(
                            multiplier.toByte().toInt()
                        ).toByte().toPositiveInt()
                    }
                }
                // Stream bytes go through gamma correction and preview bytes do not, which keeps
                // the two lists in their documented roles.
                squaredOwnedColor.forEachIndexed { index, byte ->
                    frame[index + offset] = byte.toByte().applyGammaCorrection(gamma)
                }
                squaredOwnedColor.forEachIndexed { index, byte ->
                    previewFrame[index + offset] = byte.toByte()
                }
            }
        }
    }

    /**
     * Rebuilds buffers only when none exist yet or resetFrames is true; otherwise the current
     * drawing is kept and rendering simply restarts. New stream frames start all zero and preview
     * frames start filled with the background color.
     */
    fun generateInitialFrames(numFrames: Int, resetFrames: Boolean = false) {
        val device = device ?: run {
            Timber.tag("StreamingVM").e("Device is null")
            return
        }
        // Needs the detail that initLayout posts; postValue is applied later on the main thread,
        // so calling this right after initLayout can find no value yet and return.
        val detail = deviceDetailLiveData.value ?: run {
            Timber.tag("StreamingVM").e("Device is null")
            return
        }

        if (frames.isEmpty() || resetFrames) {
            val bpl = device.ledProfile.bytesPerLed
            frames = mutableListOf<ByteArray>().apply {
                repeat(numFrames) { this.add(detail.deviceLayout.layoutByteArray(0, bpl)) }
            }
            previewFrames = mutableListOf<ByteArray>().apply {
                repeat(numFrames) { this.add(detail.deviceLayout.layoutByteArray(backgroundPreviewColor ?: 0x000000, bpl)) }
            }
        }

        startRendering()
    }

    fun init() {
        Timber.tag("StreamingVM").d("handDrawing init")
        viewModelScope.launch(Dispatchers.IO) {
            // Takes the first emitted selected device; if there is none, the view model stays
            // without a device and later calls do nothing.
            val device = deviceRepository.getSelectedObject().firstOrNull()
                ?: kotlin.run { return@launch }

            this@HandDrawingViewModel.device = device
            selectedDevice.postValue(device)
            backgroundPreviewColor = if (device.isSquares) ContextCompat.getColor(app, R.color.hand_draw_preview) else 0
        }
    }

    fun initLayout() {
        viewModelScope.launch(Dispatchers.IO) {
            // Does nothing if init's coroutine has not stored the device yet.
            device?.let { device ->
                setLedModeAsync(device)
                val detailModel = effectsRepository.getDetailModel(device)
                detailModel?.let {
                    deviceDetailLiveData.postValue(it)
                }
            }
        }
    }

    fun restoreDeviceAnimation() {
        viewModelScope.launch(Dispatchers.IO) {
            val entity = device ?: return@launch
            // Prefers a fresh copy looked up by uuid and falls back to the cached entity when the
            // lookup returns null.
            restoreAnimationUseCase.execute(getObjectUseCase.execute(entity.uuid) ?: entity)
        }
    }

    /**
     * Runs in this order: compile the gamma-corrected stream frames, fetch the layout, upload,
     * reload the effect by its filename, add it to the gallery, and post the uuid last, so
     * observers hear only after every step has returned.
     */
    fun saveEffect(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val device = device ?: return@launch
            val compiledEffect = compileEffectsRepository.saveCustomEffect(
                device,
                frames,
                title,
                gamma,
            )
            val layout = layoutRepository.getDeviceLayout(device)
            effectsRepository.sendCustomEffectToCloud(device, layout, compiledEffect)
            val effect = effectsRepository.loadCustomEffect(device, compiledEffect.filename)
            effectsRepository.addEffectToGallery(device, layout, effect)
            effectSaved.postValue(compiledEffect.uuid)
        }
    }

    /**
     * Stopping first ensures only one render loop sends at a time.
     */
    fun startRendering() {
        stopRendering()
        job = renderEffect()
    }

    fun stopRendering() {
        job?.cancel()
        job = null
        // Also stops the base class's UDP stream, so no frames are sent after this returns.
        stopUdpStreaming()
    }

    /**
     * Builds one frame with the same color on every LED and sends it directly, outside the render
     * loop; 100 LEDs with a 3-byte color give 300 bytes.
     */
    fun streamColor(color: IntArray) {
        viewModelScope.launch(Dispatchers.IO) {
            device?.let {
                val selectedColor = color.convertColorForLedColorSpace(it.ledProfile,)

                val numberOfLeds = it.numberOfLeds
                val streamingFrame = mutableListOf<Byte>()

                for (i in 0 until numberOfLeds) {
                    selectedColor.forEach { byte ->
                        streamingFrame.add(byte.toByte().applyGammaCorrection(gamma))
                    }
                }

                sendByteArray(it, listOf(streamingFrame.toByteArray()))
            }
        }
    }
}
