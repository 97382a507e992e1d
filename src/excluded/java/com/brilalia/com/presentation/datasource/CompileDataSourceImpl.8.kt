/*
 * Builds a playable preview of an LED effect for one color space and layout, returning a
 * BufferEffect or throwing when the script path fails. An effect with no source is rendered
 * through compileVideoEffect at a fixed 15 fps and 1000-frame capacity. An effect with source runs
 * its animation script on a device set up the same way. Both paths turn the frames into bytes, run
 * them through processBytes, save them with a CompiledEffect record into the color space's preview
 * folder, and wrap the bytes, frame count, layout JSON and saved path.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.MappingUtils
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.BufferEffect
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import kotlin.ExperimentalUnsignedTypes

@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context, private val moshi: Moshi,
    private val scriptManager: CompileScriptDataSource
) : CompileDataSource {

    /**
     * The same fixed device limits (15.0 fps, capacity 1000) go both to the device and to the
     * CompiledEffect record, so the saved preview says how it was produced.
     */
    override suspend fun compilePreviewScript(
        effect: EffectEntity, ledColorSpace: Led.LedColorSpace, layout: List<FxLayoutCoord>, layoutUUID: String
    ): BufferEffect? {
        val canvasPreviewEffect = FileUtils.getFolderPreviewEffects(context, ledColorSpace.name.lowercase())

        val source = effect.source
        // A missing uniqueId becomes an empty id. Every ".json" is stripped, so "fire.json"
        // becomes "fire".
        val effectUuid = effect.uniqueId ?: ""
        val effectId = effectUuid.replace(".json", "")

        // Any serialization failure turns the layout into an empty string, which still feeds the
        // Layout coords and the returned BufferEffect.
        val layoutString = try {
            val type = Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)
            val stringFxLayoutCoordAdapter = moshi.adapter<List<FxLayoutCoord>>(type)
            stringFxLayoutCoordAdapter.toJson(layout)
        } catch (t: Throwable) {
            ""
        }

        // A null or empty source picks the precompiled video path; any other source is run as a
        // script.
        return if (source.isNullOrEmpty()) {
            val device = DorvonixDevice()
            device.setLedProfile(ledColorSpace.name)
            device.setMaxFrameRate(15.0)
            device.setMovieCapacity(1000)

            val ledLayout = Layout()
            ledLayout.setCoords(layoutString)
            ledLayout.setSynthesized(true)
            // Only the first two Triple parts are used, as frame bytes and frame count. A result
            // that is not a Triple throws ClassCastException here.
            val (previewFrames, previewFrameCount) =
                compileVideoEffect(
                    device,
                    filename = "",
                    uuid = effectId,
                    layout = ledLayout,
                    isPreview = true
                ) as Triple<*, *, *>
            val numFrames = (previewFrameCount as Number).toInt()

            // This path has no effect settings, so settings and settingsHash stay null.
            val compiledEffect = CompiledEffect(
                uuid = effectId,
                ledProfile = ledColorSpace.name,
                capacity = 1000,
                frameRate = 15.0,
                layoutUUID = layoutUUID,
                settings = null,
                settingsHash = null,
                numFrames = numFrames
            )

            val discrete = processBytes(previewFrames as ByteArray, ledColorSpace)
            val file = savePreviewEffect(compiledEffect, discrete, canvasPreviewEffect)

            // This path returns whatever savePreviewEffect gave back, while the script path
            // rejects an empty path.
            BufferEffect(ledColorSpace, discrete, numFrames, 15.0, layoutString, file)
        } else {
            val frameRate = 15.0
            val capacity = 1000

            val device = DorvonixDevice()
            device.setMaxFrameRate(frameRate)
            device.setLedProfile(ledColorSpace.name)
            device.setMovieCapacity(capacity)

            val filterSettingsLed = effect.getFilteredSettings(ledColorSpace.name)
            val settings = getSettings(filterSettingsLed, ledColorSpace.name)
            val compileEffectParametersEntity = CompileEffectParametersEntity(source, settings, layout = layout)
            // A null script raises IllegalArgumentException through the elvis. An object of
            // another type fails the cast with ClassCastException instead.
            val animationScript: XLedAnimation =
                scriptManager.loadAnimationScript(compileEffectParametersEntity, device) as XLedAnimation?
                    ?: throw IllegalArgumentException("Error loading preview effect")

            val frames = animationScript.getListFrame() ?: throw IllegalArgumentException("Error loading preview effect")

            // Settings JSON is stored only for a non-empty filtered map, but the hash is computed
            // in every case.
            val measureSettings = if (!filterSettingsLed.isNullOrEmpty()) MappingUtils.toJson(filterSettingsLed) else null
            val measureSettingHash = GeneralUtils.toSettingsHash(filterSettingsLed)

            val compiledEffect = CompiledEffect(
                uuid = effectId,
                ledProfile = ledColorSpace.name,
                capacity = capacity,
                frameRate = frameRate,
                layoutUUID = layoutUUID,
                settings = measureSettings,
                settingsHash = measureSettingHash,
                numFrames = frames.size
            )

            val screenPrev = ColorUtils.toByteArray(frames, ledColorSpace)
            val discrete = processBytes(screenPrev, ledColorSpace)
            val file = savePreviewEffect(compiledEffect, discrete, canvasPreviewEffect)
            // An empty saved path is treated as a failed preview rather than returned.
            if (file.isEmpty()) {
                throw IllegalArgumentException("Error loading preview effect")
            }
            // The literal 15.0 matches frameRate above, so the buffer and the saved record agree.
            BufferEffect(ledColorSpace, discrete, frames.size, 15.0, layoutString, file)
        }
    }

}
