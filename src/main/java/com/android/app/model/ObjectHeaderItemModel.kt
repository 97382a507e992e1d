/*
 * A list row that holds only a title and is tagged with the HEADER view type.
 */
package com.android.app.model

data class ObjectHeaderItemModel(
    val title: String
) : ObjectItemModel(HEADER)
