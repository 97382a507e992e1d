/*
 * Exposes the shared service's state to Compose through Hilt, so the overlay sees changes from
 * every caller of the service.
 */
package com.dorvonix.mapping.ui.base

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class MappingPopupDisplayViewModel @Inject constructor(
    mappingPopupDisplayService: MappingPopupDisplayService
) : ViewModel() {
    val state: StateFlow<MappingPopupDisplayState> = mappingPopupDisplayService.state
}
