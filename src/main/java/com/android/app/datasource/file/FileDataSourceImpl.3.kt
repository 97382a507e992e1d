package com.android.app.datasource.file

import android.content.Context
import android.webkit.MimeTypeMap
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.file.mapper.EffectPatternMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.datasource.xled.model.XLedAnimation
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectType
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ui.ext.getJson
import com.dorvonix.database.entities.NativeEffectDbModel
import dagger.Lazy
import java.io.File
import java.io.FileWriter
import java.util.UUID
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import timber.log.Timber

@Singleton
class FileDataSourceImpl(
    private val context: Context,
    private val layoutDataSource: Lazy<LayoutDataSource>,
    private val compileScriptHelper: CompileScriptHelper,
    private val effectMapper: EffectMapper,
    private val customEffectMapper: CustomEffectMapper,
    private val effectPatternMapper: EffectPatternMapper,
) : FileDataSource {

    companion object

    private fun normalizeAndWriteJson(
        originPath: String,
        effectType: EffectType,
        destinationDir: String,
        systemFiles: List<String>
    ) {
        runCatching {
            // runCatching is inline, so the early return below exits this function; any failure
            // (missing asset, bad JSON, failed write) is only logged and the remaining assets are
            // still processed.
            val fileBase = originPath.substringAfterLast("/")
            val file = context.assets.open(originPath)
                .bufferedReader()
                .use { it.readText() }

            val jsonObject = JSONObject(file)
            val uuid = jsonObject.optString("uuid")

            // Assets without a uuid are skipped without writing anything.
            if (uuid.isNotBlank()) {
                val fileName = "$uuid.json"

                // The local copy is named after the uuid rather than the asset, so presence is
                // checked against "<uuid>.json"; an existing copy is never overwritten.
                if (systemFiles.contains(fileName)) {
                    Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> File $fileBase already present as $fileName")
                    return
                }

                // Any "type" already in the asset is replaced, so every synced file carries the
                // caller's effect type.
                jsonObject.put("type", effectType.name)
                Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> Writing $fileBase as $fileName")
                File(destinationDir, fileName).writeText(jsonObject.toString())
            }
        }.onFailure { Timber.tag("FileDS").e(it) }
    }

    private suspend fun precompileEffect(
        device: DorvonixDeviceEntity,
        entity: PrecompileEffectEntity
    ): EffectEntity? {
        return try {
            val animation = compileScriptHelper.loadAnimationScript(
                CompileEffectParametersEntity(
                    entity.effect.effectFile,
                    null,
                    0.0,
                    layoutDataSource.get().build2dLayout(6),
                    false,
                    true
                ),
                device
            ) as XLedAnimation?

            if (animation != null) {
                // The compiled effect is written to entity.folder under its script name before
                // being returned; a null animation writes nothing.
                val effect = effectMapper.fromPrecompileEffect(entity, animation)
                File(entity.folder, entity.effect.scriptName).writeText(effectMapper.toJson(effect))

                effect
            } else null
        } catch (ex: Throwable) {
            // Any failure while compiling or writing yields null instead of propagating.
            Timber.tag("FileDS").e(ex)
            null
        }
    }

    private fun retrieveConfiguration(json: String): Map<String, EffectPatternEntity> =
        runCatching {
            // Patterns without a type are left out of the configuration
            val configuration = LinkedHashMap<String, EffectPatternEntity>()
            // Sorting by type name fixes insertion order; when several patterns share a type, the
            // last one in that order replaces the earlier ones.
            effectPatternMapper.toEntities(json).sortedBy { it.type?.name }.forEach { entity ->
                entity.type?.let { configuration[it.name] = entity }
            }
            configuration
        }.getOrElse {
            Timber.tag("FileDS").e("error with retrieving configuration exception $it")
            mapOf()
        }

    private fun saveNativeEffectToStorage(
        nativeEffectFolder: String,
        filename: String,
        effect: CustomEffectEntity
    ): Boolean {
        val json = customEffectMapper.toJson(effect)

        // An empty serialization writes no file and reports false.
        return if (json.isNotEmpty()) {
            val writer = FileWriter(File(nativeEffectFolder, filename))
            writer.write(json)
            writer.flush()
            writer.close()
            true
        } else false
    }

    private suspend fun storeNativeEffect(
        effectString: String,
        uuid: String?,
        ledProfiles: List<Led.Profile>?
    ) {
        if (effectString.isNotEmpty()) {
            // Without a caller-supplied uuid, a random upper-case UUID names the file and the
            // record.
            val auuid = if (!uuid.isNullOrEmpty()) uuid else UUID.randomUUID().toString().uppercase()
            val filename = "$auuid.json"
            val folder = File(createFolderNativeEffects()).resolve(filename)
            folder.outputStream().bufferedWriter().use {
                it.write(effectString)
            }
            // The flag is true only when the caller supplied the uuid; without profiles, the
            // default compatible profiles of a new CustomEffectEntity are stored.
            insertNativeEffect(
                NativeEffectDbModel(
                    ledProfiles?.let { getLedProfilesString(it) } ?: CustomEffectEntity().compatibleProfilesString,
                    filename,
                    auuid
                ),
                !uuid.isNullOrEmpty(),
                false
            )
        }
    }

    private fun syncLocalMediaEffectsFromAssets(
        assetsOrigin: String,
        destinationDir: String,
        sourceDestinationDir: String
    ) {
        val systemFiles = context.assets.list(assetsOrigin)
        val localEffects = context.filesDir.resolve(destinationDir).listFiles()?.map {
            it.name
        }
        val localMediaFiles = context.filesDir.resolve(sourceDestinationDir).listFiles()?.map {
            it.name
        }
        systemFiles?.forEach { file ->
            val extension = MimeTypeMap.getFileExtensionFromUrl(file).lowercase()
            // Only json and gif assets are synced; other extensions are ignored.
            if (extension == "json") {
                normalizeAndWriteJson(
                    "$assetsOrigin/$file",
                    EffectType.MEDIA,
                    destinationDir,
                    localEffects ?: emptyList()
                )
            } else if (extension == "gif") {
                // If the media folder can't be listed, no GIF is copied and each one is logged as
                // already present.
                if (localMediaFiles != null && !localMediaFiles.contains(file)) {
                    Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> MEDIA >> Writing $file")
                    val assetFile = File(context.filesDir.resolve(sourceDestinationDir), file)
                    val output = assetFile.outputStream()
                    val input = context.assets.open("$assetsOrigin/$file")
                    input.copyTo(output)
                    input.close()
                    output.flush()
                    output.close()
                } else {
                    Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> MEDIA >> File $file already present")
                }
            }
        }
    }

    private fun syncNativeEffectAssets(assetsOrigin: String, destinationDir: String) {
        val systemFiles = context.assets.list(assetsOrigin)
        val localEffects = context.filesDir.resolve(destinationDir).listFiles()?.map {
            it.name
        }

        // Unlike media sync, an unreadable destination skips every asset here, and names are
        // compared as the asset file name.
        systemFiles?.forEach { file ->
            if (localEffects != null && !localEffects.contains(file)) {
                Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> NATIVE >> $file missing: syncing")
                context.assets.open("$assetsOrigin/$file")
                    .bufferedReader()
                    .use { reader ->
                        val patternsJson = context.getJson("assets/native_effects/native_patterns.json")
                        val patterns = retrieveConfiguration(
                            patternsJson ?: ""
                        )
                        val effect = customEffectMapper.toEntity(reader.readText())
                        effect?.let {
                            // Effects with untyped patterns are not synced
                            if (effect.patterns.all { it.type != null }) {
                                updatePatternsAttributes(patterns, effect.patterns)

                                val led = effect.compatibleProfiles
                                Timber.tag("FileDS").d("$patterns $effect $led")
                                // Set before serializing, so the stored JSON marks the effect
                                // read-only.
                                effect.readOnly = true
                                // Blocks the calling thread until the suspend save completes.
                                runBlocking {
                                    saveNativeEffect(
                                        createFolderNativeEffects(),
                                        customEffectMapper.toJson(effect) ?: "",
                                        effect.uuid,
                                        led
                                    )
                                }
                            }
                        }
                    }
            } else {
                Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> NATIVE >> $file already present: skipping")
            }
        }
    }
}
