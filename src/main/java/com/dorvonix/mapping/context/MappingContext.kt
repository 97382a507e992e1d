/*
 * Holds the shared state of one mapping session: the captured steps, the chosen strategy and a
 * scanner state flow that other components both observe and drive. Callers run setup first, which
 * starts a collector on a Default-dispatcher scope, binds motion detection and emits Loading.
 * Non-suspending methods emit state changes through scope.launch, and several suspend methods
 * switch to the main dispatcher and stop the camera session. Step counts come from
 * lastAcquiredStepIndex, so that index has to move together with the steps list.
 */
package com.dorvonix.mapping.context

import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.LedConfigEntity
import com.dorvonix.entities.responses.TResult
import com.dorvonix.mapping.FakeMappableObject
import com.dorvonix.mapping.camera.MappingCamera
import com.dorvonix.mapping.camera.MappingCameraSession
import com.dorvonix.mapping.countdown.CountdownUseCase
import com.dorvonix.mapping.dependencies.MappingMotionDetectionService
import com.dorvonix.mapping.feedback.FeedbackGenerationFailureReason
import com.dorvonix.mapping.feedback.ReconstructionFeedbackWithType
import com.dorvonix.mapping.incremental.IncrementalMappingState
import com.dorvonix.mapping.models.MappableObject
import com.dorvonix.mapping.models.MappingObjectShape
import com.dorvonix.mapping.models.MappingStep
import com.dorvonix.mapping.models.MappingStrategy
import com.dorvonix.mapping.scanner.ScannerState
import com.dorvonix.mapping.scanner.resultLayout
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.max
import kotlin.math.min

