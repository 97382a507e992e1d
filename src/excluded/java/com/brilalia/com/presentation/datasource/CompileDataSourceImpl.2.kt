/*
 * Builds compiled LED effect buffers for a device and stores them through saveEffectToDb in a
 * folder chosen by FileUtils. The device path builds a buffer from the preview model's own config
 * and records a frame count. The preview path first asks the DAO for a matching record and builds
 * a buffer on a fixed grid layout only when none exists. Both paths read the colour space, movie
 * capacity and frame rate from the device and pass patterns to BufferBuilder. Private helpers
 * build a settings map, rewrite a script's title or UUID, and gamma-correct bytes.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Size
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.core.Constants
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.buffer.BufferBuilder
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.FileUtils
import com.dorvonix.util.LedProfileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.SettingEntity
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.ExperimentalUnsignedTypes
import timber.log.Timber

/**
 * Depends on CompiledEffectDao for lookups and on FileDataSource for the device and preview
 * layouts, both passed in at construction.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource
) : CompileDataSource {

    /**
     * Returns the string that saveEffectToDb gives back, or "" when any step throws, so callers
     * must treat an empty result as failure.
     */
    private suspend fun compileNativeEffectForDeviceV2(
        device: DorvonixDevice,
        sourceUUID: String,
        model: FxPreviewUI
    ): String {
        try {

            //Get Device ColorSpace
            val ledProfile = DorvonixDeviceUtils.getLedColorSpace(device)

            //Get IC
            val deviceLayoutUUID = fileDataSource.getLayout(device).uuid

            //MaxMovieFrame
            val maxMovieFrames: Int = device.groupMovieCapacity

            //MaxFrameRate
            val maxFrameRate: Double = device.groupMaxFrameRate
            // Used only to count frames in the built buffer.
            val numberOfLeds: Int = device.numberOfLeds

            //Generate Pattern byte array
            var bytes = BufferBuilder.getEffectBuffer(
                config = model.config,
                patterns = model.patterns,
                fadeType = model.fadeType,
                fadeTime = 2.5
            )

            // The same array feeds both the frame count and the saved file, so the stored count
            // matches the stored bytes.
            val chunkedBytes = bytes.toByteArray()

            // The colour space is stored as the profile's string form, and the layout key is the
            // device's own layout UUID.
            val effect = CompiledEffect(
                null,
                sourceUUID,
                "$ledProfile",
                maxMovieFrames,
                maxFrameRate,
                deviceLayoutUUID,
                null,
                null,
                GeneralUtils.getFrameCount(chunkedBytes, ledProfile, numberOfLeds)
            )
            val folder = FileUtils.getFolderCompiledEffects(context)
            return saveEffectToDb(effect, chunkedBytes, folder)
        } catch (e: Throwable) {
            // Catching Throwable would otherwise swallow coroutine cancellation, so it is rethrown
            // before logging.
            if (e is CancellationException) throw e
            Timber.e(e)
            return ""
        }
    }

    /**
     * Returns true both when a new preview is saved and when a matching record already exists, and
     * returns false only on an exception.
     */
    private suspend fun compileNativeEffectPreview(
        device: DorvonixDevice,
        sourceUUID: String,
        model: FxPreviewUI
    ): Boolean {

        try {

            val ledProfile = DorvonixDeviceUtils.getLedColorSpace(device)

            //Detect if the device is a visual linear wall or matrix wall
            val isLinear = fileDataSource.getLayout(device).source == "linear"

            // The cache key uses the preview layout's UUID rather than the device layout's, so
            // each preview is shared by every device with the same colour space, capacity, rate
            // and linear or matrix kind.
            val layoutUUID = fileDataSource.getPreviewLayout(isLinear).uuid

            //MaxMovieFrame
            val maxMovieFrames: Int = device.groupMovieCapacity

            //MaxFrameRate
            val maxFrameRate: Double = device.groupMaxFrameRate

            //Check if the file exist on db
            val effect = compiledEffectDao.getCompiledEffect(
                sourceUUID, "$ledProfile", maxMovieFrames, maxFrameRate,
                layoutUUID
            )

            //Generate the bytes only if the file doesn't exist
            if (effect == null || effect.isEmpty()) {

                val deviceLayout = fileDataSource.getPreviewLayout(isLinear)
                val coords = deviceLayout.coords.toMutableList()

                val layout = FxLayout(
                    coords = coords
                )

                // A linear wall is laid out as one row of 20 cells, and a matrix wall uses the
                // preview grid size from Constants.
                layout.gridSize = if (isLinear)
                    Size(20, 1)
                else
                    Size(Constants.Effects.previewColumnCount, Constants.Effects.previewRowCount)
                layout.gridLayout = true

                // The frame rate is truncated to an integer here, so a rate of 29.97 becomes 29.
                val config = FxConfig(
                    FxLedProfile.fromLedProfile(ledProfile.name),
                    layout,
                    maxFrameRate.toInt(),
                    0,
                    FxConfigFilter(
                        10000,
                        -1.0f,
                        1.0f
                    ),
                    false,
                    { }
                )

                // Fading is disabled, and the fourth argument, which is the fade time in the
                // device path, is 1.0.
                val bytes = BufferBuilder.getEffectBuffer(
                    config = config,
                    patterns = model.patterns,
                    fadeType = FxEffect.FxEffectFadeType.none,
                    1.0
                )
                val chunkedBytes = bytes.toByteArray()

                // Unlike the device path, the bytes are corrected before they are saved.
                val correctedBytes = processBytes(chunkedBytes, ledProfile)//Site process

                // The frame count is stored as 0 for previews.
                val compiledEffect = CompiledEffect(
                    null,
                    sourceUUID,
                    "$ledProfile",
                    maxMovieFrames,
                    maxFrameRate,
                    layoutUUID,
                    null,
                    null,
                    0
                )
                // Previews are grouped in a folder named after the lower-cased colour-space name.
                val folder = FileUtils.getFolderPreviewEffects(
                    context,
                    ledProfile.name.lowercase()
                )
                saveEffectToDb(compiledEffect, correctedBytes, folder)
            }
        } catch (e: Throwable) {
            // Cancellation propagates for the same reason as in the device path.
            if (e is CancellationException) throw e
            Timber.e(e)
            return false
        }
        return true
    }

    private fun getSettings(
        settings: List<SettingEntity>?,
        ledProfile: String
    ): Map<String, Any> {

        val colorWellArray = settings?.filter { setting ->
            setting.paramName == "colors"
        }

        // Single-colour mode holds only when exactly one setting is named "colors". In that case
        // colour wells are accepted whatever their space.
        val isLightProfileSingleColorMode =
            colorWellArray != null && 1 == colorWellArray.size

        val fxSettings: MutableMap<String, Any> = mutableMapOf()

        settings?.forEach { setting ->
            val value = setting.defaultValue
            // The type is lower-cased with Locale.ROOT so that matching does not depend on the
            // device locale.
            when (setting.type.lowercase(Locale.ROOT)) {

                "color-well" -> {

                    if (setting.space.equals(
                            ledProfile,
                            ignoreCase = true
                        ) || isLightProfileSingleColorMode
                    ) {

                        fxSettings[setting.paramName] = value

                        setting.options?.let {

                            // The default value indexes the options. For example, a value of 2
                            // with three options stores options[2] under "options" only if that
                            // entry is a list. A later matching well overwrites both keys.
                            if (it.size > value &&
                                it[value] is List<*>)
                            {
                                fxSettings["options"] = it[value] as List<*>
                            }
                        }
                    }
                }
                "slider" -> {
                    fxSettings[setting.paramName] = value

                }
                "text" -> {
                    setting.defaultStringValue?.let {
                        fxSettings[setting.paramName] = it
                    }
                }

            }

        }

        // As a fallback, the first colour well with no space is used when no setting named
        // "colors" was stored.
        if (!fxSettings.containsKey("colors") && settings != null) {

            val colorWell = settings.find {
                it.type.lowercase(Locale.ROOT) ==
                        "color-well" &&
                        it.space == null
            }

            colorWell?.let {

                val colorValue = colorWell.defaultValue

                fxSettings[it.paramName] = colorValue

                colorWell.options?.let { options ->

                    if (options.size > colorValue && options[colorValue] is List<*>)
                        fxSettings["options"] = options[colorValue] as List<*>

                }
            }
        }

        return fxSettings
    }


    //region Update UUID, Title and ColorSpace

    private fun updateTitle(src: String, title: String): String {

        // One space or tab is allowed on each side of "=". The new title is escaped so that "$" or
        // "\" in it are inserted literally.
        return Regex("animation.title[ \\t]=[ \\t]'([^']+)';").replace(
            src, "animation.title = '${Regex.escapeReplacement(title)}';"
        )
    }

    private fun updateUUID(src: String, uuid: String): String {

        // Matches the same one-space-or-tab form around "=" as the title rewrite.
        return Regex("animation.UUID[ \\t]=[ \\t]'([^']+)';").replace(
            src, "animation.UUID = '$uuid';"
        )
    }

    //endregion

    //region -> Site Process

    fun ByteArray.applyGammaCorrection(gamma: Double): ByteArray {

        // Each byte is scaled by 1/255 before the correction and by 255 after it. toInt then
        // truncates the value and toByte keeps its low 8 bits.
        val result = mutableListOf<Byte>()

        this.forEach { byte ->
            result += LedProfileUtils.gammaCorrected(
                GeneralUtils.toPositiveInt(byte) / 255.0, gamma
            )
                .times(255.0).toInt().toByte()
        }
        return result.toByteArray()
    }

    //endregion
}
