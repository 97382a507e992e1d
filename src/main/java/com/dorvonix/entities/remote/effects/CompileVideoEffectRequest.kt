/*
 * Holds serializable request fields, each nullable and defaulting to null except sourceUUID, which
 * has no default.
 */
package com.dorvonix.entities.remote.effects

import com.dorvonix.entities.twobject.CloudLayoutRemote
import kotlinx.serialization.Serializable

/**
 * With default settings, decoding requires a sourceUUID key because it lacks a default, though its
 * value may be null.
 */
@Serializable
data class CompileVideoEffectRequest(
    val capacity: Int? = null,
    val fps: Int? = null,
    val layout: CloudLayoutRemote? = null,
    val ledProfile: String?=null,
    val params: ParamsRemote? = null,
    val sourceUUID: String?
)