class MappingContext(
    val countdown: CountdownUseCase,
    val motion: MappingMotionDetectionService,
    val cameraSession: MappingCameraSession,
    private val mappingPopupDisplayService: MappingPopupDisplayService
) {

    var isProUser = false
    var usingIncrementalSteps = false
    var incrementalMappingState: IncrementalMappingState? = null
    var camera: MappingCamera? = null

    var entity: MappableObject = FakeMappableObject()

    private val _startCamera = MutableSharedFlow<String>()
    val startCamera = _startCamera.asSharedFlow()
    var isFromOnboarding = false
    var latestFeedback: TResult<ReconstructionFeedbackWithType, FeedbackGenerationFailureReason>? = null

    val scannerState = MutableStateFlow<ScannerState>(ScannerState.Loading)
    var strategy: MappingStrategy = MappingStrategy.TWO_D_SINGLE_VIEW
    var objectShape = MappingObjectShape.GENERIC
    var didCompleteFirstReconstruction: Boolean = false
    var firstCalibrationFrameHandled = false

    /**
     * Minus one means nothing has been acquired yet, and numberOfAcquiredSteps adds one, so an
     * index of 2 means three steps.
     */
    var lastAcquiredStepIndex = -1

    private val isRotationEnabled = MutableStateFlow(false)

    val countdownDuration = 4

    var mappedLayout: DeviceLayoutEntity? = null
    var mapConfigPorts: List<LedConfigEntity>? = null
    private var originalLayout: DeviceLayoutEntity? = null
    var tripodDetected = false

    /**
     * Runs the scanner-state collector and the emissions launched from non-suspending methods.
     */
    private var scope = CoroutineScope(Dispatchers.Default)
    var steps = mutableListOf<MappingStep>()

    /**
     * Actions queued through scheduleScannerAction wait here until ReadyToStart for step 0 is
     * observed, then run in insertion order.
     */
    private val scheduledScannerActions = mutableListOf<SuspendAction>()

    /**
     * Launches one collector that passes every scanner state to handle.
     */
    private fun bindScannerState() {
        scannerState.onEach {
            handle(it)
        }.launchIn(scope)
    }

    var is4gMapping = false

    private suspend fun handle(state: ScannerState) {
        when(state) {
            is ScannerState.ReadyToStart -> {
                // Only the first step releases queued actions, so actions queued later wait for
                // the next ReadyToStart at index 0, for example after a restart.
                if (state.stepIndex == 0) {
                    startScheduledScannerActions()
                }
            }
            is ScannerState.StepAcquisitionSuccessful -> {
                lastAcquiredStepIndex = state.stepIndex
            }
            else -> {}
        }
    }

    var skipInitialTips = false
    private fun isLoaded() = scannerState.value != ScannerState.Loading

    private fun numberOfAcquiredSteps() = lastAcquiredStepIndex + 1

    /**
     * Example: a strategy needing 3 steps with last index 0 gives 1 acquired and 2 missing, and
     * extra steps clamp the result to 0 instead of going negative.
     */
    private fun numberOfMissingRequiredSteps() =
        max((strategy.numberOfRequiredSteps - numberOfAcquiredSteps()), 0)

    private suspend fun startScheduledScannerActions() {
        scheduledScannerActions.forEach {
            it()
        }
        // Clearing after the run means each queued action fires once.
        scheduledScannerActions.clear()
    }

    suspend fun acceptLayout() {
        // Does nothing when the current state carries no result layout, and shows the loader
        // before emitting Accepted.
        val layout = scannerState.value.resultLayout() ?: return
        setLoading(true)
        scannerState.emit(ScannerState.Accepted(layout))
    }

    fun hasMinimumRequiredSteps() = numberOfMissingRequiredSteps() == 0

    suspend fun userCancelledMappingSession() {
        // Main.immediate skips a redispatch when the caller is already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            scannerState.emit(ScannerState.UserCancelled)
        }
    }

    suspend fun frameProcessingStarted() {
        withContext(Dispatchers.Main.immediate) {
            scannerState.emit(ScannerState.FramesProcessingInProgress)
            cameraSession.stop()
        }
    }

    fun load(steps: List<MappingStep>) {
        this.steps.addAll(steps)
        // The index comes from the size of the passed list, not the combined list, so loading 4
        // steps sets it to 3 and the next ReadyToStart asks for step 4.
        lastAcquiredStepIndex = steps.size - 1

        // While the state is still Loading, no ReadyToStart is emitted from here.
        if (isLoaded()) {
            readyToStartNextStep()
        }
    }

    suspend fun acquiringFrame(current: Int, total: Int, step: Int) {
        withContext(Dispatchers.Main.immediate) {
            scannerState.emit(ScannerState.FrameAcquisition(current, total))
        }
    }

    fun removeLastStep() {
        if (steps.isEmpty()) { return }

        steps.removeLast()
        lastAcquiredStepIndex -= 1

        // Falling below the step count that reconstruction feedback needs clears the
        // first-reconstruction flag.
        if (steps.size < strategy.numberOfRequiresStepsForReconstructionFeedback) {
            didCompleteFirstReconstruction = false
        }
    }

    fun removeAllSteps() {
        steps.clear()
        lastAcquiredStepIndex = -1
        didCompleteFirstReconstruction = false
        usingIncrementalSteps = false
    }

    fun scheduleScannerAction(foo: SuspendAction) {
        scheduledScannerActions.add(foo)
    }

    suspend fun setDeviceRotation(locked: Boolean) {
        // The flag holds the inverse of the argument: locked true stores false.
        isRotationEnabled.emit(!locked)
    }

    fun setLoading(enabled: Boolean) {
        if (enabled) {
            mappingPopupDisplayService.showLoader()
        } else {
            mappingPopupDisplayService.hideLoader()
        }
    }

    fun readyToStartNextStep() {
        scope.launch {
            // The index is read when the launched coroutine runs, not when this method is called.
            scannerState.emit(ScannerState.ReadyToStart(stepIndex = lastAcquiredStepIndex + 1))
        }
    }
    fun cancelMapping() {
        scope.launch {
            scannerState.emit(ScannerState.UserCancelled)
        }
    }

    suspend fun reconstructionStarted() {
        withContext(Dispatchers.Main.immediate) {
            scannerState.emit(ScannerState.ReconstructionInProgress)
            cameraSession.stop()
        }
    }

    suspend fun restart(step: Int) {
        if (step > 0) {
            // Keeps the first step entries, or every entry if step exceeds the size. For example,
            // step 2 with 5 steps keeps 2 and then emits ReadyToStart(2).
            steps = steps.take(min(step, steps.size)).toMutableList()
        } else {
            steps = mutableListOf()
        }
        // A negative step becomes 0, which makes handle run any queued actions.
        scannerState.emit(ScannerState.ReadyToStart(stepIndex = max(step, 0)))
    }

    suspend fun restart() {
        scannerState.emit(ScannerState.Restart)
        // Waits half a second after Restart before clearing, and then removeAllSteps resets the
        // index to -1, so the next ReadyToStart targets step 0.
        delay(500)
        removeAllSteps()
        readyToStartNextStep()
    }

    suspend fun restartCurrentStep() {
        // The index after the last acquired one, for example index 1 gives restart(2), which keeps
        // two steps.
        val previousStep = lastAcquiredStepIndex + 1
        restart(previousStep)
    }

    /**
     * The entity's current layout is saved as originalLayout before the collector and motion
     * binding start.
     */
    suspend fun setup(entity: MappableObject, isProUser: Boolean, fromOnboarding: Boolean) {
        this.isFromOnboarding = fromOnboarding
        this.entity = entity
        this.isProUser = isProUser
        this.originalLayout = entity.currentLayout()
        bindScannerState()
        motion.bind(this)
        // StateFlow drops a value equal to the current one, so this reaches collectors only if the
        // state has left its initial Loading.
        scannerState.emit(ScannerState.Loading)
    }

    suspend fun startCameraSession() {
        // A fresh timestamp makes each emission distinct, and with no replay only active
        // subscribers receive it.
        _startCamera.emit(System.currentTimeMillis().toString())
    }

    suspend fun startReconstruction() {
        scannerState.emit(ScannerState.ReconstructionRequested)
    }
}

typealias SuspendAction = suspend () -> Unit
