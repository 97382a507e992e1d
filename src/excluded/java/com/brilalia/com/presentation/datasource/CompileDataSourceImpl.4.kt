/*
 * Compiles a saved custom effect for one device into stored frame data and returns a cache entry
 * for it. The effect JSON is read from the custom-effects folder and decoded with Moshi. If it has
 * no script source, its baked frames are converted to the device's LED colour space and saved
 * directly. Otherwise the script runs with the device layout, and the frames, timing, gamma and
 * mic filters it produces are written back into the JSON and saved alongside a preview. On both
 * paths the passed gallery model's title is updated.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import android.util.Base64
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.persistent.database.model.CompiledEffect
import com.dorvonix.core.manager.getLocalizedName
import com.dorvonix.extension.ColorUtils
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.DorvonixDeviceUtils
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.scripting.XLedAnimation
import com.dorvonix.util.FileUtils
import com.brilalia.com.data.datasource.CompileDataSource
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.domain.entity.CacheEffectEntity
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.presentation.datasource.compile.AnimationHelper
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.nio.charset.Charset
import kotlin.ExperimentalUnsignedTypes

/**
 * All fields are injected vals, so the class keeps no mutable state of its own; calls share only
 * the files and storage behind the collaborators.
 */
@ExperimentalUnsignedTypes
class CompileDataSourceImpl(
    private val context: Context,
    private val moshi: Moshi,
    private val fileDataSource: FileDataSource,
    private val scriptManager: CompileScriptDataSource,
    private val animationHelper: AnimationHelper
) : CompileDataSource {

    /**
     * Loads a saved custom effect, builds its frames or runs its script, stores the result
     * and returns the cache entry for it.
     */
    override suspend fun compileCustomEffect(device: DorvonixDevice, effect: EffectsGalleryModel): CacheEffectEntity {
        val folder = FileUtils.getFolderCustomEffects(context)
        // This colour space drives frame conversion, the stored compiled_color_space string and
        // the filtering of color-well settings.
        val device_color_space = DorvonixDeviceUtils.getLedColorSpace(device)

        // A null decode result throws IllegalArgumentException, while a missing file throws from
        // the read itself.
        val fx = moshi.adapter(EffectEntity::class.java)
            .fromJson(org.apache.commons.io.FileUtils.readFileToString(File(folder, effect.effectName), Charset.defaultCharset()))
            ?: throw IllegalArgumentException("Cannot load animation $effect")

        // The run block ends with a return, so the script path below is reached only when source
        // is non-null.
        fx.source ?: run {
            // don't need any changes, we have a baked frames data
            val frames = animationHelper.getFramesFromList(
                fx.frames,
                device_color_space,
                fx.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION
            )
            val data = ColorUtils.toByteArray(frames)
            val fxLayout = fileDataSource.getLayout(device)

            // frame_rate inverts the interval: 0.05 gives 20.0, and a zero or missing interval
            // gives null. movie_frames is counted from the converted bytes rather than from the
            // fx.frames list.
            val compiledEffect = CompiledEffect(
                frame_data_uuid = fx.uniqueId ?: "",
                compiled_color_space = device_color_space.toString(),
                capacity = device.groupMovieCapacity,
                frame_rate = fx.frameInterval?.toDouble()?.let { if (it != 0.0) 1 / it else null },
                frames = null,
                leds_total = null,
                layout_uuid = fxLayout.uuid,
                movie_frames = GeneralUtils.getFrameCount(data, device_color_space, device.numberOfLeds) // original frames count
            )

            val folderFXW = FileUtils.getFolderCompiledEffects(context)
            val frameId = saveEffectToDb(compiledEffect, data, folderFXW)
            // Prefers fx.title over fx.name; the title becomes null when both are missing.
            effect.title = (fx.title ?: fx.name)?.let { getLocalizedName(it) }
            return CacheEffectEntity(
                success = true,
                customEffect = true,
                frameId = frameId
            )
        }

        // not baked data, have to load script
        val params = CompileEffectParametersEntity(
            source = fx.source ?: "",
            settings = getSettings(fx.settings, device.ledProfile),
            gammaCorrection = (fx.gammaCorrection ?: XLedAnimation.GAMMA_CORRECTION),
            layout = moshi.adapter<List<FxLayoutCoord>>(Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java))
                .fromJson(fileDataSource.getLayout(device).coords ?: "") ?: emptyList()
        )

        // A null script result aborts the whole compile with IllegalArgumentException.
        val animation = scriptManager.loadAnimationScript(params, device)
            ?: throw IllegalArgumentException("Cannot load animation $effect")

        // The gallery model shows the localized title, while the stored JSON keeps the raw title
        // in both title and name.
        effect.title = animation.localizedTitle
        fx.title = animation.title
        fx.name = animation.title
        // Each frame is converted to the device colour space and then Base64-encoded without line
        // breaks, so the rewritten JSON carries baked frames. A null listFrame clears them.
        fx.frames = animation.listFrame?.map {
            Base64.encodeToString(ColorUtils.toByteArray(it.leds, device_color_space), Base64.NO_WRAP)
        }
        fx.frameInterval = animation.frameInterval
        fx.gammaCorrection = animation.gammaCorrection
        // mic is replaced only when filters exist; if serialisation fails it becomes null instead
        // of aborting the compile.
        animation.micFilters?.let { micFilters ->
            fx.mic = runCatching {
                moshi.adapter(MicFilters::class.java).toJson(micFilters)
            }.getOrNull()
        }
        // Written under the device's compiled-effects folder using the same file name as the
        // custom effect.
        org.apache.commons.io.FileUtils.writeStringToFile(
            File(FileUtils.getFolderCompiledEffects(context, device.deviceBssid, device), effect.effectName),
            moshi.adapter(EffectEntity::class.java).toJson(fx),
            Charset.defaultCharset()
        )

        // keep color-well settings only when they have no colour space or match the device's one
        val userSettings = fx.settings?.filter {
            // The type match ignores case; settings of any other type are always kept, and null
            // settings give a null list.
            if (it.type.equals("color-well", true)) {
                // A color-well setting with no space is kept; one naming a different space than
                // the device is dropped.
                return@filter it.space.isNullOrEmpty() || it.space.equals(device_color_space.name, true)
            } else {
                return@filter true
            }
        }

        val frameUuid = saveEffectToDb(device, animation, userSettings)
        val previewEffect = getPreviewScript(fx, device, device_color_space)

        // The compiled effect is already saved before this point, so a missing preview uuid throws
        // after storage has happened.
        return CacheEffectEntity(
            success = true,
            customEffect = true,
            frameId = frameUuid,
            previewEffect = previewEffect?.uuid
                ?: throw IllegalArgumentException("Cannot find preview uuid $effect")
        )
    }
}
