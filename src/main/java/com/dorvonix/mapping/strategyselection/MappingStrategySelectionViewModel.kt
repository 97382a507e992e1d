/*
 * Exposes the strategy groups for the selection screen and handles a tap on an item. An enabled
 * item stores its strategy and shape in the shared MappingContext and moves on to the tips page,
 * while a disabled one shows a one-button dialog.
 */
package com.dorvonix.mapping.strategyselection

import androidx.lifecycle.SavedStateHandle
import com.dorvonix.R
import com.dorvonix.common.ResourceProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.navigation.MappingNavAction
import com.dorvonix.mapping.ui.base.BaseMappingViewModel
import com.dorvonix.mapping.ui.base.MappingPopupDisplayService
import com.dorvonix.models.dialogs.PopupDescriptor
import com.dorvonix.models.dialogs.PopupOption
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MappingStrategySelectionViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val mappingContext: MappingContext,
    private val mappingPopupDisplayService: MappingPopupDisplayService,
    private val resourceProvider: ResourceProvider,
    useCase: MappingStrategySelectionUseCase,
) : BaseMappingViewModel() {

    /**
     * Computed once when the view model is created, so enabled flags reflect connectivity at that
     * moment and are not refreshed later.
     */
    val options: List<MappingStrategyGroup> = useCase.availableOptions(mappingContext)

    fun onSelected(item: MappingStrategyItem) {
        if (item.enabled) {
            // Both fields are written before navigateTo so the next page reads the chosen values
            // from the shared context.
            mappingContext.strategy = item.strategy
            mappingContext.objectShape = item.objectShape
            navigateTo(MappingNavAction.GoToTipsPage)
        } else {
            // The use case disables items only through its connectivity check, which is why the
            // message asks for internet; the single OK option just hides the dialog.
            mappingPopupDisplayService.showDialog(
                PopupDescriptor(
                    icon = R.drawable.popup_alert_icon,
                    message = resourceProvider.getString(R.string.mapping_internet_required),
                    options = listOf(
                        PopupOption.confirmation(resourceProvider.getString(android.R.string.ok)) {
                            mappingPopupDisplayService.hideDialog()
                        }
                    )
                ))
        }
    }
}
