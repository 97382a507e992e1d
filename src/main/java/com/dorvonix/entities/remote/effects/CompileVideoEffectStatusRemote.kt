/*
 * Holds a video effect compile status record for kotlinx.serialization; every property accepts
 * null.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

@Serializable
data class CompileVideoEffectStatusRemote(
    val compileTime: Int?,
    val compiledEffect: CompiledEffectRemote?,
    val created: String?,
    val status: String?,
    val updated: String?,
    val uuid: String?,
)
