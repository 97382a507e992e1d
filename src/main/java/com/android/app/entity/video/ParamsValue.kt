/*
 * Wraps one nullable tolerance; it has no default, so callers must always pass it.
 */
package com.android.app.entity.video

data class ParamsValue(
	val tolerance: Int?
)
