/*
 * Names one filter, whose optional params default to null when omitted.
 */
package com.android.app.entity.video

data class FilterEntity(
	val name: String?,
	val params: ParamsValue? = null
)
