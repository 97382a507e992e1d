/*
 * Drives a legacy android.hardware.Camera behind CameraWrapper. The camera is opened when the
 * wrapper is built. setup() sets the display rotation and adds a CameraPreview to root; after that
 * each preview frame is stored in data and may be passed to the listener. takePicture() makes no
 * real capture: it rotates the latest stored frame and writes it as a JPEG to previewFilePath, so
 * it needs setup() and at least one frame first. Focus and exposure methods read
 * Camera.Parameters, change them and write them back. saveInitialParams() takes a snapshot that
 * reset() and restartCamera() later reapply.
 */
package com.dorvonix.camera.wrapper.camera1

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.hardware.Camera
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorvonix.camera.wrapper.CameraWrapper
import com.dorvonix.util.TLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.tan

class Camera1Wrapper(val root: ViewGroup) : CameraWrapper() {

    override var previewWidth: Int = 0
    override var previewHeight: Int = 0

    /**
     * Camera.open() with no id can return null, so every later use goes through ?. calls.
     */
    var camera: Camera? = Camera.open()
    /**
     * Latest preview frame, replaced on each preview event; while it is null takePicture returns
     * early.
     */
    var data: YuvImage? = null
    private var initialParams: Camera.Parameters? = null

    /**
     * Clockwise degrees set by setCameraDisplayOrientation, used for both the on-screen preview
     * and the saved picture.
     */
    var rotationDegrees = 0

    override val previewFilePath get() = "${root.context.cacheDir}${File.separator}preview.jpg"

    /**
     * The try turns a failing parameters read into null, so saveInitialParams can skip it.
     */
    private fun getCameraParameters(): Camera.Parameters? {
        return try {
            camera?.parameters
        } catch (e: Throwable){
            null
        }
    }

    /**
     * Null area lists hand focus and metering areas back to the driver; the change only takes
     * effect once written back to camera.parameters.
     */
    private fun clearFocusingAreas(camera: Camera) {
        val cameraParameters = camera.parameters
        cameraParameters.setMeteringAreas(null)
        cameraParameters.setFocusAreas(null)
        camera.parameters = cameraParameters
    }

    override fun setup(activity: AppCompatActivity) {
        setCameraDisplayOrientation(activity, 0, camera)

        val preview = CameraPreview(root.context, camera)
        root.addView(preview)

        preview.setOnPreviewEvent {
            data = it
            // Frames go to the listener only while pairing and only when the listener asks for a
            // shot.
            if (isPairing && listener.isToShotImage()) {
                listener.onImageShot(it)
            }
        }
    }

    private fun setCameraDisplayOrientation(activity: AppCompatActivity, cameraId: Int, camera: Camera?) {
        val info = Camera.CameraInfo()
        android.hardware.Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay.rotation
        var degrees = 0

        when (rotation) {
            android.view.Surface.ROTATION_0 -> degrees = 0
            android.view.Surface.ROTATION_90 -> degrees = 90
            android.view.Surface.ROTATION_180 -> degrees = 180
            android.view.Surface.ROTATION_270 -> degrees = 270
        }

        var result: Int
        // Front example: orientation 270, display at 0 gives (270+0)%360=270, then
        // (360-270)%360=90, the extra step undoing the front camera's mirroring; back example:
        // orientation 90, display at 90 gives (90-90+360)%360=0.
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360
            result = (360 - result) % 360
        } else {
            result = (info.orientation - degrees + 360) % 360
        }

