package com.android.app.datasource

import android.content.Context
import android.graphics.drawable.Drawable
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSizeEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.ext.toFps
import com.android.app.ui.ext.frames
import com.android.app.ui.ext.loadDrawableFromStorage
import com.dorvonix.database.entities.CompiledEffectDbModel
import java.io.File
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val coordinateMapper: CoordinateMapper,
    private val effectMapper: EffectMapper,
) : CompileDataSource {

    companion object

    /**
     * Throws if the effect entity, its source or the source file is missing, or if no preview uuid
     * is produced; a failed layout compile does not fail the call.
     */
    override suspend fun compileLocalMediaEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        useLayout: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileLocalMediaEffect: ${effect.effectName}")
        val effectName = effect.effectName
        // Stays "" when useLayout is false, which yields isMapped = false and an empty effectName.
        var drawableFilePath: String? = ""

        val effectEntity = fileDataSource.getEffectEntity(device, effect)
            ?: throw IllegalStateException("EffectEntity for effect $effectName not found")

        val src = effectEntity.source
            ?: throw IllegalStateException("source for effect $effectName not found")
        val folder = fileDataSource.createFolderLocalMediaEffects(true)
        val file = File(folder, src)

        if (!file.exists()) {
            throw IllegalStateException("Source file does not exist")
        }

        // Suspends until the loader's callback delivers the drawable; the callback must resume
        // exactly once, since a second resume throws IllegalStateException.
        val drawable = suspendCoroutine<Drawable> { cont ->
            context.loadDrawableFromStorage(
                file.path,
                { loaded -> cont.resume(loaded) }
            )
        }
        val frames = drawable.frames

        // Compile for Layout and Mapping
        if (useLayout) {
            // Any failure while fetching the layout, compiling or saving is only logged and leaves
            // drawableFilePath null, so the preview below still compiles and the result reports
            // isMapped = false.
            runCatching {
                // Lấy layout
                val getLayoutResult = layoutDataSource.getLayout(device)
                val size = getLayoutResult.run {
                    // A column/row size is given only for pixel-art layouts; other layouts compile
                    // with a null size.
                    if (isPixelArt) {
                        EffectSizeEntity(columnCount, rowCount)
                    } else null
                }

                val movieData = compileLocalMediaEffectInternal(
                    device,
                    effectEntity,
                    frames,
                    size,
                    getLayoutResult.aspectXY,
                    getLayoutResult.uuid,
                    getLayoutResult.coordinates,
                    EffectModeType.getOrDefault(
                        modeTypeValue = effectEntity.modeType,
                        isPixelArt = getLayoutResult.isPixelArt,
                        isMappingPixelEffect = effectEntity.isPixelArt
                    ),
                    false,
                )

                //save effect to db
                val model = CompiledEffectDbModel(
                    effectUniqueId = effectEntity.uniqueId,

                    effectConfig = device.ledProfile.value,
                    effectDisplayName = effectEntity.fps ?: effectEntity.frameInterval?.coerceAtMost(
                        1.0
                    )?.toFps(),
                    effectOriginalName = getLayoutResult.uuid,

                    frameCount = if (movieData != null) {
                        // The frame count is 0 when compiling produced no movie data.
                        movieData.getFrameCount(
                            device.ledProfile,
                            device.numberOfLeds
                        )
                    } else 0,
                )

                saveEffectToDb(model, movieData)
            }.onSuccess {
                drawableFilePath = it
            }.onFailure {
                Timber.tag("CompileDS").e(it)
                drawableFilePath = null
            }
        }

        // Compile for Previews
        val previewUuid = compilePreviewForLocalMedia(
            device = device,
            entity = effectEntity,
            frames = frames
        )

        // Bitmaps are freed only after both the mapped and preview compiles have read them; frames
        // must not be used past this point.
        frames.forEach { if (it.bitmap.isRecycled.not()) it.bitmap.recycle() }
        // Checked after recycling so the bitmaps are released even when this throws.
        requireNotNull(previewUuid) { "Cannot find preview uuid for $effect" }
        return CacheEffectEntity(
            isAvailable = true,
            isMapped = drawableFilePath.isNullOrBlank().not(),
            previewUuid = previewUuid,
            effectName = drawableFilePath ?: ""
        )
    }

    override suspend fun compileMappingPreviewScript(
        device: DorvonixDeviceEntity,
        coords: String
    ): Pair<Double?, ByteArray> {
        val configScript = fileDataSource.loadConfigScriptFromAsset()
        val entity = effectMapper.toEntity(configScript)
            ?: error("Error parsing config script")

        val source = entity.source ?: ""

        val settings = getSettings(entity.settings, device.ledProfile)

        val list = coordinateMapper.fromJson(coords)
        val effectParameter = CompileEffectParametersEntity(
            source = source,
            settings = settings,
            coordinates = list
        )
        val animation = scriptHelper.loadAnimationScript(
            effectParameter,
            device
        ) ?: error("Cannot Load Animation")

        // Pairs the frame interval with the movie bytes, which are empty when the animation has no
        // frames.
        return animation.frameInterval to (
                animation.listFrame?.toMovieByteArray(device.ledProfile) ?: byteArrayOf()
                )
    }

}
