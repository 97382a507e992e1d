/*
 * Streams byte-array frames for a mappable object over UDP: check eligibility, start, send frames,
 * then stop, where stop may throw IOException.
 */
package com.dorvonix.mapping.dependencies

import com.dorvonix.mapping.models.MappableObject

import java.io.IOException

interface MappingUdpStreamingUseCase {

    fun canUseUdpStreaming(entity: MappableObject): Boolean

    suspend fun start(entity: MappableObject)

    suspend fun send(frame: ByteArray, entity: MappableObject)

    @Throws(IOException::class)
    suspend fun stop(entity: MappableObject)
}
