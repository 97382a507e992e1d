/*
 * Sealed base for bottom-sheet models: dismissibility, defaulting to false, plus a close callback.
 */
package com.dorvonix.models.bottomsheet

sealed class BaseBottomSheetData(
    val dismissible: Boolean = false,
    val onCloseBottomSheet: () -> Unit,
)
