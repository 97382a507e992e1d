/*
 * Drives the incremental-mapping screen. On creation it reads the stored incremental state from
 * the shared mapping context and publishes the icon, previous strategy label, steps text and
 * selectable options as read-only state flows. If that state carries feedback from earlier steps,
 * it also builds a frame and streams it to the entity. User choices arrive through onSelection,
 * which applies the option to the context and navigates. The restart option first asks for
 * confirmation in a popup, and it deletes the snapshot only after navigation has been requested.
 */
package com.dorvonix.mapping.incremental

import androidx.lifecycle.viewModelScope
import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.acquisition.MappingUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mapping.reconstruction.ReconstructionData
import com.dorvonix.mapping.reconstruction.ReconstructionFeedback
import com.dorvonix.mapping.reconstruction.ReconstructionFeedbackUseCase
import com.dorvonix.mapping.streaming.MappingObjectStreamingUseCase
import com.dorvonix.mapping.ui.base.BaseMappingViewModel
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import com.dorvonix.mappingflow.R
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class IncrementalMappingViewModel @Inject constructor(
    private val useCase: IncrementalMappingUseCase,
    private val feedbackUseCase: ReconstructionFeedbackUseCase,
    private val objectStreaming: MappingObjectStreamingUseCase,
    private val mappingContext: MappingContext,
    private val popupService: MappingPopupDisplayService,
    private val resourcesProvider: ResourceProvider,
    override val diagnostics: MappingDiagnosticsUseCase
) : BaseMappingViewModel(), MappingLoggable {

    /**
     * Observers see the placeholder drawable and the empty strings and list until setup publishes
     * values, and keep seeing them if the context holds no incremental state.
     */
    private val _icon = MutableStateFlow(R.drawable.nothing)
    private val _previousStrategyInfo = MutableStateFlow("")
    private val _previousStepsInfo = MutableStateFlow("")
    private val _items = MutableStateFlow<List<IncrementalMappingOption>>(emptyList())

    val icon: StateFlow<Int> = _icon.asStateFlow()
    val previousStrategyInfo: StateFlow<String> = _previousStrategyInfo.asStateFlow()
    val previousStepsInfo: StateFlow<String> = _previousStepsInfo.asStateFlow()
    val items: StateFlow<List<IncrementalMappingOption>> = _items.asStateFlow()

    /**
     * Setup suspends, so it runs in viewModelScope and is cancelled when the view model is
     * cleared.
     */
    init {
        viewModelScope.launch {
            setup()
        }
    }

    private suspend fun setup() {
        // Without stored state, the screen keeps its initial values and no feedback is sent.
        val state = mappingContext.incrementalMappingState ?: return
        // The screen content is published before feedback is handled, so it appears even if
        // building or sending the frame fails or takes time.
        update(state)

        state.feedback?.let {
            showFeedback(
                storedFeedbackType = state.feedbackType,
                feedback = it
            )
        }
    }

    private suspend fun showFeedback(
        storedFeedbackType: ReconstructionData.FeedbackType?,
        feedback: ReconstructionFeedback,
    ) {
        try {
            val ledProfile = mappingContext.entity.ledProfile
            // If no feedback type was stored, the SIMPLE type is used.
            val type = storedFeedbackType ?: ReconstructionData.FeedbackType.SIMPLE
            // A null frame becomes an exception, so it takes the same logging path as a failure
            // while streaming.
            val frame = feedbackUseCase.buildFrame(feedback, type, ledProfile)
                ?: throw MappingUseCase.Error.CouldNotGenerateFeedbackFrame()
            // Real-time mode is set on the entity before the frame is sent to it.
            objectStreaming.setRealTime(mappingContext.entity)
            objectStreaming.send(frame, mappingContext.entity)
        } catch (e: Exception) {
            // The error is only logged, so setup ends normally and the options already shown stay
            // usable.
            logError("Could not generate or send feedback from previous mapping steps: $e")
        }
    }

    private suspend fun update(state: IncrementalMappingState) {
        // All four flows are filled from the same state in this order, so a collector may see the
        // icon change before the options arrive.
        _icon.emit(useCase.icon(state))
        _previousStrategyInfo.emit(useCase.strategyLabel(state))
        _previousStepsInfo.emit(useCase.stepsInfo(state))
        _items.emit(useCase.options(state).options)
    }

    fun onSelection(item: IncrementalMappingOption) {
        // Reconstruct and AddSteps are applied and navigate at once, while Restart changes nothing
        // until the user confirms in the dialog.
        when (item) {
            is IncrementalMappingOption.Reconstruct -> {
                useCase.apply(item, mappingContext)
                navigateTo(MappingNavAction.GoToScanner)
            }

            is IncrementalMappingOption.AddSteps -> {
                useCase.apply(item, mappingContext)
                navigateTo(MappingNavAction.GoToTipsPage)
            }

            is IncrementalMappingOption.Restart -> {
                popupService.showDialog(
                    value = PopupDescriptor(
                        icon = com.dorvonix.R.drawable.popup_alert_icon,
                        message = resourcesProvider.getString(R.string.mapping_incremental_delete_snapshot_alert),
                        options = listOf(
                            PopupOption.destructive(
                                text = resourcesProvider.getString(R.string.mapping_incremental_delete_snapshot_confirm),
                                onSelection = {
                                    viewModelScope.launch {
                                        // The dialog is hidden first, then the option is applied
                                        // to the context. Navigation to strategy selection is
                                        // requested next, and the snapshot is deleted last, all
                                        // inside a coroutine tied to this view model.
                                        popupService.hideDialog()
                                        useCase.apply(item, mappingContext)
                                        navigateTo(MappingNavAction.GoToStrategySelectionPage)
                                        useCase.deleteSnapshot(mappingContext)
                                    }
                                }
                            ),
                            PopupOption.normal(
                                text = resourcesProvider.getString(R.string.mapping_incremental_delete_snapshot_cancel),
                                onSelection = {
                                    popupService.hideDialog()
                                }
                            )
                        )
                    )
                )
            }
        }
    }
}
