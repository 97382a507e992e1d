package com.android.app.entity

/**
 * Enum to describe the state of "Hand Drawing" feature.
 */
enum class HandDrawingEnabledState {
    ENABLED,
    DISABLED,
    DISABLED_SYNC,
}