        rotationDegrees = result
        camera?.setDisplayOrientation(result)
    }

    override fun takePicture(takePictureCallback: (Boolean) -> Unit) {
       try {
           val data = this.data ?: return
           val camera = this.camera ?: return
           val params = camera.parameters ?: return

            val matrix = Matrix()
            matrix.postRotate(rotationDegrees.toFloat())
            val size = params.previewSize
            // previewWidth and previewHeight stay 0 until the first takePicture call sets them.
            previewWidth = size.width
            previewHeight = size.height
            val out = ByteArrayOutputStream()
            TLog.log(this, "foto width:$previewWidth height:$previewHeight")
            // The YUV frame is turned into JPEG bytes and decoded to a Bitmap because a Bitmap can
            // be rotated with a Matrix; quality 100 keeps the loss to the final save.
            data.compressToJpeg(Rect(0, 0, data.width, data.height), 100, out)
            val imageBytes = out.toByteArray()
            val sourceBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

            // With 90 or 270 degrees the saved image has its width and height swapped.
            val rotatedBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.width, sourceBitmap.height, matrix, true)
            FileOutputStream(previewFilePath).use { fos ->
                rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
                rotatedBitmap.recycle()
            TLog.log(this, "take picture completed successfully")
            takePictureCallback.invoke(true)
       } catch (e: Throwable){
           TLog.log(this, "take picture error ${e.message}", Exception(e.message, e))
           takePictureCallback.invoke(false)
       }
    }

    override fun lockAutoExposure(){
        try{
            camera?.parameters?.let { params ->
                params.setExposureCompensation(params.exposureCompensation)
                params.autoExposureLock = true
                camera?.parameters = params
            }
        }catch (e: Throwable){

        }
    }

    override fun unlockExposure(){
        try{
            camera?.parameters?.let { params ->
                params.autoExposureLock = false
                camera?.parameters = params
            }
        }catch (e: Throwable){

        }
    }

    override fun enableAutoFocus(){
        try{
            val params = camera?.parameters
            if(params!=null){
                camera?.let { camera -> clearFocusingAreas(camera) }
                camera?.cancelAutoFocus()
                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                camera?.parameters = params
            }
        }catch (e: Throwable){

        }
    }

    override fun lockAutoFocus(callback: ((Boolean) -> Unit)?) {
        // The snapshot is taken before focus changes, so reset() can bring back the pre-lock
        // settings.
        saveInitialParams()
        blockAutofocus(camera)
        // The callback always gets true, even when blockAutofocus caught an error.
        callback?.invoke(true)
    }

    override fun setAutoExposureModeCenterWeighted() {
        val params = camera?.parameters
        if (params != null) {
            // These are vendor keys; the mode is only written when the list of supported values
            // has "center-weighted" and it is not already active.
            val currentExposureMode = params["auto-exposure"]
            val supportedModes = params["auto-exposure-values"]?.split(",")
            if (supportedModes != null && supportedModes.contains("center-weighted") && currentExposureMode != "center-weighted") {
                params["auto-exposure"] = "center-weighted"
                camera?.parameters = params
            }
        }
    }

    fun blockAutofocus(camera: Camera?) {
        try {
            camera?.cancelAutoFocus()
            val params = camera?.parameters
            params?.focusMode = android.hardware.Camera.Parameters.FOCUS_MODE_AUTO
            camera?.parameters = params
            // One autoFocus pass in FOCUS_MODE_AUTO sets the lens, which then stays put, holding
            // focus.
            camera?.autoFocus(null)
        } catch (e: Throwable) {
            TLog.log(camera, "blockAutofocus()", e)
        }
    }

    fun saveInitialParams() {
        val params = getCameraParameters()
        // If the read fails, the earlier snapshot is kept.
        if (params != null) initialParams = params
    }

    fun reset(){
        if(initialParams!=null){
            camera?.parameters = initialParams
        }
    }

    override fun getFieldOfView(isPortrait: Boolean): Double {
        val result: Float? = if(isPortrait){
            // Portrait pairs the horizontal angle with previewSize.width in getFocalLength;
            // landscape pairs vertical with height.
            camera?.parameters?.horizontalViewAngle
        } else{
            camera?.parameters?.verticalViewAngle
        }

        return result?.toDouble() ?: 0.0
    }

    override fun getFocalLength(isPortrait: Boolean): Float {
        val fov = getFieldOfView(isPortrait)
        val size = camera?.parameters?.previewSize
        val dimension: Int? = if(isPortrait){
            size?.width
        }else{
            size?.height
        }
        // focal length in pixels: half the image size over tan of half the field of view
        val focalLengthPx = ((dimension ?: 0) * 0.5) / tan(0.5* fov * Math.PI/180)
        // Example: width 1920 and a 60 degree field of view give 960 / tan(30°) ≈ 1663 px; a
        // missing preview size counts as 0.
        return focalLengthPx.toFloat()
    }

    override fun restartCamera() {
        reset()
    }

    override fun stop(release: Boolean) {
        stop(camera, release)
    }

    override fun getIso() : Int {
        // A missing "cur-iso" value gives 0; a value that is not a number makes toInt throw
        // NumberFormatException.
        val isoString = camera?.parameters?.get("cur-iso") ?: "0"
        return isoString.toInt()
    }

    fun stop(camera: Camera?, release: Boolean = true) {
        camera?.stopPreview()
        if(release) camera?.release()
    }
}
