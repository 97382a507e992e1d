/*
 * Collects a fixed number of camera frames for one mapping step, each aimed at its own time slot
 * after a countdown ends. start resets the state and subscribes to the context's video feed. Each
 * incoming frame is mapped to its nearest slot and kept only if its timestamp fits that slot
 * better than the frame already stored. waitForCompletion sleeps past the last slot and then stops
 * collection, and pushFrames hands the kept frames to diagnostics and the video analyzer.
 */
package com.dorvonix.mapping.acquisition

import android.graphics.Bitmap
import com.dorvonix.mapping.analysis.MappingVideoAnalyzer
import com.dorvonix.mapping.camera.MappingFrame
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.metadata.MappingMetadataProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RemoteStepFramesAcquisition @Inject constructor(
    private val metadata: MappingMetadataProvider,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    companion object {
        /**
         * INITIAL_DELAY is added to the countdown end to get slot 0's target time, and
         * PERIODIC_DELAY is the milliseconds between slot targets, so slot n targets countdownEnd
         * + 271 + 333·n.
         */
        private const val INITIAL_DELAY = 271L
        private const val PERIODIC_DELAY = 333L
    }

    private lateinit var context: MappingContext
    private var firstFrameAcquisitionTime: Long = 0
    private var step: Int = 0
    private var videoAnalyzer: MappingVideoAnalyzer? = null
    /**
     * Holds one slot per required frame and is rebuilt by start and emptied by teardown; a null
     * slot has no image yet.
     */
    private var frames: Array<MappingFrame?> = arrayOf()
    private var requiredFrames: Int = 10
    /**
     * start replaces this scope, so a scope cancelled by an earlier run or by teardown does not
     * block a new collection.
     */
    private var acquireFrameScope = CoroutineScope(Dispatchers.Main.immediate + Job())

    private val logDateFormatter: DateFormat by lazy {
        SimpleDateFormat("HH:mm:ss.SSS").apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    private suspend fun handle(image: Bitmap, time: Long) {
        withContext(Dispatchers.Default) {
            // Maps the timestamp to the nearest slot: with start time T, a frame at T+700 gives
            // 700/333 ≈ 2.1, which is slot 2.
            val frameIndex = ((time - firstFrameAcquisitionTime).toDouble() / PERIODIC_DELAY).roundToInt()
            // Frames that round to an index outside 0 until requiredFrames are dropped.
            if (frameIndex < 0 || frameIndex >= requiredFrames) return@withContext
            val currentStoredFrame = frames[frameIndex]

            val expectedTimestamp = expectedCaptureTime(frameIndex)
            val currentDelta = expectedTimestamp - (currentStoredFrame?.time ?: 0L)
            val proposedDelta = expectedTimestamp - time

            if (shouldUpdateImage(currentDelta, proposedDelta, frameIndex)) {
                // The stored frame holds its own immutable ARGB_8888 copy rather than the feed's
                // bitmap.
                val newFrameImage = image.copy(Bitmap.Config.ARGB_8888, false)
                val frameMetadata = metadata.acquisitionMetadata(context)
                val newMappingFrame = MappingFrame(newFrameImage, time, frameMetadata, frameIndex, step)

                frames[frameIndex] = newMappingFrame
                context.acquiringFrame(frameIndex, requiredFrames, step)
                log(time, "Updated image for frame $frameIndex (delta was $currentDelta, now $proposedDelta)")
            } else {
                log(time, "Discarded image for frame $frameIndex (delta was $currentDelta, proposed $proposedDelta)")
            }
        }
    }

    internal fun expectedCaptureTime(frame: Int): Long {
        return firstFrameAcquisitionTime + (PERIODIC_DELAY * frame)
    }

    /**
     * An empty slot always accepts a frame, and otherwise the closer timestamp wins. A frame past
     * the target also replaces one stored before it: with target T+666, a frame stored at T+650
     * (delta 16) and a new one at T+700 (delta -34), the new frame is not closer, but the third
     * rule accepts it.
     */
    internal fun shouldUpdateImage(
        currentDelta: Long,
        proposedDelta: Long,
        frameIndex: Int,
    ): Boolean {
        return when {
            frames[frameIndex] == null -> true
            abs(proposedDelta) < abs(currentDelta) -> true // proposed delta is smaller, so greater precision
            proposedDelta < 0 && currentDelta > 0 -> true // when proposed delta is greater than expectedTimestamp exactly once
            else -> false
        }
    }

    /**
     * Pushes the filled slots in index order, skipping empty ones; after teardown the array is
     * empty, so nothing is sent.
     */
    suspend fun pushFrames() {
        withContext(Dispatchers.IO) {
            frames.filterNotNull().forEach { frame ->
                log("Frame ${frame.frameIndex} acquired at ${frame.time}")
                diagnostics.captured(frame)
                videoAnalyzer?.push(frame)
            }
        }
    }

    /**
     * Must run before any frame is handled, because it sets the lateinit context. Collection runs
     * on Main.immediate, and handle moves each frame's work to Dispatchers.Default.
     */
    fun start(
        countdownEnd: Date,
        step: Int,
        videoAnalyzer: MappingVideoAnalyzer,
        context: MappingContext
    ) {
        this.step = step
        this.context = context
        firstFrameAcquisitionTime = countdownEnd.time + INITIAL_DELAY
        requiredFrames = videoAnalyzer.framesPerStep()
        this.videoAnalyzer = videoAnalyzer
        acquireFrameScope = CoroutineScope(Dispatchers.Main.immediate + Job())
        frames = Array(requiredFrames) { null }

        log("Starting...")
        context.cameraSession.videoFeed()
            .onEach { frame -> handle(frame.image, frame.time) }
            .launchIn(acquireFrameScope)
    }

    /**
     * Drops the slots and the analyzer, so a later pushFrames sends nothing until start runs
     * again.
     */
    fun teardown() {
        acquireFrameScope.cancel()
        frames = arrayOf()
        videoAnalyzer = null
    }

    suspend fun waitForCompletion() {
        withContext(Dispatchers.IO + Job()) {
            log("Waiting for frame acquisition to end...")
            // The wait is counted from this call and covers every slot plus two spare periods:
            // with 10 frames it is 333·12 + 271 = 4267 ms.
            delay((PERIODIC_DELAY * (requiredFrames + 2)) + INITIAL_DELAY)
            acquireFrameScope.cancel()
            log("Frames acquisition completed")
        }
    }

    /**
     * Prefixes the message with the frame time as UTC clock time and as raw milliseconds.
     */
    private fun log(time: Long, msg: String) {
        val log = "time: ${logDateFormatter.format(Date(time))} - $time | $msg"
        log(log)
    }
}
