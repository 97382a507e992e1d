/*
 * Defines a common camera interface and picks a concrete implementation for the device. initCamera
 * collects the back-facing camera ids and reads the hardware level of the first one. It builds a
 * Camera2-based FotoApparatWrapper on API 24+ with non-legacy hardware, or a Camera1Wrapper
 * otherwise, then attaches the shot listener and calls setup. Subclasses supply the preview,
 * exposure, focus and capture operations. The base class adds pairing state and a reset sequence
 * that tolerates failing steps.
 */
package com.dorvonix.camera.wrapper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.YuvImage
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorvonix.camera.wrapper.camera1.Camera1Wrapper
import com.dorvonix.camera.wrapper.fotoapparat.FotoApparatWrapper
import com.dorvonix.util.TLog

abstract class CameraWrapper {
    var isPairing: Boolean = false
    var ISO: Int = 0
    var attitude: FloatArray? = null

    abstract fun setup(activity: AppCompatActivity)

    abstract var previewWidth: Int
    abstract var previewHeight: Int
    abstract val previewFilePath: String

    abstract fun restartCamera()
    abstract fun stop(release: Boolean = true)
    abstract fun enableAutoFocus()

    abstract fun setAutoExposureModeCenterWeighted()
    abstract fun lockAutoExposure()
    abstract fun unlockExposure()
    abstract fun lockAutoFocus(callback: ((Boolean) -> Unit)? = null)

    abstract fun takePicture(takePictureCallback: ((Boolean) -> Unit))

    abstract fun getIso(): Int
    abstract fun getFieldOfView(isPortrait: Boolean = true): Double
    abstract fun getFocalLength(isPortrait: Boolean = true): Float

    /**
     * Snapshots the current ISO and the given attitude array when pairing starts; stopPairing only
     * clears the flag and leaves these snapshots in place.
     */
    fun startPairing(attitude: FloatArray?) {
        isPairing = true
        ISO = getIso()
        this.attitude = attitude
    }

    fun stopPairing() {
        isPairing = false
    }

    /* Utils */
    lateinit var listener: OnImageShotListener

    private fun enableAutofocusSafe() {
        try {
            enableAutoFocus()
        } catch (e: Exception) {
        }
    }

    private fun setAutoExposureCenterWeightedSafe() {
        try {
            setAutoExposureModeCenterWeighted()
        } catch (e: Exception) {
        }
    }

    /**
     * Restarts the camera, then reapplies center-weighted exposure, unlocks exposure and
     * re-enables autofocus. Each step after the restart swallows exceptions, so one unsupported
     * mode does not skip the rest.
     */
    fun resetCamera() {
        restartCamera()
        setAutoExposureCenterWeightedSafe()
        unlockExposureSafe()
        enableAutofocusSafe()
    }

    private fun unlockExposureSafe() {
        try {
            unlockExposure()
        } catch (e: Exception) {
        }
    }

    /**
     * Callback target for captured frames, supplied by the caller of initCamera.
     */
    interface OnImageShotListener {
        fun onImageShot(yuvImage: YuvImage)
        fun isToShotImage(): Boolean
    }

    companion object {
        @SuppressLint("MissingPermission")
        @Throws(CameraAccessException::class)
        fun initCamera(
                root: ViewGroup,
                activity: AppCompatActivity,
                listener: OnImageShotListener
        ): CameraWrapper {
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val list = ArrayList<String>()
            // Only back-facing lenses are kept, and their ids stay in the order reported by the
            // camera service.
            for (cameraId in manager.cameraIdList) {
                val characteristics = manager.getCameraCharacteristics(cameraId)
                val cOrientation = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (cOrientation == CameraCharacteristics.LENS_FACING_BACK) {
                    list.add(cameraId)
                }
            }


            // The first back camera decides the implementation; with no back-facing camera,
            // first() throws NoSuchElementException.
            val compatibility = manager.getCameraCharacteristics(list.first())
            val hardwareLevel = compatibility.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)

            // Camera2 only for API 24+ and non-legacy hardware
            val cameraWrapper =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        // For example, an API 28 device reporting LEVEL_FULL takes this branch,
                        // while an API 28 device reporting LEGACY, or any device below API 24,
                        // falls back to Camera1.
                        TLog.log(this, "init preview with camera 2")
                        FotoApparatWrapper(root)
                    } else {
                        TLog.log(this, "init preview with camera 1")
                        Camera1Wrapper(root)
                    }

            // The listener is lateinit, so it is assigned before setup runs and before anything
            // can read it.
            cameraWrapper.listener = listener
            cameraWrapper.setup(activity)
            return cameraWrapper
        }
    }

}
