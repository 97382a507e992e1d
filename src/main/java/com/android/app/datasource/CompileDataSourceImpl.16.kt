package com.android.app.datasource

import android.content.Context
import android.util.Base64
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.MicFiltersMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.CacheEffectEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectNameDataSource
import com.android.app.ui.ext.toByteArray
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

// The local-effect compile path of CompileDataSourceImpl.
// Members used here but declared in other parts of the class:
//   private fun getSettings(settings: List<EffectSettingEntity>, ledProfile: Led.Profile): Map<String, Any?>
//   private suspend fun saveEffectToDb(device: DorvonixDeviceEntity, ledAnimation: XLedAnimation, settings: List<EffectSettingEntity>): String
//   private suspend fun savePreviewUuid(entity: EffectEntity, device: DorvonixDeviceEntity, flag: Boolean (has a default)): String?
//   suspend fun precompileEffect(device: DorvonixDeviceEntity, entity: PrecompileEffectEntity): EffectEntity?
@Singleton
class CompileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val fileDataSource: FileDataSource,
    private val scriptHelper: CompileScriptHelper,
    private val effectMapper: EffectMapper,
    private val micFiltersMapper: MicFiltersMapper,
    private val effectNameDataSource: EffectNameDataSource
) : CompileDataSource {

    override suspend fun compileLocalEffect(
        device: DorvonixDeviceEntity,
        layout: DeviceLayoutEntity,
        effect: GalleryEffectEntity,
        isFull: Boolean
    ): CacheEffectEntity {
        Timber.tag(TAG).d("compileLocalEffect: ${effect.effectName}")
        var uuid: String?
        var songId: String? = ""
        val profile: Led.Profile = device.ledProfile

        // Use the precompiled file when present, otherwise precompile the bundled asset script.
        val loadedAnimation: EffectEntity = fileDataSource
            .getPrecompiledEffect(filename = effect.effectName)
            .let { File(context.filesDir, it ?: "") }
            .let { file ->
                if (file.exists()) {
                    effectMapper.toEntity(json = file.readText())
                } else {
                    // The asset is looked up by the same name as the precompiled file.
                    val script: ScriptEntity = fileDataSource.loadAnimationFromAsset(file.name)
                    precompileEffect(
                        device,
                        PrecompileEffectEntity(script, fileDataSource.createFolderPrecompiledEffects())
                    )
                }
            }
            ?: throw IllegalArgumentException("compileLocalEffect: Cannot load animation $effect")

        // Without isFull, songId stays "", so the result reports no song.
        if (isFull) {
            try {
                val parser: CompileEffectParametersEntity = CompileEffectParametersEntity(
                    dataset = loadedAnimation.source ?: "",
                    settings = getSettings(settings = loadedAnimation.settings, ledProfile = profile),
                    coordinates = (layout.coordinates ?: emptyList())
                )
                val ledAnimation: XLedAnimation? = scriptHelper.loadAnimationScript(parser, device)
                // songId takes the value returned by saveEffectToDb. If loadAnimationScript
                // returns null, songId stays "" and nothing is written.
                songId = ledAnimation?.let {
                    effect.title = ledAnimation.getLocalizedTitle(effectNameDataSource)
                    loadedAnimation.title = ledAnimation.title
                    loadedAnimation.name = ledAnimation.title
                    loadedAnimation.frames = ledAnimation.listFrame?.map { frame ->
                        Base64.encodeToString(frame.leds.toByteArray(profile), Base64.NO_WRAP)
                    }
                    loadedAnimation.frameInterval = ledAnimation.frameInterval
                    loadedAnimation.gammaCorrection = ledAnimation.gammaCorrection
                    loadedAnimation.micFilters = ledAnimation.micFilters?.let { filter -> micFiltersMapper.fromRemote(filter) }

                    val parentFolder =
                        fileDataSource.createFolderCompiledEffects(roomId = device.deviceBssid, modeId = device)
                    // The title, frames and other fields copied onto loadedAnimation above must be
                    // set before this serialisation, or the file keeps the precompiled values.
                    val compiledData: String = effectMapper.toJson(loadedAnimation)
                    // The file is written before the DB save, so a failing saveEffectToDb leaves
                    // this file on disk with songId null.
                    File(parentFolder, effect.effectName).writeText(compiledData)
                    saveEffectToDb(device = device, ledAnimation = ledAnimation, settings = loadedAnimation.getFilteredSettings(profile))
                }
            } catch (t: Throwable) {
                Timber.tag(TAG).e(t)
                // Any failure in the compile step, including the file write or the DB save, is
                // logged and ends here. songId becomes null, so the result reports no song and
                // carries "", while the preview uuid below is still required.
                songId = null
            }
        }
        // The preview uuid is mandatory whatever happened to the compile step. A null result
        // throws.
        uuid = savePreviewUuid(loadedAnimation, device)
            ?: throw IllegalArgumentException("compileLocalEffect: Cannot find preview uuid $effect")

        // The second flag is true only for a non-blank songId, and a null songId is returned as
        // "".
        return CacheEffectEntity(true, songId.isNullOrBlank().not(), null, uuid, songId ?: "")
    }

    companion object {
        private const val TAG = "CompileDS"
    }

}
