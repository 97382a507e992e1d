package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.CloudEffectMapper
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.DeviceModel
import com.android.app.entity.StoreableCacheEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.getJson
import com.android.app.ui.widget.wizard.AdjustUI
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val compiledEffectDao: CompiledEffectDao,
    private val nativeEffectDao: NativeEffectDao,
    private val cloudEffectMapper: CloudEffectMapper,
    private val effectMapper: EffectMapper,
    private val customEffectMapper: CustomEffectMapper,
) : FileDataSource {

    companion object

    override suspend fun saveNative(customEffectJson: String, effect: CloudEffectEntity) {
        val effects = context.getJson("assets/native_effects/native_patterns.json")
        val nativePatternMap: Map<String, EffectPatternEntity> = retrieveConfiguration(effects.orEmpty())
        val desCustom = customEffectJson.let { customEffectMapper.toEntity(it) }
        // Effects with an untyped pattern are not stored
        val hasPatternTypesNotFound = desCustom?.patterns?.any { it.type == null } ?: false
        // One untyped pattern drops the whole effect before anything is tuned or stored.
        if(hasPatternTypesNotFound){
            return
        }
        // Copy the tuning values of the bundled native pattern of the same type
        desCustom?.patterns?.forEach { effectPatternEntity ->
            val currectPattern = nativePatternMap.values.toList().firstOrNull { it.type == effectPatternEntity?.type }
            // Palette attributes keep their own values; every other attribute takes its tuning
            // from the bundled pattern of the same type.
            effectPatternEntity?.attributes?.filterValues { it.type != AdjustUI.AdjustSubItemType.PALETTE.type }?.onEach { attri ->
                val currectAttribs = currectPattern?.attributes?.get(attri.key)
                currectAttribs?.let {
                    attri.value.apply {
                        factor = currectAttribs.factor
                        gesture = currectAttribs.gesture
                        min = currectAttribs.min
                        max = currectAttribs.max
                        iconType = currectAttribs.iconType
                    }
                }
            }
            // With no bundled pattern of this type, the attributes above stay unchanged but both
            // palette counts become 0.
            effectPatternEntity?.paletteColors = currectPattern?.paletteColors ?: 0
            effectPatternEntity?.paletteColorsMaxNumber = currectPattern?.paletteColorsMaxNumber ?: 0
        }
        val compatibleProfiles = desCustom?.compatibleProfiles.orEmpty()
        desCustom?.let {
            val serialized = customEffectMapper.toJson(desCustom)
            // Only profiles listed both on the cloud effect and in the custom JSON are kept, in
            // the cloud effect's order.
            val ledPp = effect.ledProfiles.filter { compatibleProfiles.contains(it) }
            storeNativeEffect(serialized, effect.uuid, ledPp)
        }
    }

    override fun saveCache(effectsCache: Map<String, DeviceModel>) {
        // Each call overwrites cache.data with a Java-serialized snapshot; write errors reach the
        // caller.
        FileOutputStream(context.filesDir.absolutePath + "/cache.data").use {
            ObjectOutputStream(it).writeObject(StoreableCacheEntity(effectsCache))
        }
    }

    override fun saveFile(fileName: String, jsonString: String?): Boolean {
        return try {
            // MODE_PRIVATE replaces any existing file of this name.
            val fo = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            // A null jsonString leaves an empty file and still returns true.
            jsonString?.let {
                fo.write(jsonString.toByteArray())
            }
            fo.close()
            true
        } catch (ex: IOException) {
            false
        }
    }

    override fun saveMedia(effect: EffectEntity): String? {
        val effectDes = effectMapper.toJson(effect)
        val fileName = "${effect.UUID}.json"
        try {
            val folder = File(this.createFolderLocalMediaEffects(false))
            val file = folder.resolve(fileName)
            file.bufferedWriter().use { out -> out.write(effectDes) }
        } catch (e: Throwable) {
            Timber.tag("FileDS").w(e)
            return null
        }
        // Returns the bare file name, not a path; null on any failure.
        return fileName
    }

    override fun saveDownloadedEffect(effect: CloudEffectEntity) {
        val effectDes = this.cloudEffectMapper.toJson(effect)
        val baseFile = File(context.filesDir.absolutePath)
        val folder = baseFile.resolve(this.getDownloadedFolderEffects())
        if (!folder.exists()) {
            // mkdir creates only this one level under filesDir; an existing file is overwritten
            // below.
            folder.mkdir()
        }
        // Parsing and reprinting gives the canonical lowercase UUID text, so differently cased ids
        // map to one file; a malformed uuid throws IllegalArgumentException here.
        val fileName = "${UUID.fromString(effect.uuid)}.json"
        folder.resolve(fileName).writeText(effectDes)

    }

    override suspend fun removeEffect(effect: GalleryEffectEntity): Boolean {
        // Any Throwable is logged and reported as false.
        return try {
            // The gallery file is deleted first; a later throw returns false without restoring
            // what was already removed.
            effect.file?.delete()
            // Without a file name there is nothing else to clean up
            val fileName = effect.file?.name ?: return true
            val sourceUUID = effect.sourceUUID
            val ledProfile = effect.ledProfile
            val compiledFolder = context.filesDir.resolve(createFolderCompiledEffects()).absolutePath
            val previewFolder = context.filesDir.resolve(createFolderPreviewEffects(ledProfile)).absolutePath
            if (effect.isDownloadEffect()) {
                val folder = context.filesDir.resolve(getDownloadedFolderEffects()).absolutePath
                File(folder, effect.downloadEffectFile ?: "").delete()
                // Removes a same-named file inside every top-level entry of filesDir.
                val yearFolders = File(context.filesDir.absolutePath).list()
                for (p in yearFolders.orEmpty()) {
                    val month = File(context.filesDir.absolutePath).resolve(p)
                    val monthFolders = month.resolve(fileName)
                    monthFolders.delete()
                }
            } else if (effect.isNativeEffect()) {
                nativeEffectDao.deleteNativeEffect(sourceUUID)
            } else if (effect.isCustomEffect()) {
                val folder = context.filesDir.resolve(getCustomEffectsFolder()).absolutePath
                val file = File(folder, fileName)
                file.delete()
                val yearFolders = File(context.filesDir.absolutePath).list()
                for (p in yearFolders.orEmpty()) {
                    val month = File(context.filesDir.absolutePath).resolve(p)
                    val monthFolders = month.resolve(fileName)
                    monthFolders.delete()
                }
            } else if (effect.isLocalMediaEffect()) {
                val sourceFolder = context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath
                val compiledFolderMedia = context.filesDir.resolve(getLocalMediaEffectsFolder(true)).absolutePath
                val sourceFile = File(sourceFolder)
                val listSource = sourceFile.list()
                listSource.forEach {
                    // Prefix match removes every file starting with the source UUID, not only one
                    // exact name.
                    if (it.startsWith(sourceUUID)) {
                        File(sourceFolder, it).delete()
                    }
                }
                val compiledFileMedia = File(compiledFolderMedia)
                val listMediaCompiled = compiledFileMedia.list()
                listMediaCompiled.forEach {
                    if (it.startsWith(sourceUUID)) {
                        File(compiledFolderMedia, it).delete()
                    }
                }
            } else {
                Timber.tag("FileDS").e("file name not found")
            }
            // Runs for every effect kind, including the unmatched one, so compiled rows and files
            // are always removed.
            compiledEffectDao.getCompiledEffects(sourceUUID).forEach {
                compiledEffectDao.deleteCompiledEffect(it)
                File(compiledFolder, it.uuid).delete()
                // Preview files are named by the lowercased uuid, compiled files by the uuid as
                // stored.
                File(previewFolder, it.uuid.lowercase()).delete()
            }
            true
        } catch (e: Throwable) {
            Timber.tag("FileDS").e(e)
            false
        }
    }

    override fun renameFile(origin: File, target: File) {
        if (origin.exists()) {
            // A missing origin is a no-op, and the rename result is not reported.
            origin.renameTo(target)
        }
    }

}
