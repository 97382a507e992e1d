/*
 * Shows one modal bottom sheet for a BaseBottomSheetData, picking its body by the data's concrete
 * type and letting its dismissible flag decide whether the user can close it. A dismiss request is
 * reported through the data's onCloseBottomSheet callback.
 */
package com.dorvonix.ui.components.bottomsheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorvonix.models.bottomsheet.BaseBottomSheetData
import com.dorvonix.models.bottomsheet.BottomSheetData
import com.dorvonix.models.bottomsheet.PagedInfoBottomSheetData
import com.dorvonix.theme.bottomSheetBackground

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainBottomSheet(value: BaseBottomSheetData) {
    // When dismissible is false, this check rejects every sheet state change, so swiping the sheet
    // down does nothing.
    val state = rememberModalBottomSheetState(
        confirmValueChange = {
            value.dismissible
        }
    )

    // The back key follows the same flag as the swipe check above, so a non-dismissible sheet
    // ignores it too.
    val properties = ModalBottomSheetDefaults.properties(
        shouldDismissOnBackPress = value.dismissible,
    )

    // The empty dragHandle lambda below draws no handle, and any subtype not matched in the when
    // renders an empty sheet.
    ModalBottomSheet(
        onDismissRequest = {
            value.onCloseBottomSheet.invoke()
        },
        sheetState = state,
        containerColor = bottomSheetBackground,
        contentColor = Color.White,
        content = {
            when (value) {
                is BottomSheetData -> {
                    BottomSheetContentDialog(
                        data = value
                    )
                }

                is PagedInfoBottomSheetData -> {
                    PagedInfoBottomSheet(value = value)
                }
            }
        },
        dragHandle = {},
        properties = properties,
    )
}
