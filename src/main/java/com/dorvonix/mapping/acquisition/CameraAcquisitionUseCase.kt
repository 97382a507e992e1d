/*
 * Pulls the newest frame from the context's camera session as RGBA8888, throwing
 * CouldNotAcquireFrame when none is available.
 */
package com.dorvonix.mapping.acquisition

import com.dorvonix.mapping.camera.VideoFrame
import com.dorvonix.mapping.context.MappingContext

import javax.inject.Inject

class CameraAcquisitionUseCase @Inject constructor() {
    fun acquire(context: MappingContext): VideoFrame {
        return context.cameraSession.latestAvailableFrameAsRgba8888() ?: throw MappingUseCase.Error.CouldNotAcquireFrame()
    }
}
