package com.android.app.datasource

import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.Size
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.getFrames
import com.android.app.ui.ext.loadDrawableFromStorage
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.entities.CompiledEffectDbModel
import java.io.File
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

// This excerpt shows the final part of CompileDataSourceImpl: the GIF preview compile path,
// the save helper for compiled effects, and the companion and parameter holder used by the class.
// Members used here that are declared in other parts of the class:
//   private fun getLayoutAspectForGifPreview(isLinear: Boolean): Double
//   private fun processBytes(byteArray: ByteArray, ledProfile: Led.Profile): ByteArray
//   private suspend fun savePreviewEffect(compiledEffect: CompiledEffectDbModel, frames: ByteArray, ledProfile: Led.Profile): String
//   fun ByteArray.getFrameCount(ledProfile: Led.Profile, numberOfLeds: Int): Int
//   compileGifEngine (declared elsewhere, called by name only)
@Singleton
class CompileDataSourceImpl(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val layoutDataSource: LayoutDataSource,
    private val effectSettingsMapper: EffectSettingsMapper,
) : CompileDataSource {

    /**
     * Writes the frames file before inserting the row, so a failed write leaves no row behind.
     * Returns the effect's uuid, which is also the file name.
     */
    private suspend fun saveEffectToDb(
        compiledEffect: CompiledEffectDbModel,
        frames: ByteArray?,
        dstFolder: String
    ): String {
        // writeBytes yields Unit, so the elvis branch fires only when frames is null, and then
        // nothing is written or inserted.
        frames?.let {
            val file = File(dstFolder, compiledEffect.uuid)
            file.writeBytes(it)
        } ?: throw IllegalArgumentException("Error saving effect to db")
        compiledEffectDao.insertCompiledEffect(compiledEffect)
        return compiledEffect.uuid
    }

    /**
     * Yields null for a blank filename, a GIF with no frames, or any thrown failure; otherwise
     * yields the result of savePreviewEffect.
     */
    private suspend fun compileGifPreviewFromAssets(
        currentDevice: DorvonixDeviceEntity,
        gifFilename: String?,
        effectUUID: String,
        previewSize: Int,
        previewShape: PreviewShapeEntity,
        gammaCorrection: Double?,
        fps: Double,
        isPixelArt: Boolean,
        effectSettings: List<EffectSettingEntity>
    ): String? {
        if (gifFilename.isNullOrBlank()) return null
        return try {
            Timber.tag(TAG).d("compileGifPreviewFromAssets: $effectUUID is valid w/ $gifFilename")
            val previewLayout = layoutDataSource.getPreviewLayout(previewShape, previewSize)
            val isLinear = previewShape == PreviewShapeEntity.Linear
            val previewLayoutUUID = previewLayout.uuid

            Timber.tag(TAG).d(
                "compileGifPreviewFromAssets: previewSize: $previewSize, previewShape: $previewShape, layout: $previewLayoutUUID"
            )

            val ledProfile = currentDevice.ledProfile

            Timber.tag(TAG).d("compileGifPreviewFromAssets: gifSource:$gifFilename")
            val gifPath = "$FILE_ANDROID_ASSET$GIF_ASSETS_PATH/$gifFilename"
            // Suspends until the loader passes back a drawable; this code sets no timeout, and
            // resuming twice would throw IllegalStateException.
            val bitmapDrawable = suspendCoroutine<Drawable> {
                context.loadDrawableFromStorage(gifPath, { drawable -> it.resume(drawable) })
            }

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got Drawable")

            val frames = bitmapDrawable.getFrames()

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got Frames > size:" + frames.size)

            // An empty frame list is logged and ends the compile with null instead of reaching the
            // engine.
            if (frames.isEmpty()) {
                val exception =
                    java.lang.IllegalStateException("frames for effect $effectUUID not found")
                Timber.tag(TAG).e(exception)
                return null
            }

            // A linear preview is one row high: previewSize 20 gives 20x1, other shapes give
            // 20x20. A null buffer throws and is turned into null by the catch below.
            val buffer = compileGifEngine(
                frames = frames,
                layoutCoords = previewLayout.coords,
                bytesPerLed = ledProfile.bytesPerLed,
                maxLeds = null,
                modeType = EffectModeType.getForEffectPreview(isPixelArt),
                previewSize = EffectSizeEntity(
                    previewSize,
                    if (isLinear) 1 else previewSize
                ),
                aspect = getLayoutAspectForGifPreview(isLinear),
                isPreview = true,
                gammaCorrection
            ) ?: throw java.lang.IllegalStateException("Error with buffer")

            Timber.tag(TAG).d("compileGifPreviewFromAssets: got buffer > ${buffer.size}")

            val compiledBytes = processBytes(buffer, ledProfile)
            // The frame count comes from the raw engine buffer and the device's LED count, not
            // from the processed bytes.
            val framesCount: Int = buffer.getFrameCount(
                ledProfile = ledProfile,
                numberOfLeds = currentDevice.numberOfLeds
            )

            Timber.tag(TAG).d(
                "compileGifPreviewFromAssets: saving new preview effect"
            )
            val settingsHash = effectSettingsMapper.toSettingsHash(effectSettings)

            val newEffect = CompiledEffectDbModel(
                sourceId = effectUUID,
                deviceType = ledProfile.value,
                fps = fps,
                previewLayoutId = previewLayoutUUID,
                settingsHash = settingsHash,
                framesCount = framesCount
            )

            savePreviewEffect(
                compiledEffect = newEffect,
                frames = compiledBytes,
                ledProfile = ledProfile,
            )
        } catch (throwable: Throwable) {
            // Every failure in the block ends here, so callers get null rather than an exception.
            Timber.tag(TAG).e(throwable)
            null
        }
    }

    private data class CompileAutoModeParams(
        val imgOrigin: Point,
        val layoutOrigin: PointF,
        val newImageSize: Size,
        val newMinSize: EffectSizeEntity
    )

    companion object {
        private const val TAG = "CompileDS"

        private const val FILE_ANDROID_ASSET = "file:///android_asset/"
        private const val GIF_ASSETS_PATH = "preview_effects_gif"
    }
}
