/*
 * Hilt view model that tells MappingContext the user cancelled the mapping session when the close
 * button is tapped.
 */
package com.dorvonix.mapping.scanner.closeButton

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
internal class ScannerCloseButtonViewModel @Inject constructor(
    private val context: MappingContext
) : ViewModel() {

    fun onClose() {
        // Runs in viewModelScope, which is cancelled when this view model is cleared.
        viewModelScope.launch {
            context.userCancelledMappingSession()
        }
    }
}
