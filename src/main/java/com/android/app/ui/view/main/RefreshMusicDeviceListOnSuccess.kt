/*
 * Logs the music host address, then refreshes music devices on viewModelScope, which is cancelled
 * when the view model is cleared.
 */
package com.android.app.ui.view.main

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import timber.log.Timber

fun MainViewModel.onMusicHostAddress(firstValue: String, secondValue: String) {
    Timber.tag("MainVM").d("music host address: " + firstValue)
    viewModelScope.launch {
        refreshMusicDevices(firstValue, secondValue)
    }
}
