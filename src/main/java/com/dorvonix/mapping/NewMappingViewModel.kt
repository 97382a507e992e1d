/*
 * Runs a device-mapping screen. On creation it reads the target device and onboarding flag from
 * saved state, builds a mappable entity and sets up the shared MappingContext. It then runs the
 * preliminary operations, picks a start destination and runs the scanner-preparation operations.
 * Scanner results and camera-permission changes arrive through the public intent methods, which
 * set the activity result code and emit navigation actions or show an error dialog. Every
 * operation batch goes through the same executor with the same MappingContext instance. When the
 * ViewModel is cleared, service teardown and cleaning operations run on the application scope.
 */
package com.dorvonix.mapping

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.app.di.ApplicationScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.UserRepository
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.dependencies.MappingMotionDetectionService
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.errorHandling.MappingError
import com.dorvonix.mapping.errorHandling.MappingErrorHandlingUseCase
import com.dorvonix.mapping.incremental.IncrementalMappingState
import com.dorvonix.mapping.navigation.MappingDestination
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mapping.operationsExecutor.MappingOperationsExecutor
import com.dorvonix.mapping.operationsExecutor.MappingOperationsProvider
import com.dorvonix.mapping.orientation.MappingOrientationService
import com.dorvonix.mapping.orientation.OrientationLockService
import com.dorvonix.mapping.scanner.ScannerResult
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Only MappingError is caught, in setup and in success handling; any other exception thrown there
 * is not handled in this class.
 */
