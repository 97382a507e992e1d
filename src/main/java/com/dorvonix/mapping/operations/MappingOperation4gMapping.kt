/*
 * Switches a mapping run into 4g mode when the use case enables it for the context's entity. The
 * entity is marked as not connected, the context is flagged, and the camera session is asked for a
 * high frame rate. Otherwise nothing changes, and the step always succeeds.
 */
package com.dorvonix.mapping.operations

import com.dorvonix.mapping.connectivity.Mapping4gUseCase
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable

import javax.inject.Inject

class MappingOperation4gMapping @Inject constructor(
    private val mapping4g: Mapping4gUseCase,
    override val diagnostics: MappingDiagnosticsUseCase,
) : MappingOperation, MappingLoggable {
    override suspend fun run(context: MappingContext): Result<Unit> {
        if (mapping4g.isEnabled(context.entity)) {
            log("Enforced use of 4g mapping")
            context.entity.setAsNotConnected()
            context.is4gMapping = true
            context.cameraSession.requireHighFps = true
        }

        return Result.success(Unit)
    }
}
