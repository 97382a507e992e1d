/*
 * Handles one camera frame during real-time 2D mapping. The first frame is also saved as the
 * preview file, and every frame is pushed to the mapping manager, whose reply chooses between
 * requesting the next frame and finishing with the result.
 */
package com.android.app.ui.view.mapping

import android.util.Size
import androidx.camera.core.ImageProxy
import com.android.app.ui.ext.saveToFile
import com.dorvonix.models.RetryModel
import java.io.File
import timber.log.Timber

private suspend fun sendImageFrame(
    proxy: ImageProxy,
    model: MappingViewModel,
) {
    // Any exception, including a missing image, is logged and reported as RetryModel(false)
    // instead of propagating.
    runCatching {
        val image = proxy.image ?: throw IllegalStateException("Image is null.")
        Timber.tag("MappingVM").i(
            "sendImageFrame/${model.mapping2dRTFrameCount}: width=${image.width}, height=${image.height}"
        )
        if (model.mapping2dRTFrameCount == 0) {
            image.saveToFile(model.context, File(model.previewFilePath))
        }
        val notLastFrame = model.mappingManager.pushImage(image)
        if (notLastFrame) {
            model.refreshOptionsMenuLiveData.postValue(true)
            model.mapping2dRTFrameCount += 1
            model.renderNextRTFrame()
        } else {
            // The processing flag is cleared before the final result is built.
            model.isMapping2dProcessing = false
            val imageSize = Size(image.width, image.height)
            model.elaborateAndSendMappingResult(imageSize)
        }
    }.onFailure { ex ->
        Timber.tag("MappingVM").e(ex, "pushImage failed")
        model.retryLiveData.postValue(RetryModel(false))
    }
    // Runs after both success and failure, releasing the frame so the camera can deliver more.
    proxy.close()
}
