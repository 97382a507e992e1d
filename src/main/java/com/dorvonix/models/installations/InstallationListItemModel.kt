/*
 * Base for list rows: subclasses supply itemViewType, and HEADER and INSTALLATION are the two
 * defined values.
 */
package com.dorvonix.models.installations

abstract class InstallationListItemModel {

    abstract val itemViewType: Int

    companion object {
        const val HEADER = 0
        const val INSTALLATION = 1
    }
}
