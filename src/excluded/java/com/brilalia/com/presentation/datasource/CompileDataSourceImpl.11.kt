/*
 * Turns effect scripts into stored effects. precompileEffect loads a script against a 2D layout
 * with simulated audio, merges its metadata with values from the caller, and writes the result as
 * JSON into the caller's folder. saveEffectToDb checks an animation, packs its frames into bytes
 * in the device's color space and applies gamma correction. It then passes the result to
 * savePreviewEffect, which gives the record a fresh random UUID, writes the frames to a file of
 * that name and inserts the record. processBytes repacks per-LED bytes for color spaces other than
 * RGB.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import com.squareup.moshi.Moshi
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.extension.toByteArray
import com.dorvonix.extension.toJson
import com.dorvonix.extension.toSettingsHash
import com.dorvonix.extension.writeToFile
import com.dorvonix.model.Led
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.data.datasource.LayoutDataSource
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.SettingEntity
import java.io.File
import java.nio.charset.Charset
import java.util.UUID
import kotlin.ExperimentalUnsignedTypes
import timber.log.Timber

@ExperimentalUnsignedTypes
class CompileDataSourceImpl constructor(
    private val context: Context,
    private val moshi: Moshi,
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource,
    private val layoutDataSource: LayoutDataSource
) : CompileDataSource {

    override suspend fun precompileEffect(
        device: DorvonixDevice,
        entity: PrecompileEffectEntity
    ): EffectEntity? {
        // Any Throwable from loading, mapping or writing is logged and turned into null, so
        // callers get the same result for a missing script and a failed write.
        try {
            val effectFile = entity.effect.effectFile
            val ledLayout = layoutDataSource.build2dLayout(6)
            val script: XLedAnimation? = scriptManager.loadAnimationScript(
                CompileEffectParametersEntity(
                    effectFile = effectFile,
                    ledLayout = ledLayout,
                    simulateAudio = true
                ),
                device
            )

            // A null script returns null and writes nothing.
            return if (script != null) {
                // Non-null profiles and layouts from the caller replace the script's lists, even
                // when they are empty. Title, source, uuid and incompatible layouts always come
                // from the script.
                val effect = EffectEntity(
                    title = script.title,
                    compatibleProfiles = entity.compatibleProfiles
                        ?: script.compatibleProfilesList,
                    incompatibleLayoutsList = script.incompatibleLayoutsList,
                    compatibleLayoutsList = entity.compatibleLayouts
                        ?: script.compatibleLayoutsList,
                    source = script.source,
                    customSettings = if (entity.customSettings.isNotEmpty()) {
                        // Non-empty custom settings are used exactly as given. An empty list falls
                        // back to the script defaults.
                        entity.customSettings
                    } else {
                        // Each script default is copied field by field into a SettingEntity.
                        script.defaultSettings.map { setting ->
                            SettingEntity(
                                compatibleProfiles = setting.compatibleProfiles,
                                defaultValue = setting.defaultValue,
                                maxValue = setting.maxValue,
                                minValue = setting.minValue,
                                options = setting.options,
                                paramName = setting.paramName,
                                space = setting.space,
                                title = setting.title,
                                type = setting.type,
                                defaultStringValue = setting.defaultStringValue
                            )
                        }
                    },
                    uuid = script.uuid,
                )

                // The file takes its name from scriptName inside the folder. It is encoded with
                // the platform default charset and written before the return, so a failed write
                // ends in the catch and returns null.
                org.apache.commons.io.FileUtils.writeStringToFile(
                    File(
                        entity.folder,
                        entity.effect.scriptName
                    ),
                    moshi.adapter(EffectEntity::class.java).toJson(effect),
                    Charset.defaultCharset()
                )
                return effect
            } else {
                null
            }
        } catch (e: Throwable) {
            Timber.e(e)
            return null
        }
    }



    /**
     * RGB returns the same array unchanged. Other color spaces split the bytes into groups of
     * bytesPerLed and pass each group's values to getProcessedBytes with normalize set.
     */
    fun processBytes(byteArray: ByteArray, ledColorSpace: Led.LedColorSpace): ByteArray {
        if (ledColorSpace == Led.LedColorSpace.RGB) return byteArray

        val bytesPerLed = ledColorSpace.bytesPerLed

        return buildList {
            byteArray.toList()
                .chunked(bytesPerLed)
                .map {
                    // Four-byte LEDs carry white first, then red, green, blue
                    if (bytesPerLed == 4) {
                        getProcessedBytes(
                            red = it[1].toUByte().toFloat(),
                            green = it[2].toUByte().toFloat(),
                            blue = it[3].toUByte().toFloat(),
                            white = it[0].toUByte().toFloat(),
                            colorSpace = ledColorSpace,
                            normalize = true
                        )
                    } else {
                        // Any width other than four reads the first three bytes as red, green and
                        // blue, with white set to zero. toUByte makes a byte such as -56 read as
                        // 200 rather than a negative value.
                        getProcessedBytes(
                            red = it[0].toUByte().toFloat(),
                            green = it[1].toUByte().toFloat(),
                            blue = it[2].toUByte().toFloat(),
                            white = 0.0f,
                            colorSpace = ledColorSpace,
                            normalize = true
                        )
                    }
                }.forEach {
                    // Each LED's output is appended in input order, so the result keeps the LED
                    // sequence.
                    addAll(it)
                }

        }.toByteArray()
    }

    suspend fun saveEffectToDb(
        device: DorvonixDevice,
        ledAnimation: XLedAnimation,
        settings: List<SettingEntity>?
    ): String {
        val layout = fileDataSource.getLayout(device)

        val frameInterval = ledAnimation.frameInterval
        val uuid = ledAnimation.uuid
        // The frame rate is 1 / frameInterval, so a zero interval is rejected here. For example,
        // 0.04 gives 25.
        if (uuid.isNullOrEmpty() || frameInterval == null || frameInterval == 0.0) {
            throw IllegalArgumentException("Error saving effect to db")
        }

        // Settings are stored as JSON only when the list is non-empty. The uuid set here is
        // replaced by savePreviewEffect.
        val compiledEffect = CompiledEffect(
            uuid = uuid,
            profile = device.ledProfile,
            groupMovieCapacity = device.groupMovieCapacity,
            frameRate = 1 / frameInterval,
            layoutUuid = layout.uuid,
            framesCount = ledAnimation.listFrame.size,
            settingsHash = settings.toSettingsHash(),
            settings = if (settings.isNullOrEmpty()) null else settings.toJson(),
        )

        val byteArray =
            ledAnimation.listFrame.toByteArray(device.getLedColorSpace())

        // The animation's own gamma is used when present, else XLedAnimation.GAMMA_CORRECTION.
        val processedByteArray =
            byteArray.applyGammaCorrection(ledAnimation.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION)
        // The returned id is the new random UUID, not the script's uuid.
        return savePreviewEffect(compiledEffect, processedByteArray, FileUtils.getFolderCompiledEffects(context))
    }

    suspend fun savePreviewEffect(
        compiledEffect: CompiledEffect,
        frames: ByteArray,
        folder: String
    ): String {
        // The record's uuid and the frame file name are the same value, which links the row to its
        // bytes.
        val resultUuid = UUID.randomUUID().toString()
        compiledEffect.uuid = resultUuid
        // The file is written before the insert, so a failed write leaves no row.
        frames.writeToFile(File(folder, resultUuid))
        compiledEffectDao.insertCompiledEffect(compiledEffect)
        return resultUuid
    }

}
