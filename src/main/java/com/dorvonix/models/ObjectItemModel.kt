/*
 * Base for items whose viewType separates headers (HEADER, 0) from objects (OBJECT, 1).
 */
package com.dorvonix.models

abstract class ObjectItemModel(
    val viewType: Int,
) {

    companion object {
        const val HEADER = 0
        const val OBJECT = 1
    }
}
