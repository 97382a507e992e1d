/*
 * Holds one compiled effect record for kotlinx.serialization; every property is nullable, so
 * explicit null values decode without error.
 */
package com.dorvonix.entities.remote.effects

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs SourceRemote to be serializable too.
 */
@Serializable
data class CompiledEffectRemote(
    val contentUrl: String?,
    val fps: Double?,
    val frameSize: Int?,
    val framesCount: Int?,
    val imageUrl: String?,
    val ledProfile: String?,
    val name: String?,
    val source: SourceRemote?,
    val uuid: String?
)
