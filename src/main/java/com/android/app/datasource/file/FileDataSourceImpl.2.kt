package com.android.app.datasource.file

import android.content.Context
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.entity.Led
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.wizard.effect.EffectEntity
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class FileDataSourceImpl @Inject constructor(
    private val context: Context,
    private val effectMapper: EffectMapper,
    private val customEffectMapper: CustomEffectMapper
) : FileDataSource {

    private fun getStripFolderName(device: DorvonixDeviceEntity): String {
        // A null BSSID yields an empty base name; e.g. "AA:BB:CC:DD:EE:FF" becomes
        // "AA_BB_CC_DD_EE_FF", and a group becomes "join_AA_BB_CC_DD_EE_FF_<groupId>".
        val strippedFolderName = device.deviceBssid.orEmpty().replace(Regex(":"), "_")

        if (device.isGroup()) {
            return "join_${strippedFolderName}_${device.groupId}"
        }

        return strippedFolderName
    }

    /**
     * Checks the effect's LED profiles and layout lists against the given LED profile and layout
     * */
    private fun isCompatibleEffect(effect:EffectEntity, ledProfile: Led.Profile?, layoutSource: String): Boolean {
        if (!effect.ledProfiles.isNullOrEmpty()) {
            val listProfiles = effect.ledProfiles?.map { it.effectSettings }
            // With a null device profile this compares against null, so a non-empty profile list
            // then rejects the effect.
            if (listProfiles?.contains(ledProfile?.effectSettings) == false) {
                return false
            }
        }

        if (!effect.compatibleProfiles.isNullOrEmpty()) {
            val listProfiles = effect.compatibleProfiles?.map { it.effectSettings }
            if (listProfiles?.contains(ledProfile?.effectSettings) == false) {
                return false
            }
        }

        // If the layout is not on the list, the effect is not compatible
        if (!effect.compatibleLayouts.isNullOrEmpty()) {
            // Matching goes through isSameLayoutSource, so case and the vertical/fixedtree pairing
            // both apply.
            if (effect.compatibleLayouts.orEmpty().any { layout ->
                    val isCompatible = isSameLayoutSource(layout, layoutSource)
                    isCompatible
                }.not()) {
                return false
            }
        }

        if (!effect.layoutType.isNullOrEmpty()) {
            if (effect.layoutType.orEmpty().any { layout ->
                    val isCompatible = isSameLayoutSource(layout, layoutSource)
                    isCompatible
                }.not()) {
                return false
            }
        }

        // Unlike the lists above, a single match here rejects the effect.
        if (!effect.incompatibleLayouts.isNullOrEmpty()) {
            if (effect.incompatibleLayouts.orEmpty().any { layout ->
                    val isIncompatible = isSameLayoutSource(layout, layoutSource)
                    isIncompatible
                }) {
                return false
            }
        }

        // Null or empty lists impose no constraint; an effect with no lists is compatible with
        // every device.
        return true
    }

    /**
     * Loads the effect of a script file and checks it for the device; an effect that can't be loaded counts as compatible
     * */
    private suspend fun isCompatibleScript(file: File, layoutSource: String, device : DorvonixDeviceEntity): Boolean {
        // Any failure while loading the asset, precompiling, reading or mapping ends as null here,
        // so that effect is kept rather than filtered out.
        val effect = runCatching {
            // File not on disk: load the animation from assets and precompile it
            if (file.exists().not()) {
                val animation = loadAnimationFromAsset(file.name)
                precompileEffect(
                    device,
                    PrecompileEffectEntity(
                        animation,
                        createFolderPrecompiledEffects()
                    )
                )
            } else {
                // File on disk: parse its JSON
                val json = file.readText()
                effectMapper.toEntity(json)
            }
        }.getOrNull()

        return if (effect != null) {
            isCompatibleEffect(effect, device.ledProfile, layoutSource)
        } else {
            true
        }
    }

    private fun isSameLayoutSource(prefixLayout: String, layoutSource: String): Boolean {
        // "vertical" and "fixedtree" count as the same layout
        val same = prefixLayout.lowercase(Locale.ROOT) == layoutSource.lowercase(Locale.ROOT)
        if (same) return true

        // The pairing is checked both ways, so argument order never matters.
        if (prefixLayout.lowercase(Locale.ROOT) == "vertical".lowercase(Locale.ROOT) && layoutSource.lowercase(Locale.ROOT) == "fixedtree".lowercase(Locale.ROOT)){
            return true
        }

        if (layoutSource.lowercase(Locale.ROOT) == "vertical".lowercase(Locale.ROOT) && prefixLayout.lowercase(Locale.ROOT) == "fixedtree".lowercase(Locale.ROOT)){
            return true
        }

        return false
    }

    private fun migrateLocalMediaMode() {
        val folder = context.filesDir.resolve(createFolderLocalMediaEffects(false))
        // A missing folder gives null here, so nothing is migrated and no error is raised.
        val files = folder.listFiles()
        files?.forEach {
            val json = it.readText()
            val effect = effectMapper.toEntity(json)

            if (effect != null) {
                // Only FIT and CROP are rewritten, to mode "AUTO"; other modes and files the
                // mapper returns null for stay untouched.
                if (effect.modeType == EffectModeType.FIT || effect.modeType == EffectModeType.CROP) {
                    Timber.tag("FileDS")
                        .d("TEST_MIGRATION >> LOCAL_MEDIA_MODE >> MEDIA effect:${it.name} has mode:${effect.modeType} and it is to be updated")
                    val param = effect.paramMap.orEmpty().toMutableMap()
                    param["mode"] = "AUTO"

                    val newEffect = effect.copy(
                        paramMap = param
                    )

                    it.writeText(effectMapper.toJson(newEffect))
                }
            }
        }
    }

    private fun migrateMyEffects() {
        // migrating native effects
        val nativeEffectFilesDirPath = context.filesDir.resolve(createFolderNativeEffects()).absolutePath
        val nativeEffectFilesDir = File(nativeEffectFilesDirPath)

        nativeEffectFilesDir.listFiles()?.forEach { file ->
            val strEffect = file.readText()
            val customEffect = customEffectMapper.toRemote(strEffect)
            var category = customEffect?.category.orEmpty()
            val tags = customEffect?.tags.orEmpty()

            // Ambience-tagged effects belong in "base", all others in "custom"; null means the
            // category is already right and the file is not rewritten, so rerunning changes
            // nothing.
            val newCategory = when {
                tags.contains("ambience") && category != "base" -> "base"
                tags.contains("ambience").not() && category != "custom" -> "custom"
                else -> {
                    null
                }
            }

            if (newCategory != null) {
                Timber.tag("FileDS")
                    .d("TEST_MIGRATION >> MY_EFFECTS >> Migrating category for NATIVE effect:${file.name}")
                if (customEffect != null) {
                    customEffect.category = newCategory
                }

                if (customEffect != null) {
                    file.writeText(customEffectMapper.toJson(customEffect))
                }
            }
        }

        // migrating custom effects
        val customFilesDirPath = context.filesDir.resolve(createFolderCustomEffects()).absolutePath

        val customFilesDir = File(customFilesDirPath)

        customFilesDir.listFiles()?.forEach { file ->
            migrateCategoryInCustomFile(
                file = file,
                handleRawType = file.name.startsWith("effect_")
            )
        }

        // migrating custom files in device-specific folders (named like a MAC address with '_')
        val pattern = "^[0-9a-fA-F]{1,2}([_])(?:[0-9a-fA-F]{1,2}\\1){4}[0-9a-fA-F]{1,2}$"
        val regex = Regex(pattern)
        val customFolders = context.filesDir.listFiles { dir, name ->
            name.matches(regex)
        }

        Timber.tag("FileDS").d("TEST_MIGRATION >> CUSTOM >> device-specific folders:${customFolders?.size}")

        customFolders?.forEach { customFolder ->
            val files = customFolder.listFiles { dir, name ->
                name.startsWith("effect_") && name.endsWith(".json")
            }
            Timber.tag("FileDS").d("TEST_MIGRATION >> CUSTOM >> custom files for ${customFolder.name}:${files?.size}")
            files?.forEach { customFile ->
                migrateCategoryInCustomFile(file = customFile, handleRawType = false)
            }
        }
    }

    /**
     * reader() throws this when the file is absent.
     */
    @Throws(FileNotFoundException::class)
    private fun migrateCategoryInCustomFile(
        file: File,
        handleRawType: Boolean
    ) {
        file.reader().use { reader ->
            val content = reader.readText()
            // Content the mapper cannot parse is left on disk unchanged.
            val remoteEffect = effectMapper.toRemote(content) ?: return@use

            val category = remoteEffect.category.orEmpty()

            val newCategory = when {
                // Files already in "custom" return early and are not rewritten.
                category != "custom" -> "custom"
                else -> {
                    return@use
                }
            }

            Timber.tag("FileDS")
                .d("TEST_MIGRATION >> MY_EFFECTS >> Migrating category for CUSTOM effect:${file.name}")
            remoteEffect.category = newCategory
            if (handleRawType) {
                remoteEffect.type = "RAW"
            }

            file.writeText(effectMapper.toJson(remoteEffect))
        }
    }

    companion object
}
