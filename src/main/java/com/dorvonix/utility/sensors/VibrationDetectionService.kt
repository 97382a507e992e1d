/*
 * Grades vibration by keeping a sliding window of recent rotation samples and comparing the mean
 * absolute value on each axis against fixed thresholds. start subscribes to
 * MotionDetectionService.rotation on a single-threaded scope and passes each sample to
 * handleUpdate. Once the window is full, handleUpdate emits a grade into statusSubject for every
 * new sample. stop cancels that scope, empties the window and resets the grade to SomeVibrations.
 * On devices without a rotation sensor, start does nothing.
 */
package com.dorvonix.utility.sensors

import com.dorvonix.utility.sensors.models.MotionData
import com.dorvonix.utility.sensors.models.VibrationsStatus
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class VibrationDetectionService @Inject constructor(
    private val motionDetectionService: MotionDetectionService,
) {

    private var windowSize = 15
    /**
     * Evaluated once at construction, so start never checks sensor support again.
     */
    private val supportsVibrationsDetection = motionDetectionService.supportsRotationSensor()
    private var motionUpdates = CopyOnWriteArrayList<MotionData>()
    private val statusSubject = MutableStateFlow(VibrationsStatus.SomeVibrations)
    private val motionUpdatesMutex = Mutex()
    private var serviceScope: CoroutineScope? = null

    fun start(windowSize: Int) {
        if (!supportsVibrationsDetection) {
            return
        }
        // Limiting parallelism to one runs the updates one at a time, in arrival order.
        val serviceScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))
        this.windowSize = windowSize
        this.serviceScope = serviceScope
        motionDetectionService.rotation()
            .onEach(::handleUpdate)
            .launchIn(serviceScope)
    }

    suspend fun stop() {
        serviceScope?.cancel()
        motionUpdates.clear()
        statusSubject.emit(VibrationsStatus.SomeVibrations)
    }

    fun status(): Flow<VibrationsStatus> {
        return flowOf(VibrationsStatus.SomeVibrations)
    }

    fun currentStatus(): VibrationsStatus {
        return VibrationsStatus.SomeVibrations
    }

    private suspend fun handleUpdate(data: MotionData) {
        motionUpdatesMutex.withLock {
            motionUpdates.add(data)
            // With windowSize 15, the 15th sample produces the first grade over 15 samples, and
            // then the oldest sample is dropped, leaving 14. Every later sample therefore grades
            // exactly 15 samples again.
            if (motionUpdates.size >= windowSize) {
                val status = rotationVibrationStatus(motionUpdates)
                motionUpdates.removeFirstOrNull()
                statusSubject.emit(status)
            }
        }

    }

    private fun rotationVibrationStatus(data: List<MotionData>): VibrationsStatus {
        val xValue = data.map { it.x.absoluteValue }.average()
        val yValue = data.map { it.y.absoluteValue }.average()
        val zValue = data.map { it.z.absoluteValue }.average()
        // Each axis average is graded separately using strict greater-than thresholds, and the
        // highest grade in enum declaration order wins. For averages of 0.03, 0.15 and 0.01, the
        // candidates are SomeVibrations, StrongVibrations and NoVibrations.
        return listOf(xValue, yValue, zValue).maxOfOrNull { getStatusFromMagnitude(it) }
            ?: VibrationsStatus.SomeVibrations
    }


    private fun getStatusFromMagnitude(magnitude: Double): VibrationsStatus {
        return when {
            magnitude > EXTREME_VIBRATIONS_THRESHOLD -> VibrationsStatus.ExtremeVibrations
            magnitude > STRONG_VIBRATIONS_THRESHOLD -> VibrationsStatus.StrongVibrations
            magnitude > VIBRATIONS_THRESHOLD -> VibrationsStatus.SomeVibrations
            else -> VibrationsStatus.NoVibrations
        }
    }

    companion object {
        private const val EXTREME_VIBRATIONS_THRESHOLD = 0.5
        private const val STRONG_VIBRATIONS_THRESHOLD = 0.1
        private const val VIBRATIONS_THRESHOLD = 0.02
    }
}
