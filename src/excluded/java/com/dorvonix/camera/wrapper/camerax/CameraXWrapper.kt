/*
 * Puts a back-camera CameraX preview into root and binds it, with a frame analysis stream, to the
 * activity's lifecycle. Exposure and focus are metered over four points boxed around the screen
 * center. setup must run before getMeteringPoint, lockExposure or lockAutoFocus, because it
 * records the screen size. camera stays null until the provider future completes on the main
 * thread, so the focus and exposure calls do nothing before then. The analyzer hands frames to
 * listener as YUV images only while isPairing is set and listener.isToShotImage() returns true.
 */
package com.dorvonix.camera.wrapper.camerax

import android.util.Size
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.dorvonix.camera.wrapper.CameraWrapper
import com.dorvonix.extension.toYuvImage
import java.util.concurrent.Executors

class CameraXWrapper(val root: ViewGroup) : CameraWrapper() {
    // Size of the root view, used to place the metering points
    lateinit var screen: Size

    override var previewWidth: Int = 0
    override var previewHeight: Int = 0

    override fun getFieldOfView(isPortrait: Boolean): Double {
        return 0.0
    }

    override fun enableAutoFocus() {

    }

    override fun getFocalLength(isPortrait: Boolean): Float {
        return 0f
    }

    override fun getIso(): Int {
        return 0
    }

    /**
     * Set only by setup's provider listener; every camera control call goes through it
     * null-safely.
     */
    var camera: Camera? = null

    // Single background thread shared by all focus result listeners
    private val focusExecutor = Executors.newSingleThreadExecutor()

    override val previewFilePath: String get() {
        return ""
    }

    /**
     * STRATEGY_BLOCK_PRODUCER with depth 10 makes the camera wait once ten images are unclosed.
     * The analyzer runs on its own single-thread executor, created anew on each call.
     */
    private fun buildImageAnalysisUseCase(): ImageAnalysis {
        val builder = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_BLOCK_PRODUCER)
            .setImageQueueDepth(10)

        val this2 = builder.build()
        this2.setAnalyzer(Executors.newSingleThreadExecutor(), ImageAnalysis.Analyzer {
            if (isPairing && listener.isToShotImage()) {
                listener.onImageShot(it.toYuvImage())
            }
            // Closing every image, whether forwarded or not, returns its buffer to the queue; a
            // missed close would count toward the ten-image limit and stall frame delivery.
            it.close()
        })
        return this2
    }

    override fun lockAutoExposure() {

    }

    /**
     * Cancels any running focus or metering action, then starts an auto-exposure-only action on
     * the four center points. Its result is not observed.
     */
    fun lockExposure() {
        camera?.cameraControl?.cancelFocusAndMetering()
        val point = getMeteringPoint()
        val factory = FocusMeteringAction.Builder(
            point.first.first,
            FocusMeteringAction.FLAG_AE
        ).addPoint(point.first.second, FocusMeteringAction.FLAG_AE)
            .addPoint(point.second.first, FocusMeteringAction.FLAG_AE)
            .addPoint(point.second.second, FocusMeteringAction.FLAG_AE)
            .build()
        camera?.cameraControl?.startFocusAndMetering(factory)
    }

    override fun setAutoExposureModeCenterWeighted() {

    }

    /**
     * Same four points as lockExposure but flagged for autofocus. The result is reported through
     * callback on focusExecutor, not on the main thread, and callback is never called while camera
     * is null.
     */
    override fun lockAutoFocus(callback: ((Boolean) -> Unit)?) {
        camera?.cameraControl?.cancelFocusAndMetering()
        val point = getMeteringPoint()
        val factory = FocusMeteringAction.Builder(
            point.first.first,
            FocusMeteringAction.FLAG_AF
        ).addPoint(point.first.second, FocusMeteringAction.FLAG_AF)
            .addPoint(point.second.first, FocusMeteringAction.FLAG_AF)
            .addPoint(point.second.second, FocusMeteringAction.FLAG_AF)
            .build()
        camera?.cameraControl?.let {
            val future = it.startFocusAndMetering(factory)
            future?.addListener(
                {
                    // get() throws if the action failed or was cancelled, for example by a later
                    // call's cancelFocusAndMetering; that becomes null here.
                    val result = try {
                        future.get()
                    } catch (e: Exception) {
                        null
                    }
                    // A null result or an unsuccessful focus both report false.
                    callback?.invoke(result?.isFocusSuccessful == true)
                },
                focusExecutor
            )
        }
    }

    /**
     * Builds the corners of a box whose sides are one eighth of the screen width and height,
     * centered on the screen. Each factory maps screen pixels to normalized metering coordinates.
     */
    fun getMeteringPoint(): Pair<Pair<MeteringPoint, MeteringPoint>, Pair<MeteringPoint, MeteringPoint>> {
        val width = screen.width.toFloat()
        val height = screen.height.toFloat()
        // Half-sizes of the box, e.g. a 1080x1920 screen gives 67.5 and 120, so x is 472.5 or
        // 607.5 and y is 840 or 1080.
        val sixteenNineAF = width / 16
        val nineDiesAF = height / 16

        val centerX = width / 2
        val centerY = height / 2
        val width1 = centerX - sixteenNineAF
        val width2 = centerX + sixteenNineAF
        val height1 = centerY - nineDiesAF
        val height2 = centerY + nineDiesAF
        val manipulateLookPointTL =
            SurfaceOrientedMeteringPointFactory(width, height).createPoint(
                width1.toFloat(),
                height1.toFloat()
            )
        val manipulatePointBL = SurfaceOrientedMeteringPointFactory(width, height).createPoint(
            width1.toFloat(), height2.toFloat()
        )
        val manipulateLookPointTR =
            SurfaceOrientedMeteringPointFactory(width, height).createPoint(
                width2.toFloat(),
                height1.toFloat()
            )
        val manipulatePointBR = SurfaceOrientedMeteringPointFactory(width, height).createPoint(
            width2.toFloat(), height2.toFloat()
        )

        // First pair is the left column (top, bottom), second pair the right column (top, bottom);
        // both lock methods use all four.
        return Pair(
            Pair(manipulateLookPointTL, manipulatePointBL),
            Pair(manipulateLookPointTR, manipulatePointBR)
        )
    }

    override fun restartCamera() {
    }

    override fun takePicture(takePictureCallback: (Boolean) -> Unit) {

    }


    /**
     * The camera is bound on the main executor once ProcessCameraProvider is ready, so camera is
     * still null when this returns.
     */
    override fun setup(activity: AppCompatActivity) {
        // Read at call time, so root must already be laid out; otherwise width and height are 0.
        screen = Size(root.width, root.height)
        val future = ProcessCameraProvider.getInstance(activity)
        future.addListener(
            {
                val preview: Preview = Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .build()
                // Any earlier child is dropped so the preview is the only view in root.
                root.removeAllViews()
                val view = PreviewView(root.context)
                root.addView(view, 0)
                preview.setPreviewSurfaceProvider(view.previewSurfaceProvider)

                val cameraSelector: CameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                // Does not block, since this listener runs only after the future has completed.
                val cameraProvider: ProcessCameraProvider = future.get()
                camera = cameraProvider.bindToLifecycle(
                    activity,
                    cameraSelector,
                    preview,
                    buildImageAnalysisUseCase()
                )
                // Exposure is metered once right after binding, while camera is set.
                lockExposure()
            },
            ContextCompat.getMainExecutor(activity)
        )
    }

    override fun unlockExposure() {

    }

    override fun stop(release: Boolean) {

    }
}
