package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.EffectSettingsMapper
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.ext.network.toStringMap
import java.io.File
import java.util.TimeZone
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import timber.log.Timber

@Singleton
class FileDataSourceImpl(
    private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val effectSettingsMapper: EffectSettingsMapper,
    private val effectMapper: EffectMapper,
) : FileDataSource {

    companion object {
        private const val DIR_SEPARATOR = "/"
    }

    override val rootFolder: String?
        get() = context.filesDir.absolutePath

    override fun getPrecompiledEffect(filename: String?): String? {
        return if (!filename.isNullOrEmpty()) {
            // Only the last path segment is kept, so "a/b/fx.json" maps to
            // "precompiled_effects/fx.json".
            val fileName = File(filename).name
            precompiledFolderEffects + fileName
        } else {
            null
        }
    }

    override val precompiledFolderEffects: String
        get() = "precompiled_effects$DIR_SEPARATOR"

    override val gridPreviewFolder: String
        get() = "grid_preview/"

    override val nativeEffectsFolder: String
        get() = "nativeEffects"

    override fun getPrecompiledEffects(): List<EffectEntity> {
        // A missing folder gives an empty list, and files that fail to map are skipped.
        return File(context.filesDir, precompiledFolderEffects).listFiles()?.mapNotNull {
            getEffectEntity(it)
        } ?: listOf()
    }

    override suspend fun getPreviewEffectByteArray(effectId: String, ledProfile: Led.Profile): ByteArray {
        // A blank id fails the require inside runCatching, so callers get an empty array, never an
        // exception.
        return kotlin.runCatching {
            require(effectId.isNotBlank()) { "effectId is empty" }

            File(getPreviewEffectsFolderPath(ledProfile), effectId).readBytes()
        }.onFailure {
            Timber.tag("FileDS").e(it, "getPreviewEffectByteArray failed")
        }.getOrDefault(byteArrayOf())
    }

    /**
     * Any read or mapping failure gives null.
     */
    private fun getEffectEntity(file: File): EffectEntity? = kotlin.runCatching {
        effectMapper.toEntity(file.readText())
    }.getOrNull()

    private fun getFxEffect(file: File): CustomEffectEntity? = kotlin.runCatching {
        val json = JSONObject(file.readText())
        val effectJson = json.getJSONObject("xljs")
        // The decoded object is the inner "xljs" one, so the outer "id" is copied into it first; a
        // file without "xljs" or "id" yields null.
        effectJson.put("id", json.getString("id"))
        Json.decodeFromString<CustomEffectEntity>(effectJson.toString())
    }.getOrNull()

    private fun getFolderCompiledEffects(device: DorvonixDeviceEntity): String = getFolderCompiledEffectsPath(
        device.macAddress, device.isGroup(), device.id,
    )

    override fun getFolderCompiledEffectsPath(
        bssid: String,
        isGroup: Boolean,
        groupId: String,
    ): String {
        // Colons become underscores and a group gets a "join_" prefix, so "AA:BB" alone gives
        // "AA_BB" and as group "g1" gives "join_AA_BB_g1". The result is filesDir, then the
        // folder, with a trailing "/".
        val folder = bssid.replace(":".toRegex(), "_").join(isGroup, groupId)
        val absolutePath = context.filesDir.absolutePath.endWithDirSeparator()
        return absolutePath.appendWithDirSeparator(folder)
    }

    override fun getFolderCompiledEffects(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
    ): EffectEntity? = runCatching {
        val folder = File(context.filesDir, getFolderCompiledEffects(device))
        val effectName = File(effect.effectName).name
        when {
            effect.isDownloadEffect -> {
                var file = File(folder, effectName)
                if (!file.exists()) {
                    val downloadedFolder = File(context.filesDir, downloadedFolderEffects)
                    // This fallback uses the full effectName rather than its last segment, unlike
                    // the lookup in the device folder.
                    file = File(downloadedFolder, effect.effectName)
                }
                effectMapper.toEntity(file.readText())
            }
            effect.isCustomEffect -> {
                val customFolder = File(context.filesDir, customEffectsFolder)
                val customFile = File(customFolder, effect.effectName)
                effectMapper.toEntity(customFile.readText())
            }
            effect.isLocalMediaEffect -> {
                val localFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
                val entityFile = File(localFolder.absolutePath, effect.effectName)
                effectMapper.toEntity(entityFile.readText())
            }
            else -> {
                val firmwareAvailableOnDevice = File(folder, effectName)
                val file = if (firmwareAvailableOnDevice.exists()) {
                    firmwareAvailableOnDevice
                } else {
                    // When the device folder lacks the file, the precompiled copy of the same name
                    // is read instead.
                    val fromPrecompiledFolder = getPrecompiledEffect(effect.effectName).orEmpty()
                    File(context.filesDir, fromPrecompiledFolder)
                }
                effectMapper.toEntity(file.readText())
            }
        }
    }.getOrNull()

    override fun currentCompiledEffectList(device: DorvonixDeviceEntity?, bssid: String): List<String>? {
        // Without a device there is no folder to scan.
        if (device == null) return null
        val folder = File(context.filesDir, getFolderCompiledEffects(device))
        return folder.listFiles()?.mapNotNull {
            // Only files whose name contains one of the split effect names count, and their
            // contents are returned, not their names.
            it.takeIf { BLEController.splittedEffectFileNames.find { elem -> elem in it.name } != null }
                ?.readText()
        }
    }

    override suspend fun getPreviewCompiledUUID(
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        layoutUUID: String,
    ): String? = kotlin.runCatching {
        parsedEffect?.let {
            // The cache row is matched on the effect id, LED profile value, layout and the hash of
            // the settings filtered for that profile.
            val settingsHash = effectSettingsMapper.toSettingsHash(parsedEffect.getFilteredSettings(ledProfile))
            val compiledEffect = compiledEffectDao.getCompiledEffect(
                parsedEffect.uniqueId.orEmpty(),
                ledProfile.value,
                layoutUUID = layoutUUID,
                settingsHash = settingsHash,
            )
            // The first matching row wins; no match or a null effect gives null.
            compiledEffect.firstOrNull()?.uuid
        }
    }.onFailure {
        val effectName = parsedEffect?.name ?: parsedEffect?.title
        Timber.tag("FileDS").e(it, "getPreviewCompiledUUID - error parsing effect $effectName")
    }.getOrNull()

    override fun getNativeEffectJson(uuid: String): String {
        // A missing or unreadable file is logged and gives an empty string.
        return kotlin.runCatching { File(context.filesDir, nativeEffectsFolder).resolve("$uuid.json").readText() }
            .onFailure { Timber.tag("FileDS").e(it) }.getOrDefault("")
    }

    override fun getEffectEntity(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): EffectEntity? {
        return kotlin.runCatching {
            val folder = File(context.filesDir, getFolderCompiledEffects(device))
            val effectName = File(effect.effectName).name
            var file = File(folder, effectName)

            when {
                effect.isDownloadEffect -> {
                    if (!file.exists()) {
                        file = File(context.filesDir, downloadedFolderEffects)
                        file = File(file, effect.effectName)
                    }
                }
                effect.isCustomEffect -> {
                    val customFolder = File(context.filesDir, customEffectsFolder)
                    val customFile = File(customFolder, effect.effectName)
                    // This returns straight from the method; a read or mapping failure is still
                    // caught by runCatching and gives null.
                    return effectMapper.toEntity(customFile.readText())
                }
                effect.isLocalMediaEffect -> {
                    val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
                    val entityFile = File(localDatabaseFolder.absolutePath, effect.effectName)
                    return effectMapper.toEntity(entityFile.readText())
                }
                else -> {
                    if (!file.exists()) {
                        val fromPrecompiledFolder = getPrecompiledEffect(effect.effectName).orEmpty()
                        file = File(context.filesDir, fromPrecompiledFolder)
                    }
                }
            }
            // Shared read for the download and default branches once file has been resolved.
            effectMapper.toEntity(file.readText())
        }.getOrNull()
    }

    override fun hasCompiledEffects(device: DorvonixDeviceEntity?, bssid: String): Boolean {
        // A null device or missing folder counts as having no compiled effects.
        return currentCompiledEffectList(device, bssid).orEmpty().isNotEmpty()
    }

    override val timeZone: String
        get() {
            val jsonObject = JSONObject(
                context.assets.open("zones.json").bufferedReader().use { it.readText() },
            )
            // optString gives an empty string when the device zone id is not a key in zones.json.
            return jsonObject.optString(TimeZone.getDefault().id)
        }

    override fun getMusicDriverName(uuid: String): String {
        return kotlin.runCatching {
            val jsonData = context.assets.open("drivers.json").bufferedReader().use { it.readText() }
            // "-.-" is shown both for an unknown uuid and for an unreadable asset.
            jsonData.toStringMap()[uuid] ?: "-.-"
        }.getOrDefault("-.-")
    }

    override fun getLocalMediaEffectsFolder(forSource: Boolean) =
        "localMediaEffects${if (forSource) "/sources" else ""}"

    override fun getPreviewEffectsFolderPath(ledProfile: Led.Profile): String {
        val file = File(File(context.filesDir.absolutePath, gridPreviewFolder), ledProfile.folderPath)
        // The folder is created on demand so callers can write into the returned path.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    override suspend fun getLocalMediaBundleForEdit(entityName: String): EffectImportEditBundleEntity {
        val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
        // The entity file is looked up by name in the local media folder; its source lives under
        // the "/sources" subfolder.
        localDatabaseFolder.let {
            getEffectEntity(File(it, entityName))
        }?.let { effect ->
            val sourceFile = effect.source?.let {
                File(context.filesDir, getLocalMediaEffectsFolder(forSource = true))
                    .let { filesDir -> File(filesDir, it) }
            }
            if (sourceFile != null) {
                return EffectImportEditBundleEntity(
                    effect,
                    effect.transform.orEmpty(),
                    sourceFile.absolutePath,
                )
            }
        }
        // Reached when the entity cannot be read or has no source.
        error("Effect has no known source")
    }

    override fun getLocalMediaEffect(sourceUUID: String): EffectEntity? {
        val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
        val entityFile = File(localDatabaseFolder.absolutePath, sourceUUID + ".json")
        return getEffectEntity(entityFile)
    }

    override fun getNativeEffect(sourceUUID: String): CustomEffectEntity? {
        val nativeFolder = File(context.filesDir, nativeEffectsFolder)
        // Native effect files are named with the uppercased uuid; local media files use it
        // unchanged.
        val entityFile = File(nativeFolder.absolutePath, sourceUUID.uppercase() + ".json")
        return getFxEffect(entityFile)
    }

    private fun String.join(isGroup: Boolean, groupUuid: String) = if (isGroup) "join_${this}_$groupUuid" else this

    private fun String.endWithDirSeparator(): String {
        return if (!endsWith(DIR_SEPARATOR)) "$this$DIR_SEPARATOR" else this
    }

    private fun String.appendWithDirSeparator(path: String): String = "$this$path$DIR_SEPARATOR"
}
