/*
 * Installation row with an identifier, a label and selected and enabled flags, usable as list item
 * and bottom-sheet data.
 */
package com.dorvonix.models.installations

data class InstallationItemModel(
    val uuid: String,
    val label: String,
    val selected: Boolean,
    val enabled: Boolean
) : InstallationListItemModel(), BottomSheetData {
    /**
     * Returns 1, distinguishing item rows from header rows, which return 0.
     */
    override val itemViewType: Int
        get() = 1
}
