/*
 * Shows a Fotoapparat CameraView in root on the back lens and remembers the latest preview frame.
 * takePicture saves that frame as a rotated JPEG in the cache directory. Focus, exposure, ISO,
 * focal length and field of view are delegated to fotoapparat, so setup must run first or the
 * lateinit property throws. Frames are also forwarded to listener as YUV images while isPairing is
 * set and listener.isToShotImage() returns true.
 */
package com.dorvonix.camera.wrapper.fotoapparat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dorvonix.camera.wrapper.CameraWrapper
import com.dorvonix.extension.doAsync
import com.dorvonix.extension.toYuvImage
import com.dorvonix.util.TLog
import io.fotoapparat.Fotoapparat
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.fotoapparat.preview.FrameProcessor
import io.fotoapparat.result.FocusResult
import io.fotoapparat.result.WhenDoneListener
import io.fotoapparat.selector.back
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.view.CameraView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import timber.log.Timber

class FotoApparatWrapper(val root: ViewGroup) : CameraWrapper() {

    lateinit var fotoapparat: Fotoapparat
    /**
     * Most recent preview frame, overwritten by the frame processor and cleared by lockAutoFocus;
     * takePicture reads it.
     */
    var data : Frame? = null

    override fun enableAutoFocus() {
        fotoapparat.enableAutoFocus()
    }

    override fun getFocalLength(isPortrait: Boolean): Float {
        return fotoapparat.getFocalLenght(isPortrait).toFloat()
    }

    override fun getFieldOfView(isPortrait: Boolean): Double {
        return fotoapparat.getFieldOfView(isPortrait)
    }

    override fun getIso(): Int {
        return fotoapparat.getIso()
    }

    /**
     * Runs for every preview frame. Storing the frame first means takePicture sees it even when it
     * is not forwarded.
     */
    private fun getFrameProcessor(): FrameProcessor {
        val this2 = object : FrameProcessor {
            override fun process(frame: Frame) {
                data = frame
                if (isPairing && listener.isToShotImage()) {
                    this@FotoApparatWrapper.listener.onImageShot(frame.toYuvImage())
                }
            }
        }
        return this2
    }

    /**
     * Fixed name in the cache directory, so each takePicture overwrites the previous image.
     */
    override val previewFilePath: String get() {
        return "${root.context.cacheDir}" + File.separator + "preview.jpg"
    }

    /**
     * Any exception from the camera is dropped, so the caller never sees a failure.
     */
    override fun lockAutoExposure() {
        try {
            fotoapparat.lockAutoExposure()
        } catch (e: java.lang.Exception) {

        }
    }

    override fun setAutoExposureModeCenterWeighted() {
        fotoapparat.setAutoExposureModeCenterWeighted()
    }

    /**
     * Saving initial parameters is attempted first; a failure there is only logged and focusing
     * still proceeds.
     */
    override fun lockAutoFocus(callback: ((Boolean) -> Unit)?) {
        try {
            fotoapparat.saveInitialParams()
        } catch (e: Throwable) {
            Timber.e("error saving initial params")
        }
        // Discards the pre-focus frame; the next processed frame refills it.
        data = null
        fotoapparat.focus().whenDone(object : WhenDoneListener<FocusResult> {
            override fun whenDone(it: FocusResult?) {
                // Only a FocusResult.Focused result counts as success; null or any other result
                // reports false.
                callback?.invoke(it is FocusResult.Focused)
            }
        })
    }

    override fun restartCamera() {
        fotoapparat.reset()
    }

    override fun setup(activity: AppCompatActivity) {
        val cameraView = CameraView(activity)
        root.removeAllViews()
        root.addView(cameraView)
        // For photos, picks the first offered resolution whose aspect ratio exactly equals 1:2,
        // 2:1, 9:16 or 16:9, so list order decides between matches; with none, it falls back to
        // the highest resolution. The choice is logged with the full set.
        fotoapparat = Fotoapparat
            .with(activity)
            .into(cameraView)
            .lensPosition(back())
            .photoResolution { set: Iterable<Resolution> ->
                (set.firstOrNull { it.aspectRatio == 0.5f || it.aspectRatio == 2f || it.aspectRatio == 9f / 16 || it.aspectRatio == 16f/9 }
                    ?: highestResolution().invoke(set)).also {
                        TLog.log(
                            set,
                            "foto resolution width: ${it?.width} height:${it?.height}"
                        )
                    }
            }
            .frameProcessor(getFrameProcessor())
            .build()
        fotoapparat.start()
    }

    override var previewWidth: Int = 0
    override var previewHeight: Int = 0

    /**
     * Runs on a background thread via doAsync. The frame is compressed to JPEG, decoded, rotated
     * and written to previewFilePath. If data is null, nothing is written and the callback is not
     * called.
     */
    override fun takePicture(takePictureCallback: (Boolean) -> Unit) {
        doAsync {
            try {
                // it holds one frame for the whole block, even if the frame processor replaces
                // data meanwhile.
                data?.also {

                    val matrix = Matrix()
                    // Undoes the frame's rotation, e.g. a 1920x1080 frame with rotation 90 is
                    // turned by -90 into a 1080x1920 bitmap.
                    matrix.postRotate(-it.rotation.toFloat())

                    val out = ByteArrayOutputStream()
                    // Records the unrotated frame size, which is also the crop rectangle passed to
                    // compressToJpeg.
                    previewWidth = it.size.width
                    previewHeight = it.size.height

                    TLog.log(
                        this@FotoApparatWrapper,
                        "foto width:" + previewWidth + " height:" + previewHeight
                    )
                    it.toYuvImage().compressToJpeg(Rect(0, 0, previewWidth, previewHeight), 100, out)

                    val bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.toByteArray().size)

                    val rotatedBitmap = Bitmap.createBitmap(
                        bitmap,
                        0,
                        0,
                        bitmap.width,
                        bitmap.height,
                        matrix,
                        true
                    )
                    // use closes the file stream even if compressing throws; the bitmap is
                    // recycled only after a successful write.
                    FileOutputStream(previewFilePath).use { outImage ->
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outImage)
                    }
                    rotatedBitmap.recycle()
                    TLog.log(this@FotoApparatWrapper, "take picture completed successfully")
                    takePictureCallback(true)
                }
            } catch (t: Throwable) {
                // Any failure in conversion, decoding or writing is logged with its cause and
                // reported as false.
                TLog.log(
                    this@FotoApparatWrapper,
                    "take picture error " + t.message,
                    Exception(t.message, t)
                )
                takePictureCallback(false)
            }
        }
    }

    override fun unlockExposure() {
        fotoapparat.unlockAutoExposure()
    }

    override fun stop(release: Boolean) {
        fotoapparat.stop()
    }
}
