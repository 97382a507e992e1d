/*
 * Compiles a downloaded effect for one device and returns a CacheEffectEntity that points at its
 * preview. The effect JSON is read from the downloaded-effects folder, and the branch is chosen
 * from its type and source. Non-JS effects with no source go through compileVideoEffect, which
 * needs the network. Others are run through the script data source, and their frames, titles,
 * gamma and mic filters are written back into the JSON, which is saved to the compiled-effects
 * folder and then to saveEffectToDb. Both branches end with getPreviewScript and throw
 * IllegalArgumentException when a step yields nothing.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.network.bean.Type
import com.dorvonix.core.manager.getLocalizedName
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.FileUtils
import com.dorvonix.util.TUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import kotlin.ExperimentalUnsignedTypes

/**
 * Moshi parses and writes the effect JSON, fileDataSource supplies the device layout, and
 * scriptManager compiles script effects.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl constructor(
    private val context: Context,
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource,
) : CompileDataSource {

    /**
     * Also sets effect.title on the passed-in gallery model as a side effect.
     */
    override suspend fun compileDownloadedEffect(
        device: DorvonixDevice,
        effect: EffectsGalleryModel,
    ): CacheEffectEntity {
        // The folder is per device BSSID and is used only by the video branch; the script branch
        // looks up the same folder again when it writes.
        val compiledFXFolder = FileUtils.getFolderCompiledEffects(context, device.deviceBssid, device)
        val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(device)

        // Reads the file named effect.effectName using the platform default charset. A null parse
        // result is turned into an IllegalArgumentException so the rest can treat animation as
        // non-null.
        val animation = moshi.adapter(EffectEntity::class.java)
            .fromJson(
                org.apache.commons.io.FileUtils.readFileToString(
                    File(FileUtils.getFolderDownloadedEffects(context), effect.effectName),
                    Charset.defaultCharset()
                )
            )
            .takeIf { it != null }
            ?: throw IllegalArgumentException("Cannot load animation $effect")

        // A null type is passed to Type.fromString as an empty string.
        val type = Type.fromString(animation.type ?: "")
        return when {
            // TextUtils.isEmpty counts null as empty. For example, a non-JS effect with source
            // null takes this branch, while a JS effect always goes to the script branch, even
            // with no source.
            type != Type.JS && TextUtils.isEmpty(animation.source) -> {
                // Fails early offline, before compileVideoEffect is called.
                if (!TUtils.isNetworkAvailable(context)) {
                    throw IllegalArgumentException("Cannot load animation $effect")
                }

                // A null uniqueId is passed as an empty string, and only the third element of the
                // result is used, as the preview path.
                val compileVideoEffect = compileVideoEffect(
                    device,
                    File(compiledFXFolder, effect.effectName).absolutePath,
                    animation.uniqueId ?: "",
                    fileDataSource.getLayout(device),
                )
                val effectFileName = compileVideoEffect.third
                val ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(device)
                val scriptPreview = getPreviewScript(animation, device, ledColorSpace)

                // Prefers title over name before localizing it; if both are null the title becomes
                // null.
                effect.title = (animation.title ?: animation.name)?.getLocalizedName()

                // Without a preview uuid there is no entity to return, so the call fails.
                return (scriptPreview?.uuid
                    ?.let {
                        CacheEffectEntity(
                            isVideo = true,
                            isJS = true,
                            videoPreviewFilePath = effectFileName,
                            effectUid = it
                        )
                    } ?: throw IllegalArgumentException("Cannot load animation $effect"))
            }
            else -> {
                // Moshi needs an explicit parameterized type because List<FxLayoutCoord> loses its
                // element type at runtime.
                val listType =
                    Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)

                // A null script becomes an empty string, and missing gamma falls back to the
                // default. A layout that parses to null becomes an empty list.
                val ledAnimation = scriptManager.loadAnimationScript(
                    parameters = CompileEffectParametersEntity(
                        script = animation.source.orEmpty(),
                        settings = getSettings(animation.settings, device.ledProfile),
                        gammaCorrection = animation.gammaCorrection ?: XLedAnimation.DEFAULT_GAMMA_CORRECTION,
                        layout = fileDataSource
                            .getLayout(device)
                            .coords
                            .let { moshi.adapter<List<FxLayoutCoord>>(listType).fromJson(it ?: "") }
                            ?: emptyList(),
                    ),
                    device = device
                )
                    .takeIf { it != null }
                    ?: throw IllegalArgumentException("Cannot load animation $effect")

                // The titles from the compiled script replace the stored ones, so the saved JSON
                // and the gallery model agree.
                effect.title = ledAnimation.localizedTitle
                animation.title = ledAnimation.title
                animation.name = ledAnimation.title

                // Each frame's LEDs are packed into bytes in the device's LED color space and
                // Base64-encoded with no line breaks. A null frame list leaves frames null.
                animation.frames = ledAnimation.listFrame
                    ?.map {
                        Base64.encodeToString(
                            ColorUtils.toByteArray(it.leds, ledColorSpace),
                            Base64.NO_WRAP
                        )
                    }
                animation.frameInterval = ledAnimation.frameInterval
                animation.gammaCorrection = ledAnimation.gammaCorrection

                // If the mic filters fail to serialize, mic is set to null instead of failing the
                // whole compile.
                ledAnimation.micFilters?.let {
                    animation.mic = runCatching {
                        moshi.adapter(MicFilters::class.java).toJson(it)
                    }.getOrNull()
                }

                // Overwrites any earlier compiled file with the same effect name.
                org.apache.commons.io.FileUtils.writeStringToFile(
                    /* file = */
                    File(FileUtils.getFolderCompiledEffects(context, device.deviceBssid, device), effect.effectName),
                    /* data = */
                    moshi.adapter(EffectEntity::class.java).toJson(animation),
                    /* encoding = */
                    Charset.defaultCharset()
                )

                // The value returned here becomes videoPreviewFilePath in the result. In the
                // filter below, a setting of type "Color-Well" whose space differs from the
                // device's space name is dropped. The same space in any letter case, or an empty
                // space, is kept.
                val previewUniqueId = saveEffectToDb(
                    device = device,
                    ledAnimation = ledAnimation,
                    // Color-well settings bound to a color space other than the device's are dropped
                    settings = animation
                        .settings
                        ?.filterNot {
                            "color-well"
                                .equals(it.type, ignoreCase = true) &&
                                    !it.space.isNullOrEmpty() &&
                                    !it.space.equals(ledColorSpace.name, ignoreCase = true)
                        }
                )
                // Runs after animation has been updated, so the preview sees the compiled titles,
                // frames and gamma.
                val scriptPreview = getPreviewScript(
                    effect = animation,
                    device = device,
                    ledColorSpace = DorvonixDeviceUtils.getLedColorSpace(device)
                )

                // Marked isVideo = false, unlike the video branch.
                return scriptPreview?.uuid
                    ?.let {
                        CacheEffectEntity(
                            isVideo = false,
                            isJS = true,
                            videoPreviewFilePath = previewUniqueId,
                            effectUid = it
                        )
                    } ?: throw IllegalArgumentException("Cannot find preview uuid $effect")
            }
        }
    }

}
