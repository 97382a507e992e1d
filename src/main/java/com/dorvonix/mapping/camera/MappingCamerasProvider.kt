/*
 * Lists cameras for lens selection by taking each logical camera's physical lenses and computing
 * every lens's field of view from its focal length and sensor size. Each lens is then classified
 * by comparing that FOV with the FOV of the first back-facing camera. The code falls back to one
 * default back camera with a 1×1 placeholder FOV in three cases: the API level is below 28, the
 * reference FOV can't be computed, or no physical lens yields a FOV. No state is kept, so every
 * call queries CameraManager again.
 */
package com.dorvonix.mapping.camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build

import androidx.annotation.RequiresApi

import com.dorvonix.mapping.diagnostics.MappingDiagnosticsUseCase
import com.dorvonix.mapping.diagnostics.MappingLoggable

import javax.inject.Inject

import kotlin.math.atan

import timber.log.Timber

class MappingCamerasProvider @Inject constructor(
    private val cameraManager: CameraManager,
    override val diagnostics: MappingDiagnosticsUseCase
) : MappingLoggable {

    // The first back camera is used as reference: the sensor type of every
    // physical lens is derived by comparing its FOV with that of the reference.
    fun availableCameras(): List<MappingCamera> {
        if (Build.VERSION.SDK_INT < 28) {
            // Physical camera ids are only available from Android P (v28)
            logError("Android version does not support lens selection")
            return defaultCameras()
        }
        val referenceFieldOfView =
            mainShooterFieldOfView() ?: return defaultCameras() // Return default cameras if sensor FOV could not be extracted

        // Results are not de-duplicated, so a physical id listed under several logical cameras
        // appears once for each of them.
        val availableLogicalCameras =
            cameraManager.cameraIdList.flatMap { cameraDevice(it, referenceFieldOfView) }
        if (availableLogicalCameras.isEmpty()) {
            return defaultCameras()
        }

        return availableLogicalCameras
    }

    /**
     * Returns at most one entry, the first back-facing id, with a placeholder 1×1 FOV that is not
     * measured, or an empty list if there is no back camera; `map` is eager, so characteristics
     * are read for every id before `take(1)`.
     */
    fun defaultCameras(): List<MappingCamera> {
        return cameraManager.cameraIdList
            .map { it to cameraManager.getCameraCharacteristics(it) }
            .filter { it.second.isBackCamera }
            .map {
                MappingCamera(
                    id = it.first,
                    isFacingBack = true,
                    isDefault = true,
                    sensorType = MappingCameraType.REGULAR,
                    fieldOfView = FieldOfView(1f, 1f)
                )
            }.take(1)
    }

    /**
     * Uses the same 1×1 placeholder as `defaultCameras` when no back camera exists or its lens
     * data is missing.
     */
    fun referenceFieldOfView(): FieldOfView = mainShooterFieldOfView() ?: FieldOfView(1f, 1f)

    @RequiresApi(28)
    private fun cameraDevice(id: String, mainFov: FieldOfView): List<MappingCamera> {
        // A camera that is not a logical multi-camera has no physical ids and adds nothing to the
        // result.
        return cameraManager.getCameraCharacteristics(id).physicalCameraIds.mapNotNull {
            physicalCameraDevice(it, mainFov)
        }
    }

    private fun physicalCameraDevice(
        id: String,
        mainFov: FieldOfView
    ): MappingCamera? {
        val cameraCharacteristics = cameraManager.getCameraCharacteristics(id)
        val physicalCameraFieldOfView = calculateFieldOfView(cameraCharacteristics)
            ?: // Probably there is no sensor view to calculate the FOV
            return null

        val sensorType = sensorTypeByComparison(physicalCameraFieldOfView, mainFov)

        val camera = MappingCamera(
            id = id,
            isFacingBack = cameraCharacteristics.isBackCamera,
            isDefault = false,
            sensorType = sensorType,
            fieldOfView = physicalCameraFieldOfView
        )
        Timber.tag("MULTILENS").i("Found physical camera $camera")
        return camera
    }

    private fun sensorTypeByComparison(
        fov: FieldOfView,
        mainFov: FieldOfView
    ): MappingCameraType = when {
        // Exact float equality, so a lens whose computed FOV matches the reference bit for bit is
        // REGULAR.
        fov.horizontal == mainFov.horizontal && fov.vertical == mainFov.vertical -> MappingCameraType.REGULAR
        // Both axes must be wider (or, below, both narrower); a lens wider horizontally but
        // narrower vertically falls through to REGULAR.
        fov.horizontal > mainFov.horizontal && fov.vertical > mainFov.vertical -> MappingCameraType.ULTRA_WIDE
        fov.horizontal < mainFov.horizontal && fov.vertical < mainFov.vertical -> MappingCameraType.TELEPHOTO
        else -> MappingCameraType.REGULAR
    }

    private fun mainShooterFieldOfView(): FieldOfView? {
        // The reference is the first back-facing id in `cameraIdList` order.
        val referenceCameraCharacteristics = cameraManager.cameraIdList.firstNotNullOfOrNull {
            cameraManager.getCameraCharacteristics(it).takeIf { it.isBackCamera }
        } ?: return null

        return calculateFieldOfView(referenceCameraCharacteristics)
    }

    private fun calculateFieldOfView(
        characteristics: CameraCharacteristics
    ): FieldOfView? {
        // Takes the first non-zero focal length in millimetres and returns null if the array is
        // absent or all zero, so the division below never divides by zero.
        val focalLength =
            characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                ?.takeIf { it.isNotEmpty() }
                ?.firstOrNull { it != 0f }
                ?: return null

        val sensorSize =
            characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: return null

        // Pinhole model giving radians: a 6.4 mm wide sensor with a 4.0 mm focal length gives
        // 2·atan(0.8) ≈ 1.349 rad, about 77°.
        val fovX = 2 * atan(sensorSize.width / (2 * focalLength))
        val fovY = 2 * atan(sensorSize.height / (2 * focalLength))

        return FieldOfView(fovX, fovY)
    }

}

/**
 * A missing LENS_FACING value is null, which is not equal to LENS_FACING_BACK, so the camera
 * counts as not back-facing.
 */
private val CameraCharacteristics.isBackCamera: Boolean
    get() = get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
