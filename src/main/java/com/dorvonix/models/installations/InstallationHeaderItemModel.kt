/*
 * Header row of the installation list holding its text; fixed view type 0 separates it from item
 * rows, which report 1.
 */
package com.dorvonix.models.installations

data class InstallationHeaderItemModel(val header: String): InstallationListItemModel(), BottomSheetData {
    override val itemViewType: Int
        get() = 0
}
