package com.android.app.datasource.file

import android.content.Context
import android.text.TextUtils
import com.android.app.Constants
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ext.toFrameInterval
import com.android.app.manager.EffectNameDataSource
import com.android.app.ui.widget.wizard.AdjustUI
import timber.log.Timber
import java.io.File
import javax.inject.Singleton

@Singleton
class FileDataSourceImpl(
    private val context: Context,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val effectMapper: EffectMapper,
    private val effectNameDataSource: EffectNameDataSource,
    private val rgbFallbacks: Set<@JvmSuppressWildcards String>
) : FileDataSource {

    private fun updateParams(galleryEffect: GalleryEffectEntity, effect: EffectEntity) {
        // Uses the title when it is set, otherwise the name, otherwise an empty key.
        galleryEffect.title = effectNameDataSource[effect.title ?: effect.name.orEmpty()]
        galleryEffect.sourceUUID = effect.uniqueId.toString()
        // Priority is the explicit interval, then the interval derived from fps, then 0.0.
        galleryEffect.frameInterval =
            effect.frameInterval ?: effect.fps.toFrameInterval() ?: 0.0
        galleryEffect.effectShape = EffectShape.from(effect.compatibleLayouts)
        galleryEffect.category = effect.category
        galleryEffect.tags = effect.tagList.orEmpty()
        galleryEffect.params = effectSourceParamsMapper.fromParamsMap(effect.paramMap)
        galleryEffect.entityType = effect.type
        galleryEffect.micFilters = effect.micFilters ?: MicFiltersEntity()
    }

    private fun updatePatternsAttributes(
        defaultFxPatterns: Map<String, EffectPatternEntity>,
        fxPattern: List<EffectPatternEntity?>
    ) {
        fxPattern.forEach {
            // The first default pattern of the same type is used. Null patterns are skipped
            // throughout.
            val defaultAttrs =
                defaultFxPatterns.values.toList().firstOrNull { item -> item.type == it?.type }
            // Palette attributes keep their own values. Keys with no default counterpart are left
            // as they are.
            it?.attributes?.filter {
                it.value.type != AdjustUI.AdjustSubItemType.PALETTE.type
            }
                ?.let { attrs ->
                    attrs.forEach { attribute ->
                        val item = attribute.value
                        val defaultItemAttribute = defaultAttrs?.attributes?.get(attribute.key)
                        defaultItemAttribute?.let { defAttr ->
                            item.factor = defAttr.factor
                            item.gesture = defAttr.gesture
                            item.min = defAttr.min
                            item.max = defAttr.max
                            item.iconType = defAttr.iconType
                        }
                    }
                }
            // Without a matching default, palette counts are reset to 0.
            it?.paletteColors = defaultAttrs?.paletteColors ?: 0
            it?.paletteColorsMaxNumber = defaultAttrs?.paletteColorsMaxNumber ?: 0
        }
    }

    override suspend fun checkIfGifPreviewIsSupported(
        effectUuid: String?,
        ledProfile: Led.Profile,
        layoutSource: String,
        settingsHash: String?
    ) = runCatching {
        if (effectUuid.isNullOrBlank()) {
            false to null
        } else {
            // Answers a pair of (supported, asset name). A blank uuid or any exception, including
            // a failed asset listing, yields (false, null).
            val gifs = context.assets.list("preview_effects_gif")
            // The name is "<profile>-<layout>-<uuid>[-<hash>].gif". For example, profile P, layout
            // "3d", uuid "ABC" and hash "h1" give "p-3d-abc-h1.gif". With no hash the trailing
            // "-h1" segment is omitted.
            val gifName =
                "${ledProfile.name.lowercase()}-${layoutSource}-${effectUuid.lowercase()}${settingsHash?.let { "-$it" } ?: ""}.gif"
            val supported = gifs?.contains(gifName) ?: false
            Timber.tag("FileDS")
                .d("1.checkIfGifPreviewIsSupported - original: $gifName - supported: $supported")
            if (!supported) {
                // Support for the fallback is decided by whether the original profile-specific
                // name is in rgbFallbacks, not by the assets listing.
                val rgbSupported = rgbFallbacks.contains(gifName)
                // Every occurrence of the lowercased profile name in the string is replaced by
                // "rgb".
                val fallback = gifName.replace(ledProfile.name.lowercase(), "rgb")
                Timber.tag("FileDS")
                    .d("2.checkIfGifPreviewIsSupported - FALLBACK $fallback - supported: $rgbSupported ")
                rgbSupported to fallback
            } else true to gifName
        }
    }.getOrDefault(false to null)

    /**
     * The separator is added because absolutePath has no trailing slash. The mkdirs result is
     * ignored, so the path is returned even when creation fails.
     */
    override fun createFolderCompiledEffects(): String {
        val path = context.filesDir
        val s = getCompiledEffectsFolder()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderCustomEffects(): String {
        val path = context.filesDir
        val s = getCustomEffectsFolder()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderDownloadedEffects(): String {
        val path = context.filesDir
        val s = getDownloadedFolderEffects()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderDownloadedPreview(): String {
        val path = context.filesDir
        val s = getDownloadedFolderPreview()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderLocalMediaEffects(forSource: Boolean): String {
        val path = context.filesDir
        val s = getLocalMediaEffectsFolder(forSource)

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderNativeEffects(): String {
        val path = context.filesDir
        val s = getNativeEffectsFolder()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderPrecompiledEffects(): String {
        val path = context.filesDir
        val s = getPrecompiledFolderEffects()

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun createFolderPreviewEffects(ledProfile: Led.Profile): String {
        val path = context.filesDir

        val s = getGridPreviewFolder() + ledProfile.folderPath

        var filePath = path.absolutePath
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    override fun currentCompiledEffectList(
        device: DorvonixDeviceEntity?,
        bssid: String
    ): List<String>? {
        if (TextUtils.isEmpty(bssid)) {
            return null
        }
        val path = createFolderCompiledEffects(device, bssid)
        val fileList = ArrayList<String>()
        // Null for an empty bssid, which is distinct from an empty, existing folder. Names are
        // sorted.
        fileList.addAll(File(path).list()?.sorted() ?: emptyList())
        return fileList
    }

    override fun currentPrecompiledEffectList(): List<String> {
        val listFiles = ArrayList<String>()
        val path = createFolderPrecompiledEffects()
        // Names are returned in whatever order the file system lists them.
        listFiles.addAll(File(path).list() ?: emptyArray<String>())
        return listFiles
    }

    override fun deleteDeviceDirectory(bssid: String?, device: DorvonixDeviceEntity?) {
        deleteDeviceDirectory(bssid, false, "", device)
    }

    /**
     * When the directory exists but cannot be listed, nothing is deleted and false is returned.
     * Results of the child deletions are ignored, so success depends only on the final delete. A
     * missing path returns false.
     */
    override fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles() ?: return false
            for (i in files.indices) {
                if (files[i].isDirectory) {
                    deleteDirectory(files[i])
                }
                if (files[i].exists()) {
                    files[i].delete()
                }
            }
        }
        return path.delete()
    }

    override suspend fun deleteEffectsForChanges(compiledUuids: List<String>, layoutUUID: String) {
        // Because the folder path is absolute, resolve returns it unchanged. A compiled file is
        // kept only when its name up to the first '.' is one of compiledUuids.
        val compiledFiles = context.filesDir.resolve(createFolderCompiledEffects()).listFiles { _, s ->
            !compiledUuids.contains(s.split(".")[0])
        }
        Timber.tag("FileDS")
            .d("TEST_REMOVE_FX_ON_CHANGE >> compiledEffects to be deleted:${compiledFiles?.size}")
        compiledFiles?.forEach {
            Timber.tag("FileDS")
                .d("TEST_REMOVE_FX_ON_CHANGE >> Remove COMPILED effect:${it.name} = ${it.delete()}")
        }

        // The second '-' separated segment of each raw file name is matched against the local
        // effect list. A name without a '-' makes the index throw, which aborts this call.
        val rawFiles = context.filesDir.resolve(createFolderCustomEffects()).listFiles { _, s ->
            !Constants.Effects.LOCAL_EFFECTS_LIST.contains(s.split("-")[1])
        }
        Timber.tag("FileDS")
            .d("TEST_REMOVE_FX_ON_CHANGE >> RAW effects to be deleted:${rawFiles?.size}")
        rawFiles?.forEach {
            Timber.tag("FileDS")
                .d("TEST_REMOVE_FX_ON_CHANGE >> Remove RAW effect:${it.name} = ${it.delete()}")
        }

        // Drop the transform stored for the changed layout from every local media effect
        val localMediaFolder = context.filesDir.resolve(createFolderLocalMediaEffects(false))
        // Each local media effect is rewritten only if its transform map has an entry for
        // layoutUUID. Other files are left untouched.
        localMediaFolder.listFiles { file -> file.isFile }?.forEach { file ->
            val effect = effectMapper.toEntity(file.readText())
            val params = effectSourceParamsMapper.fromParamsMap(effect?.paramMap)
            if (params?.transform?.containsKey(layoutUUID) == true) {
                val newTransformData =
                    params.transform?.toMutableMap()?.also { it.remove(layoutUUID) }
                val modifiedEffect = effectMapper.toRemote(effect!!).copy(
                    paramsMap = effectSourceParamsMapper.toParamsMapRemote(
                        params.copy(transform = newTransformData)
                    )
                )
                // file is already absolute, so resolve writes back to the same file.
                localMediaFolder.resolve(file).writeText(effectMapper.toJson(modifiedEffect))
            }
        }
    }

    override fun deleteFile(folder: String?, filename: String?) {
        runCatching {
            // A null folder resolves the name relative to the working directory. A null filename
            // throws, and both that and the delete result are silently dropped.
            val fileToDelete = File(folder, filename)

            fileToDelete.delete()
        }
    }


    override fun deleteLocalEffects(): Boolean {
        return runCatching {
            val precompiledFolder = getPrecompiledFolderEffects()
            // Removes the whole precompiled folder. Returns false on failure or when nothing was
            // deleted.
            File(context.filesDir.absolutePath).resolve(precompiledFolder).deleteRecursively().also {
                if (it) Timber.tag("FileDS").d("LocalEffects deleted!!")
            }
        }.onFailure { Timber.tag("FileDS").w("deleteLocalEffects failed") }
            .getOrDefault(false)
    }

    override fun get2DEffectList(): Array<String> {
        return Constants.Effects.LOCAL_EFFECTS_LIST.toTypedArray()
    }


}
