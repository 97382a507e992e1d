/*
 * Keeps the scanner tip currently on screen in a state flow. Each emission of the context's
 * scanner state asks the use case for a tip and publishes the result, or null once tips are
 * disabled. closeTips clears only the current tip, so a later scanner state can bring one back,
 * while disableScannerTips blocks all later lookups for this view model's lifetime.
 */
package com.dorvonix.mapping.scanner.tips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.tips.MappingTipsUseCase
import com.dorvonix.mapping.tips.ScannerMappingTip
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@HiltViewModel
class ScannerTipsViewModel @Inject constructor(
    private val useCase: MappingTipsUseCase,
    private val context: MappingContext
) : ViewModel() {

    private var allowScannerTips = true

    private val _tip = MutableStateFlow<ScannerMappingTip?>(null)
    val tip: StateFlow<ScannerMappingTip?> = _tip.asStateFlow()

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared, and each
        // new scanner state replaces the previous tip.
        context.scannerState.onEach { handle() }.launchIn(viewModelScope)
    }

    private fun handle() {
        _tip.value = retrieveScannerTips()
    }

    private fun retrieveScannerTips(): ScannerMappingTip? {
        if (!allowScannerTips) return null
        return useCase.scannerTips(context)
    }

    fun closeTips() {
        _tip.value = null
    }

    fun disableScannerTips() {
        allowScannerTips = false
        closeTips()
    }
}
