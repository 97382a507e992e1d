/*
 * Wraps a single integer, stepCount, as the mapping initialization data.
 */
package com.android.app.ui.model.mapping

data class MappingInitModel(
    val stepCount: Int
)