@HiltViewModel
class NewMappingViewModel @Inject constructor(
    @ApplicationScope private val externalScope: CoroutineScope,
    /* ================================
     * Dependencies: Arguments
     * ================================ */
    private val savedStateHandle: SavedStateHandle,
    /* ================================
     * Dependencies: Services
     * ================================ */
    // Internal
    private val mappingPopupDisplayService: MappingPopupDisplayService,
    private val orientationLockService: OrientationLockService,
    // External
    private val resourceProvider: ResourceProvider,
    /* ================================
     * Dependencies: Use cases
     * ================================ */
    // Internal
    private val mappingErrorHandlingUseCase: MappingErrorHandlingUseCase,
    /* ================================
     * Dependencies: Data dispatchers
     * ================================ */
    private val deviceRepository: DeviceRepository,
    private val mappableObjectEntityFactory: MappableObjectEntityFactory,
    private val mappingContext: MappingContext,
    private val userRepository: UserRepository,
    /* ================================
     * Dependencies: Executors
     * ================================ */
    private val operationsExecutor: MappingOperationsExecutor,
    /* ================================
     * Dependencies: Providers
     * ================================ */
    private val operationsProvider: MappingOperationsProvider,
    /* ================================
     * Dependencies: Services and diagnostics
     * ================================ */
    private val orientationService: MappingOrientationService,
    private val motionDetectionService: MappingMotionDetectionService,
    override val diagnostics: MappingDiagnosticsUseCase
) : ViewModel(), MappingLoggable {
    companion object {
        /**
         * Used only to tag the success log line sent through Timber.
         */
        private const val TAG = "NewMappingViewModel"
    }

    /* ================================
     * Properties
     * ================================ */
    var result: Int = Activity.RESULT_CANCELED

    /* ================================
     * Properties: Arguments
     * ================================ */
    private val targetObject = savedStateHandle.get<DorvonixDeviceEntity>("TARGET_OBJECT")
    /**
     * A missing flag counts as false, and the value is passed into mappingContext.setup.
     */
    private val fromOnboarding = savedStateHandle.get<Boolean>("FROM_ONBOARDING") ?: false

    /* ================================
     * Properties: Orientation
     * ================================ */
    // Lock
    val lockRotation = orientationLockService.state

    /* ================================
     * Properties: Navigation
     * ================================ */
    private val startDestinationFlow = MutableStateFlow<MappingDestination?>(null)
    /**
     * Stays null until startNavigation runs, and stays null for good if a MappingError is thrown
     * before that point in setup.
     */
    val startDestination: StateFlow<MappingDestination?> = startDestinationFlow.asStateFlow()
    private val _navigationAction = MutableSharedFlow<MappingNavAction>()
    /**
     * Has no replay, so a Close emitted while nothing is collecting is dropped rather than
     * delivered later.
     */
    val navigationAction: SharedFlow<MappingNavAction> = _navigationAction.asSharedFlow()

    /* ================================
     * Init
     * ================================ */
    init {
        // Setup runs in viewModelScope, so clearing the ViewModel while setup is suspended cancels
        // the rest of it.
        viewModelScope.launch {
            setup()
        }
    }

    /* ================================
     * Handlers: Error
     * ================================ */
    private fun handleError(e: MappingError) {
        // The result is reset even when no warning is needed; in that case no dialog is shown and
        // this method emits no Close.
        result = Activity.RESULT_CANCELED
        if (mappingErrorHandlingUseCase.requiresWarning(e)) {
            val message = mappingErrorHandlingUseCase.message(e)
            mappingPopupDisplayService.showDialog(
                PopupDescriptor(
                    icon = R.drawable.popup_alert_icon,
                    message = message,
                    options = listOf(
                        PopupOption.destructive(
                            text = resourceProvider.getString(android.R.string.ok),
                            onSelection = {
                                mappingPopupDisplayService.hideDialog()
                                viewModelScope.launch {
                                    // The OK callback does not suspend, so emitting needs its own
                                    // coroutine; the dialog is hidden first, then the screen is
                                    // asked to close.
                                    _navigationAction.emit(MappingNavAction.Close)
                                }
                            }
                        )
                    )
                )
            )
        }
    }

    /* ================================
     * Handlers: Success
     * ================================ */
    private suspend fun handleMappingSuccess() {
        // RESULT_OK is set before the success operations run; if one of them throws a
        // MappingError, handleError puts the result back to RESULT_CANCELED.
        result = Activity.RESULT_OK
        Timber.tag(TAG).d("Mapping completed")
        try {
            runSuccessOperations()
            // Reached only when every success operation has finished without throwing.
            _navigationAction.emit(MappingNavAction.Close)
        } catch (e: MappingError) {
            logError("Success mapping operation failed: $e")
            handleError(e)
        }
    }

    /* ================================
     * Handlers: Camera
     * ================================ */
    private fun handleNoCameraPermission() {
        // The missing permission is wrapped as a MappingError so it shares the same
        // dialog-and-close path as the other failures.
        handleError(MappingError.NoCameraPermission())
    }

    /* ================================
     * Handlers: User interaction
     * ================================ */
    private suspend fun handleUserCancelled() {
        result = Activity.RESULT_CANCELED
        _navigationAction.emit(MappingNavAction.Close)
    }

    /* ================================
     * Operations
     * ================================ */
    // Cleaning
    private suspend fun runCleaningOperations() {
        // This runner and the three below differ only in which operation list they take from the
        // provider; all of them pass the same mappingContext.
        operationsExecutor.execute(mappingOperations = operationsProvider.mappingCleaningOperations, mappingContext = mappingContext)
    }

    // Preliminary
    private suspend fun runPreliminaryOperations() {
        operationsExecutor.execute(mappingOperations = operationsProvider.mappingPreliminaryOperations, mappingContext = mappingContext)
    }

    // Scanner preparation
    private suspend fun runScannerPreparationOperations() {
        operationsExecutor.execute(mappingOperations = operationsProvider.mappingScannerPreparationOperations, mappingContext = mappingContext)
    }

    // Success
    private suspend fun runSuccessOperations() {
        operationsExecutor.execute(mappingOperations = operationsProvider.mappingSuccessOperations, mappingContext = mappingContext)
    }

    /* ================================
     * Setups
     * ================================ */
    private suspend fun setup() {
        try {
            // An explicit TARGET_OBJECT argument wins; the repository's selected object is read
            // only when that argument is absent.
            val target = targetObject ?: deviceRepository.getSelectedObjectNoFlow()
            val entity = mappableObjectEntityFactory.build(target)
            val user = userRepository.getUser()
            // A null user is treated as not pro.
            val pro = user?.isPro() ?: false

            orientationLockService.lockToPortrait()
            mappingContext.setup(entity, pro, fromOnboarding)
            // Loading stays true across both operation batches and is cleared only when both
            // finish without throwing.
            mappingContext.setLoading(true)

            runPreliminaryOperations()
            // The destination is chosen after the preliminary operations and before scanner
            // preparation, so it is published while loading is still true.
            startNavigation()
            runScannerPreparationOperations()

            mappingContext.setLoading(false)
        } catch (e: MappingError) {
            logError("Preliminary mapping operation failed: $e")
            handleError(e)
        }
    }

    /* ================================
     * Helpers
     * ================================ */
    private fun startNavigation() {
        startDestinationFlow.value =
            if (mappingContext.incrementalMappingState is IncrementalMappingState.ValidSteps) {
                MappingDestination.IncrementalMappingPage
            } else {
                MappingDestination.TargetsPage
            }
    }

    /* ================================
     * Teardowns
     * ================================ */
    private suspend fun stopServices() {
        // These suspend calls run one after another: camera session first, then the orientation
        // service, then motion detection.
        mappingContext.cameraSession.teardown()
        orientationService.teardown()
        motionDetectionService.teardown()
    }

    /* ================================
     * Intents
     * ================================ */
    fun handleMappingResult(result: ScannerResult) {
        // The parameter named result shadows the result property; in this block it is the
        // ScannerResult, while the handlers it calls set the property.
        viewModelScope.launch {
            when (result) {
                ScannerResult.Completed -> handleMappingSuccess()
                ScannerResult.UserCancelled -> handleUserCancelled()
            }
        }
    }

    /**
     * A grant only logs; a denial logs and then goes through the shared error path, which may show
     * a dialog that closes the screen.
     */
    fun onCameraPermissionChanged(granted: Boolean) {
        viewModelScope.launch {
            if (granted) {
                log("Use granted camera permission")
            } else {
                logError("Use denied camera permission!")
                handleNoCameraPermission()
            }
        }
    }

    /* ================================
     * Cleanup
     * ================================ */
    override fun onCleared() {
        // viewModelScope is cancelled when the ViewModel is cleared, so teardown is launched on
        // the injected application scope and may still run after super.onCleared returns. Services
        // are stopped before the cleaning operations run.
        externalScope.launch {
            stopServices()
            runCleaningOperations()
        }
        super.onCleared()
    }
}
