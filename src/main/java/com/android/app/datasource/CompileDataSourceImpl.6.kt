package com.android.app.datasource

import com.android.app.datasource.api.mapper.PreviewShapeMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.CoordinateEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectSettingsMapper
import com.dorvonix.database.entities.CompiledEffectDbModel
import com.dorvonix.entities.DorvonixDeviceManager
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
internal class CompileDataSourceImpl
@Inject
constructor(
        private val fileDataSource: FileDataSource,
        private val scriptHelper: CompileScriptHelper,
        private val userLocalDataSource: UserLocalDataSource,
        private val effectSettingsMapper: EffectSettingsMapper,
        private val previewShapeMapper: PreviewShapeMapper,
        private val deviceManager: DorvonixDeviceManager,
) : CompileDataSource {

    companion object {
        /**
         * Used both as the fake device's movie capacity and as the stored duration.
         */
        private const val DEFAULT_MOVIE_CAPACITY = 1000
    }

    // Builds the preview for an effect. Effects without a source script are recompiled with
    // their mode type; otherwise a GIF preview is used when supported (and not editing),
    // else the animation is compiled. Compiled results are saved and their reference returned.
    private suspend fun compilePreviewScript(
            device: DorvonixDeviceEntity,
            effect: EffectEntity,
            ledProfile: Led.Profile,
            coords: List<CoordinateEntity>,
            layoutUUID: String,
            layoutShape: PreviewShapeEntity,
            isEditingEffect: Boolean,
    ): String {

        val effectOriginalScript = effect.source
        // Compiled records are keyed without the ".json" suffix: "abc.json" becomes "abc", and a
        // null uniqueId becomes "".
        val effectCompiledScript = effect.uniqueId?.replace(".json", "").orEmpty()
        val animation: XLedAnimation?
        val preview: String

        if (effectOriginalScript.isNullOrEmpty()) {
            // The fake device is built for the current user's id, which is null when no user is
            // stored.
            val device =
                    deviceManager.getFakeDevice(userLocalDataSource.getUser()?.id).apply {
                        // Default settings
                        this.ledProfile = ledProfile
                        // The effect's fps overrides the fake device's default only when present.
                        // Zero is not replaced here.
                        maxFrameRate = effect.fpsConditional ?: maxFrameRate // token fps
                        movieCapacity = DEFAULT_MOVIE_CAPACITY
                    }
            val layoutEntity =
                    DeviceLayoutEntity.createNewLayout(coords, physicalDevice = true, device.uuid)

            val modeType = effect.modeType
            val (byteArray, movieId) =
                    compileDownloadedEffectWithNewMode(
                            tokenLedDevice = device,
                            metadataUniqueId = effectCompiledScript,
                            layoutEntity = layoutEntity,
                            modeType = modeType,
                            screens = true
                    )

            // No settings apply on this path, so settings and hash stay null and movieId comes
            // from the compile result.
            val compiledEffect =
                    CompiledEffectDbModel(
                            id = effectCompiledScript,
                            numLeds = ledProfile.value,
                            duration = DEFAULT_MOVIE_CAPACITY,
                            fps = effect.fpsConditional ?: device.maxFrameRate,
                            layoutUUID = layoutUUID,
                            settings = null,
                            hash = null,
                            movieId = movieId
                    )

            val processedBytes = processBytes(byteArray, ledProfile)
            preview = savePreviewEffect(compiledEffect, processedBytes, ledProfile)
        } else {

            val settings = effect.getFilteredSettings(ledProfile)
            // The same hash keys the GIF lookup and is stored as the compiled record's hash, tying
            // cached output to these settings.
            val settingKey = effectSettingsMapper.toSettingsHash(settings)
            // The GIF lookup uses the raw uniqueId, unlike effectCompiledScript, which has ".json"
            // stripped.
            val effectUniqueId = effect.uniqueId ?: ""
            val layoutSource = previewShapeMapper.toLayoutSource(layoutShape)

            val (isGifSupported, gifPreviewPath) =
                    fileDataSource.checkIfGifPreviewIsSupported(
                            effectUniqueId,
                            ledProfile,
                            layoutSource,
                            settingKey
                    )

            // Editing always recompiles, even when a GIF exists, so the preview reflects the
            // settings being edited.
            if (!isGifSupported || isEditingEffect) {
                val device =
                        deviceManager.getFakeDevice(userLocalDataSource.getUser()?.id).apply {
                            // Default settings
                            maxFrameRate =
                                    (effect.fpsConditional ?: maxFrameRate).let {
                                        // A frame rate of zero, from the effect or the fake
                                        // device's default, would stall playback, so compilation
                                        // falls back to 15 fps. The stored fps below reads
                                        // fpsConditional first, so it can still be zero.
                                        if (it == 0.0) 15.0 else it
                                    }
                            this.ledProfile = ledProfile
                            movieCapacity = DEFAULT_MOVIE_CAPACITY
                        }
                animation =
                        scriptHelper.loadAnimationScript(
                                CompileEffectParametersEntity(
                                        script = effectOriginalScript,
                                        settings = getSettings(settings, ledProfile),
                                        inputCoordinates = coords
                                ),
                                tokenLedDevice = device
                        )

                val frames =
                        animation?.listFrame
                                ?: throw IllegalArgumentException("Error loading preview effect")
                // movieId holds the number of compiled frames, while duration is always
                // DEFAULT_MOVIE_CAPACITY.
                val compiledEffect =
                        CompiledEffectDbModel(
                                id = effectCompiledScript,
                                numLeds = ledProfile.value,
                                duration = DEFAULT_MOVIE_CAPACITY,
                                fps = effect.fpsConditional ?: device.maxFrameRate,
                                layoutUUID = layoutUUID,
                                settings =
                                        if (settings.isNullOrEmpty()) null
                                        else effectSettingsMapper.toJson(settings),
                                hash = settingKey,
                                movieId = frames.size
                        )

                val byteArray: ByteArray = frames.toLedByteArray(ledProfile)
                val processedBytes = processBytes(byteArray, ledProfile)
                preview = savePreviewEffect(compiledEffect, processedBytes, ledProfile)

                // An empty saved reference is treated as a failure, like a missing animation.
                if (preview.isEmpty()) throw IllegalArgumentException("Error loading preview effect")
            } else {
                Timber.tag("CompileDS").d("compilePreviewScript: GIF preview supported for $gifPreviewPath")
                // This path uses the real device passed in, not a fake one, and a null result
                // throws.
                preview =
                        compileGifPreviewFromAssets(device, effect, gifPreviewPath)
                                ?: throw IllegalArgumentException("Error loading preview effect")
            }
        }

        return preview
    }

}
