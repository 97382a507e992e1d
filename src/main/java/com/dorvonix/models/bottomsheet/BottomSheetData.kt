/*
 * Bottom-sheet model with optional text, top icon and up to three buttons, each with its own
 * label, click handler and icon.
 */
package com.dorvonix.models.bottomsheet

/**
 * Only onCloseBottomSheet is required; dismissible defaults to false and passes with it to the
 * base.
 */
class BottomSheetData(
    val text: String? = null,
    val topIconImage: Int? = null,
    val firstButtonText: String? = null,
    val secondButtonText: String? = null,
    val thirdButtonText: String? = null,
    val onClickFirstButton: (() -> Unit)? = null,
    val onClickSecondButton: (() -> Unit)? = null,
    val onClickThirdButton: (() -> Unit)? = null,
    val firstButtonIcon: Int? = null,
    val secondButtonIcon: Int? = null,
    val thirdButtonIcon: Int? = null,
    dismissible: Boolean = false,
    onCloseBottomSheet: () -> Unit,
) : BaseBottomSheetData(
    dismissible = dismissible,
    onCloseBottomSheet = onCloseBottomSheet,
)
