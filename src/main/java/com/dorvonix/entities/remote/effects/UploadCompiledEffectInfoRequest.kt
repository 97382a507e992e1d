/*
 * Bundles two identifiers, a name, an LED profile, fps and frame count into one serializable
 * value.
 */
package com.dorvonix.entities.remote.effects

import com.android.app.entity.Led
import kotlinx.serialization.Serializable

/**
 * Led.Profile must itself be serializable for this class to compile.
 */
@Serializable
data class UploadCompiledEffectInfoRequest(

	val uuid: String,

	val sourceUUID: String,

	val name: String,

	val ledProfile: Led.Profile,

	val fps: Int,

	val framesCount: Int
)
