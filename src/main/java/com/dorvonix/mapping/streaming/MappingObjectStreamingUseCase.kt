/*
 * Declares how LED sequence frames are streamed to a mappable object, over a local path and a
 * remote path, each with a plain and an async send. It also covers switching the object into
 * real-time mode and a preview of that switch. Remote sends take a flag for multiple attempts.
 */
package com.dorvonix.mapping.streaming

import com.dorvonix.mapping.LedSequenceFrame
import com.dorvonix.mapping.models.MappableObject

interface MappingObjectStreamingUseCase {

    suspend fun asyncSend(frame: LedSequenceFrame, entity: MappableObject)

    suspend fun send(frame: LedSequenceFrame, entity: MappableObject)

    suspend fun setRealTime(entity: MappableObject)

    suspend fun previewSetRealTime(entity: MappableObject)

    suspend fun asyncSendLocal(frame: LedSequenceFrame, entity: MappableObject)

    suspend fun sendLocal(frame: LedSequenceFrame, entity: MappableObject)

    suspend fun asyncSendRemote(
        frame: LedSequenceFrame,
        entity: MappableObject,
        multipleAttempts: Boolean
    )

    suspend fun sendRemote(
        frame: LedSequenceFrame,
        entity: MappableObject,
        multipleAttempts: Boolean
    )
}
