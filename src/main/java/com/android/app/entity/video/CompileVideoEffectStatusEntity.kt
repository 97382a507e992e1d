/*
 * Holds a compile's reported state. Every field is mutable and nullable except status, which has
 * no default and must be given at construction.
 */
package com.android.app.entity.video

data class CompileVideoEffectStatusEntity(
	var contentUrl: String? = null,
	var fps: Double? = null,
	var frameSize: Int? = null,
	var framesCount: Int? = null,
	var source: SourceEntity? = null,
	var uuid: String? = null,
	var status: CompileStatus, // RUNNING, FAILED, SUCCEEDED
)
