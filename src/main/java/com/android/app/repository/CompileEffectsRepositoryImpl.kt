/*
 * Routes effect compile, save and delete requests from callers to the compile, file, device, log
 * and effect data sources. Most methods pass their arguments straight through. The overload of
 * compileEffect that takes a layout does more: it picks a compiler by effect type, then reads the
 * compiled effect back from file to set its frame interval, and stores the updated effect on the
 * device. That overload, the settings overload of compileEffect and saveEditedEffect catch errors
 * and log them, while every other method lets exceptions reach the caller.
 */
package com.android.app.repository

import com.android.app.CompilationException
import com.android.app.datasource.CompileDataSource
import com.android.app.datasource.DeviceLocalDataSource
import com.android.app.datasource.EffectDataSource
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LogLocalDataSource
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.EditEffectModel
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.RawEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectTransformEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.android.app.ext.toFrameInterval
import java.io.FileNotFoundException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class keeps no mutable fields of its own, so all state lives in the injected data sources.
 * Log lines go to logLocalDataSource, except one debug line in compileEffect that goes to
 * logRepository.
 */
@Singleton
class CompileEffectsRepositoryImpl @Inject constructor(
    private val compileDataSource: CompileDataSource,
    private val fileDataSource: FileDataSource,
    private val logLocalDataSource: LogLocalDataSource,
    private val deviceLocalDataSource: DeviceLocalDataSource,
    private val logRepository: LogRepository,
    private val effectDataSource: EffectDataSource
) : CompileEffectsRepository {

    companion object {
        /**
         * Tag attached to every log line written by this repository.
         */
        private const val TAG = "CompileEffectsRepo"
    }

    /**
     * The data source takes the effect before the device, so the first two arguments are swapped
     * relative to this method's parameters.
     */
    override suspend fun compileCopyEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        effectName: String,
        fileName: String,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity {
        return compileDataSource.compileCopyEffect(
            effect,
            device,
            effectName,
            fileName,
            settings
        )
    }

    /**
     * Compilation failures never reach the caller as exceptions: the result is a pair whose second
     * element is null on success and a CompilationException on failure, so callers must check it.
     */
    override suspend fun compileEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        forceRecompile: Boolean
    ): Pair<CacheEffectEntity, Throwable?> =
        runCatching {
            // This `when` is used as an expression, so it must cover every Type value, and a new
            // type will not compile until it gets a branch.
            val cacheEffectEntity = when (effect.type) {
                GalleryEffectEntity.Type.JS -> compileDataSource.compileLocalEffect(
                    device,
                    layout,
                    effect,
                    forceRecompile
                )

                GalleryEffectEntity.Type.DOWNLOADED -> {
                    compileDataSource.compileDownloadedEffect(
                        device,
                        layout,
                        effect,
                        forceRecompile
                    )
                }

                GalleryEffectEntity.Type.CUSTOM -> {
                    compileDataSource.compileCustomEffect(
                        device,
                        layout,
                        effect,
                        forceRecompile
                    )
                }

                GalleryEffectEntity.Type.NATIVE_PREVIEW -> {
                    compileDataSource.compileNativeEffect(
                        device,
                        layout,
                        effect,
                        forceRecompile
                    )
                }

                // Local media is the only branch that compiles without the device layout.
                GalleryEffectEntity.Type.LOCAL_MEDIA -> {
                    compileDataSource.compileLocalMediaEffect(
                        device,
                        effect,
                        forceRecompile
                    )
                }
            }
            // The interpolated frameInterval is the value from before this compile, because the
            // reassignment below comes later.
            logLocalDataSource.tag(TAG)
                .d("compilation completed successfully for: ${effect.effectName}, compileUuid = ${effect.compiledUuid}, frameInterval = ${effect.frameInterval}")
            // A null parsedEffect skips both parsed values and falls through to the device's max
            // frame rate.
            val parsedEffect = fileDataSource.getEffectEntity(device, effect)
            logRepository.tag(TAG)
                .d("get effect from file: parsedEffect.frameInterval = ${parsedEffect?.frameInterval}, parsedEffect.fps = ${parsedEffect?.fps}, device.getMaxFrameRate() = ${device.maxFrameRate}")
            // Prefer the parsed frame interval, then the parsed fps, then the device's max frame rate
            effect.frameInterval =
                parsedEffect?.frameInterval
                    ?: parsedEffect?.fps.toFrameInterval()
                    ?: device.maxFrameRate.toFrameInterval()
                    ?: 0.0
            // The effect is stored only after the new frame interval is set. If parsing or this
            // update throws, getOrElse runs even though the compile itself already produced
            // cacheEffectEntity. For example, with a null parsed interval and an fps of 30, the
            // stored interval is whatever toFrameInterval gives for 30, and 0.0 is used only when
            // all three sources are null.
            deviceLocalDataSource.updateEffect(device, effect)
            cacheEffectEntity to null
        }.getOrElse {
            // The full stack trace is logged before the short failure message.
            logLocalDataSource.tag(TAG).e(it.stackTraceToString())
            logLocalDataSource.tag(TAG).d("compilation failed for: ${effect.effectName}")
            // On failure the effect's previously cached entity is returned in place of a new one.
            // The exception is named by the title, or by effectName when the title is null.
            effect.cachedEffectEntity to
                    CompilationException(
                        effect.title ?: effect.effectName, it.message, it
                    )
        }

    /**
     * Any error is logged and the input effect is returned unchanged, so the caller cannot tell a
     * failure from a no-op result except through the log.
     */
    override suspend fun compileEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        settings: List<EffectSettingEntity>
    ): GalleryEffectEntity {
        return try {
            // effect.effectName is passed as the name, unlike compileCopyEffect, which takes a
            // separate name from the caller.
            compileDataSource.compileEffect(
                effect,
                device,
                effect.effectName,
                settings
            )
        } catch (t: Throwable) {
            logLocalDataSource.tag(TAG).e("error: $t")
            effect
        }
    }

    /**
     * No error handling here, so compile exceptions propagate to the caller.
     */
    override suspend fun compileEffectForLive(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        settings: List<EffectSettingEntity>
    ): EditEffectModel {
        return compileDataSource.compileEffectForLive(
            effect,
            device,
            effect.effectName,
            settings
        )
    }

    override suspend fun compileLocalMediaEffect(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity
    ): CacheEffectEntity {
        // Always passes false for forceRecompile, whereas the layout overload of compileEffect
        // forwards the caller's flag.
        return compileDataSource.compileLocalMediaEffect(
            device,
            effect,
            false
        )
    }

    override suspend fun compileMappingPreviewScript(
        device: DorvonixDeviceEntity,
        coords: String
    ): Pair<Double, ByteArray> {
        // The returned pair comes straight from the data source and is not inspected here.
        return compileDataSource.compileMappingPreviewScript(device, coords)
    }

    override suspend fun compileNativeFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        // Same arguments as compileNativePreviewFrame, but routed to a different data-source
        // method.
        return compileDataSource.compileNativeFrame(
            device,
            layout,
            effect,
            currentTime
        )
    }

    override suspend fun compileNativePreviewFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        return compileDataSource.compileNativePreviewFrame(
            device,
            layout,
            effect,
            currentTime
        )
    }

    override suspend fun deleteAllCompiledEffectsFromDB() {
        // Clears only the database records; files removed by deleteLocalEffects are a separate
        // step.
        effectDataSource.deleteAllCompiledEffectsFromDB()
    }

    /**
     * Not a suspend function, so whatever blocking file work the data source does runs on the
     * caller's thread.
     */
    override fun deleteLocalEffects() {
        fileDataSource.deleteLocalEffects()
    }

    override suspend fun preCompileEffect(
        device: DorvonixDeviceEntity,
        precompileEffectEntity: PrecompileEffectEntity
    ) {
        compileDataSource.precompileEffect(device, precompileEffectEntity)
    }

    override suspend fun precompileLocalEffects(userId: Int?) {
        // A null userId is forwarded unchanged to the file data source.
        fileDataSource.loadAndCompileLocalEffects(userId)
    }

    @Throws(FileNotFoundException::class)
    override suspend fun saveCopyEffect(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
        effectName: String
    ): GalleryEffectEntity {
        return compileDataSource.saveCopyEffect(
            device,
            effectEntity,
            buffer,
            effectName
        )
    }

    override suspend fun saveCustomEffect(
        device: DorvonixDeviceEntity,
        effect: List<ByteArray>,
        title: String,
        gamma: Double
    ): RawEffectEntity {
        return compileDataSource.saveCustomEffect(
            device,
            effect,
            title,
            gamma
        )
    }

    override suspend fun saveEditedEffect(
        device: DorvonixDeviceEntity,
        effectGallery: GalleryEffectEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray
    ): Boolean {
        return try {
            // The inner return yields the data source's result; any Throwable instead makes this
            // method return false after logging.
            return compileDataSource.saveEditedEffect(
                device,
                effectGallery,
                effectEntity,
                buffer
            )
        } catch (t: Throwable) {
            logLocalDataSource.tag(TAG).e("error: $t")
            false
        }
    }

    override suspend fun saveLocalMediaEffectTransform(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        transform: EffectTransformEntity
    ): GalleryEffectEntity {
        // Returns the effect produced by the data source, which may differ from the one passed in.
        return compileDataSource.saveLocalMediaEffectTransform(device, effect, transform)
    }

    override suspend fun saveMediaEffectMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        newMode: EffectModeType
    ): GalleryEffectEntity {
        // The new mode is saved by the compile data source, and its returned effect is handed back
        // unchanged.
        return compileDataSource.saveMediaEffectMode(device, effect, newMode)
    }

    override suspend fun saveNativeEffect(
        device: DorvonixDeviceEntity,
        fxEffect: CustomEffectEntity,
        buffer: ByteArray
    ): GalleryEffectEntity {
        // Pure pass-through; errors from saving the native effect propagate to the caller.
        return compileDataSource.saveNativeEffect(
            device,
            fxEffect,
            buffer
        )
    }
}
