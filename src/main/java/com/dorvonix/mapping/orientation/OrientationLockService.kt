/*
 * Holds the screen-orientation request as a read-only state flow of ActivityInfo constants. It
 * starts unspecified, and the three methods overwrite it with locked, portrait or unspecified.
 */
package com.dorvonix.mapping.orientation

import android.content.pm.ActivityInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OrientationLockService @Inject constructor() {
    private val _state = MutableStateFlow(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)

    val state = _state.asStateFlow()

    fun lock() {
        _state.value = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }

    fun lockToPortrait() {
        _state.value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun unlock() {
        _state.value = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
