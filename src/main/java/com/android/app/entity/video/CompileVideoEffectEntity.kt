/*
 * Bundles the inputs to a compile: capacity, frame rate, device layout, LED profile, params and
 * source UUID.
 */
package com.android.app.entity.video

import com.android.app.entity.DeviceLayoutEntity

data class CompileVideoEffectEntity(
	val capacity: Int,
	val fps: Int,
	val layout: DeviceLayoutEntity,
	val ledProfile: String,
	val params: ParamsEntity,
	val sourceUUID: String,
)
