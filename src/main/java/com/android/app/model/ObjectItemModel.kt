/*
 * Base for list items whose viewType separates header rows (0) from object rows (1).
 */
package com.android.app.model

abstract class ObjectItemModel(val viewType: Int) {
    companion object {
        const val HEADER = 0
        const val OBJECT = 1
    }
}
