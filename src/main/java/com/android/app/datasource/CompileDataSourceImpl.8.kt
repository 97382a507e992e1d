package com.android.app.datasource

import android.graphics.Color
import com.android.app.entity.Led.Profile
import com.android.app.entity.PreviewShapeEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectSettingEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.toColorFloat
import com.android.app.ui.ext.toColorInt
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.AMBER
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COLOR_LIMIT
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.COOL_WHITE
import com.android.app.ui.widget.wizard.utils.EffectColorFactory.WARM_WHITE
import com.dorvonix.database.dao.CompiledEffectDao
import java.io.File
import java.util.Collections
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class CompileDataSourceImpl(
    private val compiledEffectDao: CompiledEffectDao,
    private val fileDataSource: FileDataSource,
    private val layoutDataSource: LayoutDataSource,
    private val effectSettingsMapper: EffectSettingsMapper,
) : CompileDataSource {

    companion object

    /**
     * Returns the compiled preview's file name, reusing a cached compile when its file is still
     * usable and compiling otherwise; any Throwable is logged and yields null.
     */
    private suspend fun getPreviewScript(
        effect: EffectEntity,
        device: DorvonixDeviceEntity,
        isEditingEffect: Boolean = false,
    ): String? = try {

        val ledProfile = device.ledProfile

        val uuid = effect.uniqueId.orEmpty()
            .replace(".json", "")


        val filteredSettings = effect.getFilteredSettings(ledProfile)

        val layout = layoutDataSource.getLayout(device)

        val previewShape = PreviewShapeEntity.from(
            layout.source,
            EffectShape.from(effect.compatibleLayouts)
        )

        val previewSize = effect.previewSize
        val previewLayout = layoutDataSource.getPreviewLayout(
            shape = previewShape,
            previewSize = previewSize
        )

        // The cache key is the effect id, LED profile, preview layout uuid and a hash of the
        // profile-filtered settings, so changing a setting or the preview shape misses the cache.
        compiledEffectDao.getCompiledEffect(
            uuid,
            ledProfile.value,
            null,
            null,
            previewLayout.uuid,
            effectSettingsMapper.toSettingsHash(filteredSettings),
        ).firstOrNull()?.let { model ->
            File(
                fileDataSource
                    .getPreviewEffectsFolderPath(ledProfile), model.uuid
            ).let {
                // A row whose file is missing or zero-length is treated as stale.
                if (it.exists() && it.length() > 0) model.uuid
                else {
                    Timber.tag("CompileDS").w(
                        "Error effect file ${it.name} " +
                                "not found or empty, effect : ${model.toJson()}"
                    )

                    // The stale row is deleted before recompiling so the same lookup cannot return
                    // it again.
                    compiledEffectDao.deleteCompiledEffect(model)
                    compilePreviewScript(
                        device = device,
                        effect = effect,
                        ledProfile = ledProfile,
                        isEditingEffect = isEditingEffect,
                        coords = previewLayout.coords,
                        previewId = previewLayout.uuid,
                        previewShape = previewLayout.shape,
                    )
                }
            }
        } ?: run {
            Timber.tag("CompileDS").d("Effect has not been compiled yet")
            compilePreviewScript(
                device = device,
                effect = effect,
                ledProfile = ledProfile,
                isEditingEffect = isEditingEffect,
                coords = previewLayout.coords,
                previewId = previewLayout.uuid,
                previewShape = previewLayout.shape,
            )
        }
    } catch (e: Throwable) {
        Timber.tag("CompileDS").e("getPreviewScript: message=%s", e.message)
        null
    }

    /**
     * When normalize is set, channels are divided by COLOR_LIMIT before mixing; toByte keeps the
     * low 8 bits, so values above 127 become negative bytes.
     */
    private fun getProcessedBytes(
        r: Float,
        g: Float,
        b: Float,
        w: Float,
        profile: Profile,
        normalize: Boolean,
    ): List<Byte> {
        val r = if (normalize) {
            r / COLOR_LIMIT
        } else r

        val g = if (normalize) {
            g / COLOR_LIMIT
        } else g

        val b = if (normalize) {
            b / COLOR_LIMIT
        } else b

        val w = if (normalize) {
            w / COLOR_LIMIT
        } else w

        return when (profile) {
            Profile.RGB -> {
                listOf(
                    r.toColorInt().toByte(),
                    g.toColorInt().toByte(),
                    b.toColorInt().toByte()
                )
            }

            // White is folded into RGB as a warm-white tint, then all channels are divided by the
            // largest one, floored at 1: dim colours are never boosted and no channel exceeds 1.
            Profile.RGBW -> {
                val r1 =
                    r + Color.red(WARM_WHITE).toColorFloat() * w
                val g1 =
                    g + Color.green(WARM_WHITE).toColorFloat() * w
                val b1 =
                    b + Color.blue(WARM_WHITE).toColorFloat() * w
                val m = Collections.max(listOf(r1, g1, b1, 1f))!!

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g1 / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )
            }
            // mix amber, warm white and cool white weighted by the red, green and blue channels
            Profile.AWW -> {
                // Result is the channel-weighted average of amber, warm white and cool white;
                // negative or zero channels add nothing.
                var r1 = 0f
                var g1 = 0f
                var b1 = 0f
                var m = 0f
                if (r > 0f) {
                    r1 += Color.red(AMBER).toColorFloat() * r
                    g1 += Color.green(AMBER).toColorFloat() * r
                    b1 += Color.blue(AMBER).toColorFloat() * r
                    m += r
                }

                if (g > 0) {
                    r1 += Color.red(WARM_WHITE).toColorFloat() * g
                    g1 += Color.green(WARM_WHITE).toColorFloat() * g
                    b1 += Color.blue(WARM_WHITE).toColorFloat() * g

                    m += g
                }

                if (b > 0) {
                    r1 += Color.red(COOL_WHITE).toColorFloat() * b
                    g1 += Color.green(COOL_WHITE).toColorFloat() * b
                    b1 += Color.blue(COOL_WHITE).toColorFloat() * b

                    m += b
                }

                // With total weight below 1 the sum is not divided, so r=0.5, g=0.5, b=0 gives
                // half amber plus half warm white at full weight 1, while r=g=1 averages them.
                m = if (m < 1) 1f else m //Restrict main to minimum 1

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g1 / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )

            }

            // Green is added to both red and blue; r=g=b=1 gives r1=b1=2, m=2, output (1, 0.5, 1).
            Profile.RBW -> {
                val r1 = r + g
                val b1 = b + g
                val m = Collections.max(listOf(r1, g, b1, 1f))!!

                listOf(
                    (r1 / m).toColorInt().toByte(),
                    (g / m).toColorInt().toByte(),
                    (b1 / m).toColorInt().toByte()
                )
            }
        }

    }

    private fun getSettings(
        settings: List<EffectSettingEntity>?,
        ledProfile: Profile,
    ): Map<String, Any> {

        // True only when exactly one "colors" setting exists; null settings give false.
        val isColorPaletteExist = settings?.filter {
            it.paramName == "colors"
        }?.size == 1


        val map = mutableMapOf<String, Any>()
        settings?.forEach { s ->
            val defaultValue = s.defaultValue

            when (s.type.lowercase()) {
                "slider" ->
                    map[s.paramName] = defaultValue

                "text" -> {
                    s.defaultStringValue?.let {
                        map[s.paramName] = it
                    }

                }

                "color-well" -> {
                    // A colour well counts when it matches the device profile or a single palette
                    // exists; all wells share the "options" key, so a later one overwrites an
                    // earlier one.
                    if (s.ledProfile == ledProfile || isColorPaletteExist) {
                        map[s.paramName] = defaultValue

                        val options = s.options
                        if (options != null && options.size > defaultValue)
                            (options[defaultValue] as? List<*>)?.let {
                                map["options"] = it
                            }

                    }
                }

                else -> {}
            }
        }

        // Falls back to the first profile-independent colour well only when no "colors" entry was
        // set above.
        if (!map.contains("colors")) {
            settings?.firstOrNull { s ->
                s.type.lowercase() == "color-well" &&
                        s.ledProfile == null
            }?.let { s ->
                val defaultValue = s.defaultValue
                map[s.paramName] = defaultValue

                val options = s.options
                if (options != null && options.size > defaultValue)
                    (options[defaultValue] as? List<*>)?.let {
                        map["options"] = it
                    }
            }

        }
        return map
    }

}
