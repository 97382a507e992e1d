package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.DetailModel
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectSettingsMapper
import com.dorvonix.database.dao.CompiledEffectDao
import dagger.Lazy
import java.io.File
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val layoutDataSource: Lazy<LayoutDataSource>,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectMapper: EffectMapper,
) : FileDataSource {

    override val downloadedFolderEffects
        get() = "downloadedEffects/"

    override val downloadedFolderPreview
        get() = "downloadedPreview/"

    @Throws(IOException::class)
    override suspend fun getCompiledEffectByteArray(effectId: String): ByteArray {
        // Reads the whole file into memory; throws IOException when no compiled file exists under
        // this effect id.
        return File(context.filesDir.absolutePath).resolve(compiledEffectsFolder).resolve(effectId).readBytes()
    }

    override val compiledEffectsFolder
        get() = "compiledEffects/"

    override val customEffectsFolder
        get() = "custom_effects-2d/"

    override suspend fun getCompiledUUID(
        device: DorvonixDeviceEntity,
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        deviceLayoutUUID: String
    ): String? {
        return try {
            // A null effect returns null without querying.
            parsedEffect?.let {
                // Only the first matching row's uuid is used; fps and duration are left unmatched.
                compiledEffectDao.getCompiledEffect(
                    effectUUID = parsedEffect.uniqueId.orEmpty(),
                    ledProfile = ledProfile.value,
                    fps = null,
                    duration = null,
                    layoutUUID = deviceLayoutUUID,
                    settingsHash = effectSettingsMapper.toSettingsHash(
                        parsedEffect.getFilteredSettings(device.ledProfile)
                    )
                ).firstOrNull()?.uuid
            }
        } catch (e: Throwable) {
            // Any failure is logged and reported as no compiled uuid.
            Timber.tag("FileDS").e(e, "getCompiledUUID - error parsing effect ${parsedEffect?.name ?: parsedEffect?.title}")
            null
        }
    }

    override fun getCurrentCompiledEffectsForDevice(
        device: DorvonixDeviceEntity?,
        bssid: String,
    ): ArrayList<String> {
        return getCurrentCompiledEffectsForDevice(
            device = device,
            bssid = bssid,
            filterEffects = true
        )
    }

    override fun getCustomEffect(sourceUUID: String): EffectEntity? {
        val absolutePath = context.filesDir.resolve(customEffectsFolder).absolutePath
        // Locale.ROOT keeps the file name independent of the device locale, so "ABC" always maps
        // to customEffect_abc.json.
        return getEffectEntity(File(absolutePath, "customEffect_${sourceUUID.lowercase(Locale.ROOT)}.json"))
    }

    override suspend fun getCustomEffects(device: DorvonixDeviceEntity): List<EffectEntity> {
        val absolutePath = context.filesDir.resolve(customEffectsFolder).absolutePath ?: return emptyList()
        // list() gives null when the folder is missing, which yields an empty list.
        return File(absolutePath).list()?.toList()?.let { list ->
            list.mapNotNull { fileName ->
                if (fileName.endsWith(".json")) {
                    // A file that cannot be read or parsed is skipped instead of failing the whole
                    // list.
                    runCatching {
                        // Taking only the name part keeps the path inside the custom effects
                        // folder.
                        val file = File(absolutePath, File(fileName).name)
                        val entity = effectMapper.toEntity(file.readText())
                        entity?.apply {
                            // Stays null when no compiled row matches; settings are not matched
                            // here, only id, profile and layout.
                            this.compiledUuid = compiledEffectDao.getCompiledEffect(
                                effectUUID = entity.uniqueId.toString(),
                                ledProfile = device.ledProfile.value,
                                layoutUUID = layoutDataSource.get().getLayout(device).uuid,
                                settingsHash = null,
                            ).firstOrNull()?.uuid
                        }
                    }.getOrNull()
                } else {
                    null
                }
            }
        } ?: emptyList()
    }

    override suspend fun getDetailModel(device: DorvonixDeviceEntity, decimationType: DecimationType?): DetailModel {
        val layout = layoutDataSource.get().getLayout(device)
        // Falls back to the full layout when no type is given or no decimated layout is found.
        return DetailModel(device, (decimationType?.let { layoutDataSource.get().getDecimatedCoordinatesByUuidAndType(layout, decimationType) } ?: layout))
    }

    override fun getDownloadedEffect(sourceUUID: String): EffectEntity? {
        val absolutePath = context.filesDir.resolve(downloadedFolderEffects).absolutePath
        // The id is used as given, so the file lookup is case-sensitive, unlike custom effects.
        return getEffectEntity(File(absolutePath, "$sourceUUID.json"))
    }

    companion object {
    }
}
