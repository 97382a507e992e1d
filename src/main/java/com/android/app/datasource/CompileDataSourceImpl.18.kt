package com.android.app.datasource

import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectLayoutEntity
import com.dorvonix.tools.compile.effectsnative.BufferBuilder
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val layoutDataSource: LayoutDataSource,
    private val effectMapper: EffectMapper,
    private val nativeBufferBuilder: BufferBuilder
) : CompileDataSource {

    companion object

    override suspend fun compileNativeEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        compileForDevice: Boolean
    ): CacheEffectEntity {
        Timber.tag("CompileDS").d("compileNativeEffect: ${effect.effectName}")
        // The glPreview!! below relies on this check.
        if (effect.glPreview == null) {
            throw IllegalStateException("glPreview of effect ${effect.effectName} not found")
        }
        val previewFileName = compileNativeEffectPreview(device, layout, effect)
        var compiledUuid = ""
        // The device build is only made when asked for; the preview is always built
        if (compileForDevice) {
            // Every ".json" in the name is removed, so "fire.json" becomes "fire".
            compiledUuid = compileNativeEffectForDeviceV2(
                device,
                layout,
                effect.effectName.replace(".json", ""),
                effect.glPreview!!
            )
        }

        val cachedEffect = effect.cachedEffectEntity.copy()
        cachedEffect.nativeEffectId = effect.sourceUUID
        // An empty preview name leaves the cached preview fields as they were; any other name ends
        // with previewCompiled true and that name stored.
        if ((!cachedEffect.previewCompiled || cachedEffect.previewAnimationFileName != previewFileName) &&
            previewFileName.isNotEmpty()
        ) {
            cachedEffect.previewCompiled = true
            cachedEffect.previewAnimationFileName = previewFileName
        }
        // compiledUuid stays empty when compileForDevice is false, so the device fields keep their
        // old values. The caller's effect is updated as well as the returned copy.
        if (compiledUuid.isNotEmpty()) {
            cachedEffect.deviceCompiled = true
            cachedEffect.compiledUuid = compiledUuid
            effect.compiledUuid = compiledUuid
        }
        return cachedEffect
    }

    override suspend fun compileNativeFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        val buffer: ByteArray = nativeBufferBuilder.getFrame(
            effect.patterns,
            device.ledProfile,
            layout,
            currentTime,
            fadeType = effect.fadeType
        )
        // Callers get their own array, so changing it does not touch the one getFrame returned.
        val bufferCopy = buffer.copyOf()
        return bufferCopy
    }

    override suspend fun compileNativePreviewFrame(
        device: DorvonixDeviceEntity,
        layout: EffectLayoutEntity,
        effect: CustomEffectEntity,
        currentTime: Double
    ): ByteArray {
        val buffer: ByteArray = nativeBufferBuilder.getFrame(
            effect.patterns,
            device.ledProfile,
            layout,
            currentTime,
            fadeType = effect.fadeType
        )
        val bufferCopy = buffer.copyOf()
        // Differs from compileNativeFrame only by passing the frame through processBytes for the
        // LED profile.
        return processBytes(bufferCopy, device.ledProfile)
    }

    fun ByteArray.getFrameCount(ledProfile: Led.Profile, numberOfLeds: Int): Int {
        // Truncates to whole frames: 3 bytes per LED and 100 LEDs give 950 / 300.0 = 3.17, so 3
        // frames. With zero LEDs the division gives Infinity (Int.MAX_VALUE) or, for an empty
        // array, NaN (0).
        return (this.size.div(ledProfile.bytesPerLed * numberOfLeds.toDouble())).toInt()
    }

    override suspend fun precompileEffect(
        device: DorvonixDeviceEntity,
        entity: PrecompileEffectEntity
    ): EffectEntity? {
        // Any failure, including the file write, is logged and turns into null.
        return try {
            val parameters = CompileEffectParametersEntity(
                effect = entity.effect.effectFile,
                effectLayout = layoutDataSource.build2dLayout(6),
                greyscaleGradientPonrity = true
            )
            val animation = scriptHelper.loadAnimationScript(parameters, device)

            animation?.let { animationScript ->
                val effectEntity  = effectMapper.fromPrecompileEffect(entity, animationScript)
                val json = effectMapper.toJson(effectEntity)
                File(entity.folder).resolve(entity.effect.scriptName).bufferedWriter().use { it.write(json) }
                // Returns from precompileEffect itself, after the script file has been written.
                return effectEntity
            }

            return null
        } catch (error: Throwable) {
            Timber.tag("CompileDS").e(error)
            null
        }
    }

    @Throws(FileNotFoundException::class)
    override suspend fun saveCopyEffect(
        device: DorvonixDeviceEntity,
        effectEntity: EffectEntity,
        buffer: ByteArray,
        effectName: String
    ): GalleryEffectEntity {
        // Each call makes a new UUID, so copying one effect twice yields two separate effects.
        val newUUID = UUID.randomUUID().toString()
        val deviceProfile = device.ledProfile

        var supportedSettings = effectEntity.settings?.let { originSettings ->
            // Color wells made for another LED profile are dropped
            var filteredSettings: List<EffectSettingEntity> = originSettings.filter {
                // Settings with no ledProfile are kept.
                !(it.type.equals("color-well", ignoreCase = true) &&
                    it.ledProfile != null && it.ledProfile != deviceProfile)
            }
            // Profiles other than RGBW and RGB keep the filtered list unchanged.
            when (deviceProfile) {
                Led.Profile.RGBW -> filteredSettings = addRgbSettings(
                    oldSettings = originSettings,
                    newSettings = filteredSettings
                )
                Led.Profile.RGB -> filteredSettings = addRgbwSettings(
                    oldSettings = originSettings,
                    newSettings = filteredSettings
                )
                else -> Unit
            }
            mergeSettings(
                oldSettings = originSettings,
                newSettings = filteredSettings
            )
        }

        effectEntity.UUID = newUUID
        effectEntity.title = effectName
        effectEntity.source = effectEntity.source?.let { updateTitle(updateUUID(it, newUUID), effectName) }
        // A null or empty settings list leaves the entity's original settings in place.
        if (supportedSettings?.isNotEmpty() == true) {
            effectEntity.settings = supportedSettings
        }
        effectEntity.category = "custom"

        // The same file name is written to the device's compiled folder and the custom folder.
        val fileName = "customEffect_$newUUID.json"
        File(
            fileDataSource.createFolderCompiledEffects(device.deviceBssid, device),
            fileName
        ).writeText(effectMapper.toJson(effectEntity))
        File(fileDataSource.createFolderCustomEffects(), fileName).writeText(
            effectMapper.toJson(
                effectEntity
            )
        )
        saveEffectEntityToDb(device, effectEntity, buffer)
        storeEffect(effectEntity, device)

        val layout = layoutDataSource.getLayout(device)
        val effects = fileDataSource.loadGalleryEffectsForDevice(device, layout)

        // Looks the copy up by its new UUID after reloading the gallery, so the files and database
        // entry must be written first; it throws if the copy is not found.
        return effects.firstOrNull { it.sourceUUID == newUUID } ?: throw IllegalArgumentException("saveCopyEffect: Cannot load animation $effectName")
    }

}
