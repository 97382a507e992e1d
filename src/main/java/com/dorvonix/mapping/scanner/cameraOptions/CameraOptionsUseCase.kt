/*
 * Builds the back-facing camera choices for the scanner and labels each one with a zoom factor
 * relative to a reference field of view. It also applies a choice to the shared mapping context.
 * options feeds both the picker list and selectDefaultCameraIfNeeded. That method chooses only
 * while the context has no camera id, then emits ReadyToStart.
 */
package com.dorvonix.mapping.scanner.cameraOptions

import com.dorvonix.mapping.camera.FieldOfView
import com.dorvonix.mapping.camera.MappingCamera
import com.dorvonix.mapping.camera.MappingCameraType
import com.dorvonix.mapping.camera.MappingCamerasProvider
import com.dorvonix.mapping.context.MappingContext
import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable
import com.dorvonix.mapping.scanner.ScannerState
import java.util.Locale
import javax.inject.Inject

class CameraOptionsUseCase @Inject constructor(
    private val mappingContext: MappingContext,
    private val camerasProvider: MappingCamerasProvider,
    override val diagnostics: MappingDiagnosticsUseCase,
): MappingLoggable
{
    fun isVisible(state: ScannerState): Boolean = state is ScannerState.ReadyToStart

    fun options(supportsMultiLens: Boolean): List<CameraOptionItem> {
        val fov = camerasProvider.referenceFieldOfView()
        val cams = if (supportsMultiLens) camerasProvider.availableCameras() else camerasProvider.defaultCameras()
        // Sorting ascending by horizontal field of view and then reversing puts the widest lens
        // first.
        return cams
            .filter { it.isFacingBack }
            .sortedBy { it.fieldOfView.horizontal }
            .reversed()
            .map { cameraItem(it, fov) }
    }

    suspend fun selectDefaultCameraIfNeeded(supportsMultiLens: Boolean) {
        if (mappingContext.camera?.id != null) return

        val all = options(supportsMultiLens)
        // A regular sensor wins; otherwise the widest back camera is used. An empty list yields
        // null, so didSelect then clears the camera.
        val preferred = all.firstOrNull { it.camera.sensorType == MappingCameraType.REGULAR }
            ?: all.firstOrNull()
            ?: all.firstOrNull()

        didSelect(preferred)
        mappingContext.scannerState.emit(ScannerState.ReadyToStart(0))
    }

    // The finally block restarts the camera session whether the assignment succeeds, fails or sets
    // null.
    suspend fun didSelect(option: CameraOptionItem?) {
        try {
            mappingContext.camera = option?.camera
        } catch (e: Exception) {
            logError("Failed to connect to camera: $e")
            mappingContext.camera = null
        } finally {
            mappingContext.startCameraSession()
        }
    }

    private fun cameraItem(device: MappingCamera, referenceFieldOfView: FieldOfView): CameraOptionItem {
        return CameraOptionItem(
            camera = device,
            isSelected = mappingContext.camera?.id == device.id,
            title = title(device, referenceFieldOfView),
        )
    }

    // For example, a reference of 60 and a device at 120 gives 0.5x. An exact match prints "1x"
    // rather than "1.0x", and Locale.US keeps the decimal point a dot.
    private fun title(device: MappingCamera, referenceFieldOfView: FieldOfView): String {
        val baselineFov = referenceFieldOfView.horizontal
        val zoom = baselineFov / device.fieldOfView.horizontal
        return if (device.fieldOfView.horizontal == referenceFieldOfView.horizontal) {
            "1x"
        } else {
            "%.1fx".format(Locale.US, zoom)
        }
    }
}
