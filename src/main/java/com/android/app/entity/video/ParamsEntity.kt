/*
 * Groups duration, mode and a filter list, each nullable and defaulting to null.
 */
package com.android.app.entity.video

data class ParamsEntity(
	val duration: Int? = null,
	val mode: String? = null,
	val filters: List<FilterEntity>? = null,
)
