/*
 * Hands the shared service's overlay StateFlow to Compose through a Hilt view model, without
 * copying or transforming it.
 */
package com.dorvonix.ui.components.interoperability

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class OverlayDisplayerViewModel @Inject constructor(
    service: OverlayDisplayService
) : ViewModel() {
    val state: StateFlow<OverlayState> = service.state
}
