/*
 * Callback contract a bottom sheet holds to report a selected BottomSheetAction to its owner.
 */
package com.dorvonix.ui.components.bottomsheets

import com.dorvonix.models.installations.BottomSheetAction

interface BottomSheetFeedBackInterface {
    fun onSelectAction(action: BottomSheetAction)
}
