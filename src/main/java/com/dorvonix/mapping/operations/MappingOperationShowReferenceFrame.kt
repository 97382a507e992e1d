/*
 * Draws the reference frame for calibration. run logs a message, then, unless incremental steps
 * are in use, clears context.firstCalibrationFrameHandled and launches showReferenceFrame on its
 * own Default-dispatcher scope. That coroutine gets the expected LED count and builds a
 * calibration pattern from it. It switches the entity to real-time streaming, sends the pattern,
 * and only then sets the flag to true.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.acquisition.MappingObjectFrameLedCountUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.patterns.MappingPatternsGenerationUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MappingOperationShowReferenceFrame @Inject constructor(
    private val patterns: MappingPatternsGenerationUseCase,
    private val frameLedCountUseCase: MappingObjectFrameLedCountUseCase,
    private val objectStreamingUseCase: MappingObjectStreamingUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation,
    MappingLoggable {

    private val scope = CoroutineScope(Dispatchers.Default)

    override suspend fun run(
        context: MappingContext
    ): Result<Unit> {

        if (context.incrementalMappingState?.feedback != null) {
            log("No need to show reference frame, will show previous feedback instead")
        }
        log("Showing reference frame...")

        if (!context.usingIncrementalSteps) {
            // Cleared before the launch so readers see false until a frame has actually been sent.
            context.firstCalibrationFrameHandled = false
            // Fire-and-forget: run returns success before the pattern is built or sent, so its
            // Result says nothing about delivery.
            scope.launch {
                showReferenceFrame(context)
            }
        }
        return Result.success(Unit)
    }

        private suspend fun showReferenceFrame(context: MappingContext) {
        try {

            val ledCount = frameLedCountUseCase.expectedLedCount(context)
            val pattern = patterns.calibrationPattern(
                ledCount = ledCount,
                ledProfile = context.entity.ledProfile,
                hasSquares = context.entity.containsSquares,
            )

            // Runs before send, so the entity is switched to real-time streaming ahead of the
            // pattern frame.
            objectStreamingUseCase.setRealTime(context.entity)
            objectStreamingUseCase.send(
                frame = pattern,
                entity = context.entity,
            )
            // Reached only when the LED count, pattern generation, real-time switch and send all
            // complete without throwing.
            context.firstCalibrationFrameHandled = true

        } catch(exception: Exception) {
            // Any Exception is swallowed here, so a failure shows only in the log and the flag
            // stays false.
            logError("Could not generate/send calibration pattern: $exception")
        }
    }
}
