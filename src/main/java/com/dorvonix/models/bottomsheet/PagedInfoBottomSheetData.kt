/*
 * Bottom-sheet model holding a list of tip pages; unlike BottomSheetData, it defaults to
 * dismissible.
 */
package com.dorvonix.models.bottomsheet

class PagedInfoBottomSheetData(
    val list: List<TipsBottomSheetDataContent>,
    dismissible: Boolean = true,
    onCloseBottomSheet: () -> Unit,
) : BaseBottomSheetData(
    dismissible = dismissible,
    onCloseBottomSheet = onCloseBottomSheet,
)
