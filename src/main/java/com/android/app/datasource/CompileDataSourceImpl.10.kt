package com.android.app.datasource

import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.Led
import com.android.app.entity.Stripe
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.applyGammaCorrection
import com.android.app.ui.ext.toByteArray
import com.squareup.moshi.Moshi
import com.dorvonix.database.entities.CompiledEffectDbModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectSettingsMapper: EffectSettingsMapper,
) : CompileDataSource {

    ////////////////////////////////////////////////// ANIMATION COMPILATION //////////////////////////////////////////////////

    private suspend fun saveEffectToDb(
        device: DorvonixDeviceEntity,
        ledAnimation: XLedAnimation,
        settings: List<EffectSettingEntity>?,
    ): String {
        val deviceLayout = layoutDataSource.getLayout(device)
        val layoutUuid = deviceLayout.uuid
        val effectFrameInterval = ledAnimation.frameInterval
        val effectUuid = ledAnimation.uuid
        // The frame interval must be non-null and non-zero because the frame rate below divides by
        // it, and the UUID becomes the stored name.
        if (effectUuid.isNullOrEmpty() || effectFrameInterval == null || effectFrameInterval == 0.0) {
            throw IllegalArgumentException("Error saving effect to db")
        }
        // Frame rate in frames per second, for example an interval of 0.04 gives 25.
        val frameRate: Double = 1 / effectFrameInterval
        val numFrames = ledAnimation.listFrame.size
        val settingsHash = effectSettingsMapper.toSettingsHash(settings)
        val settingsJson = if (!settings.isNullOrEmpty()) effectSettingsMapper.toJson(settings) else null
        val modelToWriteToDb = CompiledEffectDbModel(
            name = effectUuid,
            ledProfileValue = device.ledProfile.value,
            capacity = device.groupMovieCapacity,
            frameRate = frameRate,
            layoutUuid = layoutUuid,
            settingsHash = settingsHash,
            settingsJson = settingsJson,
            frameCount = numFrames,
        )
        val frames = ledAnimation.listFrame.toLedByteArray(device.ledProfile)
        // An animation without its own gamma value is corrected with 2.5.
        val gammaCorrection = ledAnimation.gammaCorrection ?: 2.5
        val gammaCorrectedFrames = frames.applyGammaCorrection(gammaCorrection)
        return saveEffectToDb(modelToWriteToDb, gammaCorrectedFrames)
    }

    private suspend fun savePreviewEffect(
        compiledEffect: CompiledEffectDbModel,
        frames: ByteArray,
        ledProfile: Led.Profile,
    ): String {
        return saveEffectToDb(
            compiledEffect,
            frames,
            fileDataSource.getPreviewEffectsFolderPath(ledProfile),
        )
    }

    ////////////////////////////////////////////////// UTILS //////////////////////////////////////////////////

    private fun CompiledEffectDbModel.toJson(): String {
        return moshi.adapter(CompiledEffectDbModel::class.java).toJson(this)
    }

    /**
     * Concatenates each stripe's LED bytes in list order with no padding, so the length depends on
     * each stripe's own LED count.
     */
    private fun List<Stripe>.toLedByteArray(ledProfile: Led.Profile) = this
        .map { it.leds.toByteArray(ledProfile).toTypedArray() }
        .toTypedArray()
        .flatten()
        .toByteArray()

    // we assume all stripes contain the same number of leds
    private fun List<Stripe>.toMovieByteArray(ledProfile: Led.Profile): ByteArray {
        // An empty list throws here.
        val ledCount = this[0].leds.size
        // For example, 3 bytes per LED, 10 stripes and 100 LEDs give 3000 bytes. Bytes past that
        // are dropped, and shorter stripes leave trailing zeros.
        val capacity = ledProfile.bytesPerLed * this.size * ledCount
        var index = 0
        val result = ByteArray(capacity)
        this.forEach { stripe: Stripe ->
            stripe.leds.toByteArray(ledProfile).forEach { byte ->
                if (index < capacity) {
                    result[index++] = byte
                }
            }
        }
        return result
    }

    private fun updateTitle(src: String, title: String): String {
        // The backslash is doubled because Regex.replace treats a backslash in the replacement as
        // an escape, so the output holds \'.
        val titleWithEscapedQuotes = title.replace("'", "\\\\'")
        val newTitle = "animation.title = '$titleWithEscapedQuotes';"
        // Matches only one space or tab on each side of '=' and a non-empty title. Otherwise the
        // source is returned unchanged.
        return Regex("animation.title[ \\t]=[ \\t]'([^']+)';").replace(src, newTitle)
    }

    private fun updateUUID(src: String, uuid: String): String {
        val newUUID = "animation.UUID = '$uuid';"
        return Regex("animation.UUID[ \\t]=[ \\t]'([^']+)';").replace(src, newUUID)
    }
}
