/*
 * Item that carries only a title and always reports the HEADER view type.
 */
package com.dorvonix.models

data class ObjectHeaderItemModel(
    val title: String
) : ObjectItemModel(HEADER)
