/*
 * Stores, finds and converts LED effect files kept under the app's private files directory. The
 * files sit in folders by kind: compiled, precompiled, custom, downloaded, native, local media and
 * grid preview, plus one folder per device or group named from its bssid. Bundled assets reach
 * these folders through the sync methods, and through compatibility checks that precompile a
 * missing script on the fly; the folder-creating methods make each directory before anything is
 * written to it. Reads turn the JSON files into effect entities through the mappers, then into
 * gallery entries filtered by the device's LED profile and layout source, with compiled UUIDs
 * taken from the compiled effect DAO. Writes save, update, migrate and remove these files and keep
 * the native effect and compiled effect rows in step with them.
 */
package com.android.app.datasource.file

import android.content.Context
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.android.app.Constants
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.api.mapper.CloudEffectMapper
import com.android.app.datasource.api.mapper.CoordinateMapper
import com.android.app.datasource.api.mapper.CustomEffectMapper
import com.android.app.datasource.api.mapper.EffectLayoutMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.datasource.api.remote.EffectSourceParamsRemote
import com.android.app.datasource.file.local.customeffect.EffectLayoutLocal
import com.android.app.datasource.file.mapper.EffectPatternMapper
import com.android.app.datasource.xled.CompileScriptHelper
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.CompileEffectParametersEntity
import com.android.app.entity.DetailModel
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceModel
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.Led
import com.android.app.entity.MigrationType
import com.android.app.entity.PrecompileEffectEntity
import com.android.app.entity.ScriptEntity
import com.android.app.entity.StoreableCacheEntity
import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectPreviewUI
import com.android.app.entity.effect.EffectShape
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.effect.MicFiltersEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectConfigEntity
import com.android.app.entity.wizard.effect.EffectConfigFilterEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.entity.wizard.effect.EffectPatternEntity
import com.android.app.ext.toFrameInterval
import com.android.app.manager.AnimationHelper
import com.android.app.manager.EffectNameDataSource
import com.android.app.manager.EffectSettingsMapper
import com.android.app.ui.ext.getJson
import com.android.app.ui.widget.wizard.AdjustUI
import com.dorvonix.database.dao.CompiledEffectDao
import com.dorvonix.database.dao.NativeEffectDao
import com.dorvonix.database.entities.NativeEffectDbModel
import com.dorvonix.entities.DorvonixDeviceManager
import com.dorvonix.ext.network.toStringMap
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import timber.log.Timber

/**
 * One instance serves the whole app. The layout data source is a dagger Lazy, so it is resolved
 * the first time get() is called rather than when this class is built, and every later get()
 * returns that same instance.
 */
@Singleton
class FileDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val compiledEffectDao  : CompiledEffectDao,
    private val nativeEffectDao    : NativeEffectDao,
    private val layoutDataSource   : Lazy<LayoutDataSource>,
    private val animationHelper    : AnimationHelper,
    private val compileScriptHelper: CompileScriptHelper,
    private val cloudEffectMapper      : CloudEffectMapper,
    private val effectSourceParamsMapper: EffectSourceParamsMapper,
    private val effectSettingsMapper   : EffectSettingsMapper,
    private val effectMapper           : EffectMapper,
    private val coordinateMapper       : CoordinateMapper,
    private val effectLayoutMapper     : EffectLayoutMapper,
    private val customEffectMapper     : CustomEffectMapper,
    private val effectPatternMapper    : EffectPatternMapper,
    private val effectNameDataSource   : EffectNameDataSource,
    private val deviceManager          : DorvonixDeviceManager
): FileDataSource {

    /**
     * Preview GIF names that checkIfGifPreviewIsSupported accepts when the asset folder has no GIF
     * for the exact candidate name. Each entry starts with "rgbw-", so only a profile whose
     * lowercased name is rgbw can match, and the name handed back then has that prefix swapped for
     * "rgb". Entries are compared as whole strings, so the layout part ("2d" or "linear") and any
     * settings-hash suffix must match exactly.
     */
    private val rgbFallbacks = setOf(
        "rgbw-2d-0e99c695-72a5-4fd3-9636-43bb4b3d3078.gif",
        "rgbw-2d-1ca220ba-7bd9-4c5c-9861-aea08568cd15.gif",
        "rgbw-linear-1ca220ba-7bd9-4c5c-9861-aea08568cd15.gif",
        "rgbw-2d-1d63b270-a012-4c5b-ae6a-9c3959ae37f0.gif",
        "rgbw-linear-1d63b270-a012-4c5b-ae6a-9c3959ae37f0.gif",
        "rgbw-linear-2b1caac9-edb4-4936-985e-e48d5f600a89.gif",
        "rgbw-2d-3a3e864f-eb39-44e1-8ad3-2d0806aad490.gif",
        "rgbw-2d-4d071d6a-141e-4a5e-823d-7ba6a978a1ba.gif",
        "rgbw-2d-4f166bb4-35bd-41f0-8d00-17ee9be89174.gif",
        "rgbw-linear-4f166bb4-35bd-41f0-8d00-17ee9be89174.gif",
        "rgbw-2d-5bc0d8c7-62b7-4d2d-a99f-831402bd1cdb.gif",
        "rgbw-linear-5bc0d8c7-62b7-4d2d-a99f-831402bd1cdb.gif",
        "rgbw-2d-5d33c106-20e0-4026-a921-73e97c458eb4.gif",
        "rgbw-2d-6d3e7644-805f-4cf7-b600-89e0ad932429.gif",
        "rgbw-2d-7d13607f-066a-44e0-b33c-961666a09c1d.gif",
        "rgbw-2d-7e4c6608-d79e-4acf-9bc3-77a2decc4f84.gif",
        "rgbw-linear-7e4c6608-d79e-4acf-9bc3-77a2decc4f84.gif",
        "rgbw-2d-8ce0dd7b-fe33-4bdc-a2d5-5fb0357314ab.gif",
        "rgbw-2d-8eb79b83-5ca7-438e-bbcf-06f2d1fa84d0.gif",
        "rgbw-2d-08d47080-b557-4efb-97eb-8f53dbf24401.gif",
        "rgbw-2d-9f757274-32d4-4434-bb81-5274058f0710.gif",
        "rgbw-linear-9f757274-32d4-4434-bb81-5274058f0710.gif",
        "rgbw-2d-9fb9a55d-f99c-457d-b8e3-36a6635a98b8.gif",
        "rgbw-2d-10f93490-3139-49c6-8d1d-b2020c6ac164.gif",
        "rgbw-2d-15a4bbcb-10f2-49ad-91f8-1938ceeb55f5.gif",
        "rgbw-linear-21eb9704-57a1-4c73-9914-ed99d9fcce29.gif",
        "rgbw-linear-34a96576-9648-4245-a1bc-f43370bf6c0c.gif",
        "rgbw-linear-40dd4e48-0332-460a-9001-add8f9f1c55f.gif",
        "rgbw-2d-59ff932e-c579-4963-94a1-4bcca959d491.gif",
        "rgbw-2d-68c1c096-76a8-4c52-af15-fd8c2a96a610.gif",
        "rgbw-2d-79c1651f-f510-4dfb-a5cb-020cbf89b457.gif",
        "rgbw-linear-79c1651f-f510-4dfb-a5cb-020cbf89b457.gif",
        "rgbw-linear-94fd43ca-9610-4e4c-9272-63b4f97b6533.gif",
        "rgbw-linear-267dfa78-51e7-4bca-9df0-73ad4d5400ce.gif",
        "rgbw-2d-337f75cc-d01a-47a2-b88c-094c60db1c83.gif",
        "rgbw-2d-370d269d-b57a-4573-a837-29b4f99de2bd.gif",
        "rgbw-linear-370d269d-b57a-4573-a837-29b4f99de2bd.gif",
        "rgbw-2d-595e2087-aa71-4b8b-9a40-2a4dae9f1641.gif",
        "rgbw-linear-595e2087-aa71-4b8b-9a40-2a4dae9f1641.gif",
        "rgbw-2d-708cf42b-ef5b-4867-83b5-af204889d497.gif",
        "rgbw-2d-854d4209-ad7d-4349-bc80-50eb4ef5aab7.gif",
        "rgbw-2d-3654f2ef-9f3c-49b4-80b4-043fdc3b8de9.gif",
        "rgbw-linear-3654f2ef-9f3c-49b4-80b4-043fdc3b8de9.gif",
        "rgbw-2d-40640f9a-b3d4-44f2-ac2e-60bd80931ccd.gif",
        "rgbw-2d-44410dd2-ce97-482f-a1dd-e3d561540cb2.gif",
        "rgbw-2d-75547e88-e41e-4e8d-b138-74eba30d36ac.gif",
        "rgbw-2d-458846bb-f985-470a-8e32-3a802e71fef8.gif",
        "rgbw-2d-05075142-5b4b-468f-9512-d4ac24b99cfc.gif",
        "rgbw-linear-05075142-5b4b-468f-9512-d4ac24b99cfc.gif",
        "rgbw-2d-a280c34f-fec6-47ff-bad2-d2c381314082.gif",
        "rgbw-2d-abce02d7-944d-4d30-97e7-86a028d4e118.gif",
        "rgbw-linear-abce02d7-944d-4d30-97e7-86a028d4e118.gif",
        "rgbw-2d-b0914824-7c57-4208-93c3-ddd0326eb085.gif",
        "rgbw-2d-bb2a2e39-63e6-414a-ace0-af8862e9b470.gif",
        "rgbw-linear-bb2a2e39-63e6-414a-ace0-af8862e9b470.gif",
        "rgbw-2d-bbee3b44-e0b3-4821-a8e6-454e44567e13.gif",
        "rgbw-linear-bbee3b44-e0b3-4821-a8e6-454e44567e13.gif",
        "rgbw-2d-bde46bc4-03a5-48e3-b656-110c48896d70.gif",
        "rgbw-linear-bde46bc4-03a5-48e3-b656-110c48896d70.gif",
        "rgbw-2d-bfe6a497-9a93-4c54-9fa7-15525e3aeabf.gif",
        "rgbw-2d-c7142643-3b1b-470e-a2de-a0de2e5a3ae5.gif",
        "rgbw-2d-d1eeaf52-f6dc-4568-adb0-8a25316c5faf.gif",
        "rgbw-linear-d1eeaf52-f6dc-4568-adb0-8a25316c5faf.gif",
        "rgbw-2d-d7d02f43-0220-4ad8-85b7-fb803b33e7dc.gif",
        "rgbw-2d-dd02682f-ee19-4e7f-b244-cf2afb1262d4.gif",
        "rgbw-2d-df86038f-7a06-44fd-9168-bd10be3b9c43.gif",
        "rgbw-linear-df86038f-7a06-44fd-9168-bd10be3b9c43.gif",
        "rgbw-2d-e2b0c88f-89e5-4042-8263-cad7cc00eab3.gif",
        "rgbw-linear-e36a5a46-dd51-449b-82e8-1966dc06cf9e.gif",
        "rgbw-2d-ecfd69cc-92de-4d04-8717-0ce6372db203.gif",
        "rgbw-2d-edf9e8e0-341d-49b5-a730-34ea72959644.gif",
        "rgbw-linear-edf9e8e0-341d-49b5-a730-34ea72959644.gif",
        "rgbw-2d-efc56cb8-a9f3-4653-af63-5aeee7b67f87.gif",
        "rgbw-2d-f1a4ec57-014c-4a8c-ac5d-ccaa317295c0.gif",
        "rgbw-linear-f1a4ec57-014c-4a8c-ac5d-ccaa317295c0.gif",
        "rgbw-2d-f2e93f4c-99ea-4f59-828b-72728ced88c9.gif",
        "rgbw-linear-f2300dd3-bd6f-4e70-9dd3-c244848ca2bf.gif",
    )

    /**
     * Builds a read-only gallery entry for one native effect file, or returns null when the file
     * can't be read or parsed, when its layoutType list is non-empty and lacks the device layout
     * source, or when its profile check fails. The compiled UUID is the first compiled-effect row
     * found for the stripped name, the profile value and the device layout UUID, or an empty
     * string when none exists.
     */
    private suspend fun createNativeEffect(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
        folder: String,
        fileName: String,
        ledProfile: Led.Profile
    ): GalleryEffectEntity? {
        // The ".json" suffix is removed case-insensitively, so "Fire.JSON" becomes "Fire", which
        // is the key used for the compiled-effect lookup.
        val effectName = fileName.replace(".json", "", ignoreCase = true)

        // Only the effect name, profile value and layout UUID filter the query; the three null
        // arguments leave their filters open, so any fps, capacity or parameter hash matches.
        val compiledEffects = compiledEffectDao.getCompiledEffect(
            effectName,
            ledProfile.value,
            null,
            null,
            deviceLayout.uuid,
            null
        )
        // When several compiled rows match, only the first one returned by the DAO is used.
        val targetCompiledEffect = compiledEffects.firstOrNull()

        val targetCompiledUuid = targetCompiledEffect?.uuid
        // A layout made only of the device coordinates, mapped to their remote form; a layout with
        // null coordinates yields an empty coordinate list rather than failing.
        val layoutForCompile = EffectLayoutLocal(
            null,
            coordinateMapper.toRemote(deviceLayout.coordinates ?: emptyList()),
            null,
            null,
            null,
            null,
            null
        )

        var customEffect: CustomEffectEntity? = null
        val p = File(folder, fileName)
        // A file that cannot be read or parsed is logged and dropped like a mismatch.
        val entity = runCatching { customEffectMapper.toEntity(p.readText()) }
            .onFailure { Timber.tag("FileDS").e(it) }
            .getOrNull()
        // Layout sources are compared exactly here (case-sensitive, no vertical/fixedtree
        // pairing), unlike isSameLayoutSource. An empty layoutType list accepts every layout.
        if (entity != null)
        {
            // layout check
            if (entity.layoutType.isNotEmpty())
            {
                // Check for a same layout source
                if (entity.layoutType.none { it == deviceLayout.source }) return null
            }

            // profile check
            if (!entity.isCompatibleProfile(ledProfile)) return null

            // Reached only after both checks pass, so a non-null customEffect always means the
            // file parsed and fits this device.
            customEffect = entity
        }

        if (customEffect != null)
        {
            val payload = customEffect

            // layout source
            val layout = effectLayoutMapper.toEntity(layoutForCompile)

            // config
            val fpsAsInt = device.maxFrameRate.roundToInt()
            // The frame rate is rounded before use and the frame count is truncated. Example:
            // maxFrameRate 24.6 gives fps 25, and a duration of 2.5 gives 25 × 2.5 = 62.5, stored
            // as 62 frames.
            val config = EffectConfigEntity(
                ledProfile = ledProfile,
                layout = layout,
                fps = fpsAsInt,
                totalFrames = (fpsAsInt * payload.duration).toInt(),
                filter = EffectConfigFilterEntity(layoutMaxCoordsNumber = 10000, layoutZMin = -1.0f, layoutZMax = 1.0f),
                realTimeLive = true
            )

            // The preview carries the effect's own patterns, fade type and duration together with
            // the config above, and is rendered with OpenGL.
            val previewUI = EffectPreviewUI(
                renderType = EffectPreviewUI.RenderType.OPEN_GL,
                patterns = payload.patterns,
                config = config,
                fadeType = payload.fadeType,
                duration = payload.duration
            )

            // Same stripping as effectName above, kept as the gallery source UUID so removeEffect
            // can later delete native rows and compiled rows by it.
            val gen = fileName.replace(".json", "", ignoreCase = true)

            // effectName and scriptName keep the extension, while sourceUUID is the stripped name.
            return GalleryEffectEntity(
                effectName = fileName,
                scriptName = fileName,
                title = payload.name,
                file = p,
                isNativeEffect = true,
                isReadOnly = payload.isReadOnly,
                glPreview = previewUI,
                sourceUUID = gen,
                compiledUuid = targetCompiledUuid.orEmpty(),
                tags = payload.tags,
                category = payload.category
            )
        }

        return null
    }

    private fun isListedName(list: List<String>, file: File, s: String): Boolean =
        list.contains(s)

    private fun isEffectFileName(file: File, s: String): Boolean =
        s.startsWith("effect_")

    private fun isNotDirectory(file: File): Boolean = !file.isDirectory

    /**
     * Folder name for a device's compiled effects: colons in the bssid become underscores, and a
     * group adds a prefix and its group id. Example: bssid "AA:BB:CC:DD:EE:FF" in group "g1" gives
     * "join_AA_BB_CC_DD_EE_FF_g1". A device without a bssid gives an empty name, which resolves to
     * the files directory itself.
     */
    private fun getFolderCompiledEffects(device: DorvonixDeviceEntity): String
    {
        val v = device.deviceBssid?.replace(":", "_") ?: ""
        return if (device.isGroup) "join_${v}_${device.groupId}" else v
    }

    /**
     * Any read or parse failure becomes null, with nothing logged.
     */
    private fun getFxEffect(file: File): CustomEffectEntity? =
        runCatching { customEffectMapper.toEntity(file.readText()) }.getOrNull()

    /**
     * Wraps each profile value in '#' and joins them with commas. Example: values v1 and v2 give
     * "#v1#,#v2#"; an empty list gives "".
     */
    private fun getLedProfilesString(ledProfiles: List<Led.Profile>): String =
        ledProfiles.fold("") { acc, profile ->
            val formatted = "#${profile.value}#"
            if (acc.isEmpty()) formatted else "$acc,$formatted"
        }

    /**
     * Produces the same names as getFolderCompiledEffects, using a regex replace of ":" instead of
     * a plain string replace.
     */
    private fun getStripFolderName(device: DorvonixDeviceEntity): String {
        val strippedFolderName = device.deviceBssid.orEmpty().replace(Regex(":"), "_")

        if (device.isGroup) {
            return "join_${strippedFolderName}_${device.groupId}"
        }

        return strippedFolderName
    }

    /**
     * Checks the effect's LED profiles and layout lists against the given LED profile and layout
     * */
    private fun isCompatibleEffect(effect:EffectEntity, ledProfile: Led.Profile?, layoutSource: String): Boolean {
        // Each non-empty list acts as a separate filter and a null or empty list is skipped.
        // Profiles are compared by their effectSettings, so two profiles with equal settings count
        // as the same. When the device profile is null, its settings are compared as null, so a
        // non-empty profile list rejects the effect unless it holds a profile with null settings.
        if (!effect.ledProfiles.isNullOrEmpty()) {
            val listProfiles = effect.ledProfiles?.map { it.effectSettings }
            if (listProfiles?.contains(ledProfile?.effectSettings) == false) {
                return false
            }
        }

        // compatibleProfiles applies the same membership rule as ledProfiles, so an effect that
        // fills both lists must list the device profile's settings in each of them.
        if (!effect.compatibleProfiles.isNullOrEmpty()) {
            val listProfiles = effect.compatibleProfiles?.map { it.effectSettings }
            if (listProfiles?.contains(ledProfile?.effectSettings) == false) {
                return false
            }
        }

        // If the layout is not on the list, the effect is not compatible
        if (!effect.compatibleLayouts.isNullOrEmpty()) {
            // The effect passes when at least one listed layout matches the device source under
            // isSameLayoutSource. Example: compatibleLayouts ["vertical"] with layout source
            // "FixedTree" passes, while ["3d"] with "2d" fails.
            if (effect.compatibleLayouts.orEmpty().any { layout ->
                    val isCompatible = isSameLayoutSource(layout, layoutSource)
                    isCompatible
                }.not()) {
                return false
            }
        }

        // layoutType is a second allow-list with the same rule, so an effect that fills both lists
        // must match in each.
        if (!effect.layoutType.isNullOrEmpty()) {
            if (effect.layoutType.orEmpty().any { layout ->
                    val isCompatible = isSameLayoutSource(layout, layoutSource)
                    isCompatible
                }.not()) {
                return false
            }
        }

        // Works the other way round: a single match rejects the effect, even when an allow-list
        // above already accepted it.
        if (!effect.incompatibleLayouts.isNullOrEmpty()) {
            if (effect.incompatibleLayouts.orEmpty().any { layout ->
                    val isIncompatible = isSameLayoutSource(layout, layoutSource)
                    isIncompatible
                }) {
                return false
            }
        }

        return true
    }

    /**
     * Loads the effect of a script file and checks it for the device; an effect that can't be loaded counts as compatible
     * */
    private suspend fun isCompatibleScript(file: File, layoutSource: String, device : DorvonixDeviceEntity): Boolean {
        // runCatching wraps both branches, so a missing asset, a failed precompile or bad JSON all
        // lead to a null effect. The precompile branch writes the compiled JSON into the
        // precompiled folder as a side effect, so a later call finds the file on disk and takes
        // the parse branch.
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

    /**
     * Matching ignores case (Locale.ROOT keeps it independent of the device locale). Example:
     * "VERTICAL" against "fixedTree" is true, "2d" against "3d" is false.
     */
    private fun isSameLayoutSource(prefixLayout: String, layoutSource: String): Boolean {
        // "vertical" and "fixedtree" count as the same layout
        val same = prefixLayout.lowercase(Locale.ROOT) == layoutSource.lowercase(Locale.ROOT)
        if (same) return true

        // The pairing is checked in both directions, so the order of the two arguments never
        // changes the result.
        if (prefixLayout.lowercase(Locale.ROOT) == "vertical".lowercase(Locale.ROOT) && layoutSource.lowercase(Locale.ROOT) == "fixedtree".lowercase(Locale.ROOT)){
            return true
        }

        if (layoutSource.lowercase(Locale.ROOT) == "vertical".lowercase(Locale.ROOT) && prefixLayout.lowercase(Locale.ROOT) == "fixedtree".lowercase(Locale.ROOT)){
            return true
        }

        return false
    }

    /**
     * Rewrites each local media effect whose mode is FIT or CROP so that its "mode" parameter
     * becomes "AUTO"; effects with any other mode, or that don't parse, are left as they are. A
     * folder that can't be listed makes this a no-op.
     */
    private fun migrateLocalMediaMode() {
        // createFolderLocalMediaEffects returns an absolute path, and resolving an absolute path
        // against filesDir gives that path back unchanged.
        val folder = context.filesDir.resolve(createFolderLocalMediaEffects(false))
        val files = folder.listFiles()
        files?.forEach {
            val json = it.readText()
            val effect = effectMapper.toEntity(json)

            if (effect != null) {
                if (effect.modeType == EffectModeType.FIT || effect.modeType == EffectModeType.CROP) {
                    Timber.tag("FileDS")
                        .d("TEST_MIGRATION >> LOCAL_MEDIA_MODE >> MEDIA effect:${it.name} has mode:${effect.modeType} and it is to be updated")
                    // A null paramMap starts as an empty map, so the rewritten effect ends up with
                    // at least the "mode" entry.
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

    /**
     * Runs three passes in order: native effect categories, custom effects in the shared custom
     * folder, and custom effect_*.json files inside per-device folders. Each file is rewritten
     * only when its category changes.
     */
    private fun migrateMyEffects() {
        // migrating native effects
        val nativeEffectFilesDirPath = context.filesDir.resolve(createFolderNativeEffects()).absolutePath
        val nativeEffectFilesDir = File(nativeEffectFilesDirPath)

        nativeEffectFilesDir.listFiles()?.forEach { file ->
            val strEffect = file.readText()
            val customEffect = customEffectMapper.toRemote(strEffect)
            var category = customEffect?.category.orEmpty()
            val tags = customEffect?.tags.orEmpty()

            // An "ambience" tag makes the category "base", every other effect becomes "custom",
            // and null means it is already right. Example: tags ["ambience"] with category
            // "custom" is rewritten to "base"; no tags with category "custom" is skipped.
            val newCategory = when {
                tags.contains("ambience") && category != "base" -> "base"
                tags.contains("ambience").not() && category != "custom" -> "custom"
                else -> {
                    null
                }
            }

            // A file that doesn't parse gets an empty category and tags, so it still gets a new
            // category here, but nothing is written because customEffect is null.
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

        // Files in the shared custom folder whose names start with "effect_" are also switched to
        // type RAW; the per-device pass below never changes the type.
        customFilesDir.listFiles()?.forEach { file ->
            migrateCategoryInCustomFile(
                file = file,
                handleRawType = file.name.startsWith("effect_")
            )
        }

        // migrating custom files in device-specific folders (named like a MAC address with '_')
        val pattern = "^[0-9a-fA-F]{1,2}([_])(?:[0-9a-fA-F]{1,2}\\1){4}[0-9a-fA-F]{1,2}$"
        // Matches six groups of one or two hex digits joined by one separator, and the
        // backreference forces every separator to equal the first one, an underscore. Example:
        // "aa_bb_cc_dd_ee_ff" and "a_b_1_2_3_4" match; "join_aa_bb_cc_dd_ee_ff_g1" and
        // "aa_bb-cc_dd_ee_ff" do not.
        val regex = Regex(pattern)
        // Only the top level of filesDir is searched, and only folder names are tested; a plain
        // file with a matching name would also be returned.
        val customFolders = context.filesDir.listFiles { dir, name ->
            name.matches(regex)
        }

        Timber.tag("FileDS").d("TEST_MIGRATION >> CUSTOM >> device-specific folders:${customFolders?.size}")

        // Inside each device folder only names that start with "effect_" and end with ".json" are
        // migrated.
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
     * Leaves the file untouched when it doesn't parse or its category is already "custom";
     * otherwise sets the category to "custom", optionally sets the type to RAW, and writes the
     * file back. Errors from opening or writing are not caught here, so they reach
     * migrateMyEffects and stop its loop.
     */
    @Throws(FileNotFoundException::class)
    private fun migrateCategoryInCustomFile(
        file: File,
        handleRawType: Boolean
    ) {
        // The whole text is read before the write below, so overwriting the same file inside the
        // use block doesn't cut off the content still being processed.
        file.reader().use { reader ->
            val content = reader.readText()
            val remoteEffect = effectMapper.toRemote(content) ?: return@use

            val category = remoteEffect.category.orEmpty()

            // Every category other than "custom", including an empty one, is replaced; "custom"
            // returns from the use block, so no log and no write happen.
            val newCategory = when {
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

    /**
     * Copies one JSON asset into destinationDir as "<uuid>.json" with its "type" field set to the
     * effect type name. An asset without a usable uuid is skipped, and any read or parse error is
     * logged and dropped.
     */
    private fun normalizeAndWriteJson(
        originPath: String,
        effectType: EffectType,
        destinationDir: String,
        systemFiles: List<String>
    ) {
        runCatching {
            // Keeps only the part after the last '/', used in the log lines.
            val fileBase = originPath.substringAfterLast("/")
            val file = context.assets.open(originPath)
                .bufferedReader()
                .use { it.readText() }

            val jsonObject = JSONObject(file)
            // optString yields an empty string when the key is missing, which the blank check
            // below treats as "no uuid".
            val uuid = jsonObject.optString("uuid")

            if (uuid.isNotBlank()) {
                val fileName = "$uuid.json"

                // systemFiles is the caller's listing of the destination folder, so an effect
                // whose "<uuid>.json" already exists there is never overwritten. The return leaves
                // the whole method, since runCatching is inline.
                if (systemFiles.contains(fileName)) {
                    Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> File $fileBase already present as $fileName")
                    return
                }

                // An existing "type" value in the asset is replaced.
                jsonObject.put("type", effectType.name)
                Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> Writing $fileBase as $fileName")
                File(destinationDir, fileName).writeText(jsonObject.toString())
            }
        }.onFailure { Timber.tag("FileDS").e(it) }
    }

    /**
     * Compiles a script against a 2D layout from the layout data source, saves the resulting
     * effect as JSON under the script name in the entity's folder, and returns that effect.
     * Returns null when the helper yields no animation or when anything throws, with the error
     * logged.
     */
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
            )

            // The JSON file is written only after a successful compile, so a failed compile leaves
            // no file and a later isCompatibleScript or loadAndCompileLocalEffects call tries
            // again.
            if (animation != null) {
                val effect = effectMapper.fromPrecompileEffect(entity, animation)
                File(entity.folder, entity.effect.scriptName).writeText(effectMapper.toJson(effect))

                effect
            } else null
        } catch (ex: Throwable) {
            Timber.tag("FileDS").e(ex)
            null
        }
    }

    /**
     * Builds a map from pattern type name to pattern; patterns with a null type are left out. The
     * list is sorted by type name first and sortedBy is stable, so when two patterns share a type
     * the one later in the JSON wins. Example: two patterns of type A keep the second. A parse
     * error gives an empty map.
     */
    private fun retrieveConfiguration(json: String): Map<String, EffectPatternEntity> =
        runCatching {
            // Patterns without a type are left out of the configuration
            val configuration = LinkedHashMap<String, EffectPatternEntity>()
            effectPatternMapper.toEntities(json).sortedBy { it.type?.name }.forEach { entity ->
                entity.type?.let { configuration[it.name] = entity }
            }
            configuration
        }.getOrElse {
            Timber.tag("FileDS").e("error with retrieving configuration exception $it")
            mapOf()
        }

    /**
     * Writes the serialized entity into the folder; empty JSON writes nothing and returns false.
     * Write errors are not caught.
     */
    private fun saveNativeEffectToStorage(
        nativeEffectFolder: String,
        filename: String,
        effect: CustomEffectEntity
    ): Boolean {
        val json = customEffectMapper.toJson(effect)

        return if (json.isNotEmpty()) {
            FileWriter(File(nativeEffectFolder, filename)).use {
                it.write(json)
                it.flush()
            }
            true
        } else false
    }

    /**
     * Writes the JSON into the native folder under the given uuid, or a new upper-case random
     * UUID, and then inserts the matching database row. The row replaces an existing one only when
     * a uuid was passed. An empty string writes and inserts nothing.
     */
    private suspend fun storeNativeEffect(
        effectString: String,
        uuid: String?,
        ledProfiles: List<Led.Profile>?
    ) {
        if (effectString.isNotEmpty()) {
            // A null or empty uuid gets a random UUID in upper case, matching getNativeEffect,
            // which looks files up by upper-cased id.
            val auuid = if (!uuid.isNullOrEmpty()) uuid else UUID.randomUUID().toString().uppercase()
            val filename = "$auuid.json"
            val folder = File(createFolderNativeEffects()).resolve(filename)
            folder.outputStream().bufferedWriter().use {
                it.write(effectString)
            }
            // With no profile list, the default compatibleProfilesString of a new
            // CustomEffectEntity is stored; otherwise the "#v#,#v#" form from
            // getLedProfilesString. isAsync is false.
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

    /**
     * Syncs bundled local media effects: each JSON asset goes through normalizeAndWriteJson into
     * destinationDir, and each GIF asset is copied into sourceDestinationDir if no file of the
     * same name is there. Assets with any other extension are ignored.
     */
    private fun syncLocalMediaEffectsFromAssets(
        assetsOrigin: String,
        destinationDir: String,
        sourceDestinationDir: String
    ) {
        // An asset folder that can't be listed gives null, and then nothing is synced.
        val systemFiles = context.assets.list(assetsOrigin)
        val localEffects = context.filesDir.resolve(destinationDir).listFiles()?.map {
            it.name
        }
        val localMediaFiles = context.filesDir.resolve(sourceDestinationDir).listFiles()?.map {
            it.name
        }
        // The extension is lower-cased, so "Sunset.GIF" is handled as "gif".
        systemFiles?.forEach { file ->
            val extension = MimeTypeMap.getFileExtensionFromUrl(file).lowercase()
            if (extension == "json") {
                normalizeAndWriteJson(
                    "$assetsOrigin/$file",
                    EffectType.MEDIA,
                    destinationDir,
                    localEffects ?: emptyList()
                )
            } else if (extension == "gif") {
                // When the sources folder can't be listed, the list is null and GIFs are not
                // copied; the else branch then logs them as already present.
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

    /**
     * Syncs bundled native effects: every asset whose file name is missing from destinationDir is
     * parsed, given the default pattern attributes, marked read-only and saved through
     * saveNativeEffect into the native folder with its own uuid and compatible profiles. A
     * destination that can't be listed gives null and nothing is synced.
     */
    private fun syncNativeEffectAssets(assetsOrigin: String, destinationDir: String) {
        val systemFiles = context.assets.list(assetsOrigin)
        val localEffects = context.filesDir.resolve(destinationDir).listFiles()?.map {
            it.name
        }

        systemFiles?.forEach { file ->
            if (localEffects != null && !localEffects.contains(file)) {
                Timber.tag("FileDS").d("TEST_SYNC_EFFECTS >> NATIVE >> $file missing: syncing")
                context.assets.open("$assetsOrigin/$file")
                    .bufferedReader()
                    .use { reader ->
                        val patternsJson = context.getJson("assets/native_effects/native_patterns.json")
                        // The bundled pattern configuration is read and parsed again for each
                        // missing asset.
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
                                // Every effect synced from assets is read-only, which the gallery
                                // passes on as isReadOnly through createNativeEffect.
                                effect.isReadOnly = true
                                // This method is not suspending, so runBlocking is used to call
                                // the suspending saveNativeEffect, holding the calling thread
                                // until the file and the row are written.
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

    /**
     * Copies display fields from a parsed effect onto a gallery entry. Later calls overwrite every
     * field set here, so callers set their own flags first and call this last.
     */
    private fun updateParams(galleryEffect: GalleryEffectEntity, effect: EffectEntity) {
        // The title falls back to the name, then to an empty string, and is then passed through
        // the effect name source before use.
        galleryEffect.title = effectNameDataSource.get(effect.title ?: effect.name.orEmpty())
        galleryEffect.sourceUUID = effect.uniqueId.toString()
        // The frame interval comes from the stored interval, then from fps, then 0.0. Example: no
        // interval and fps set gives the value derived by toFrameInterval; neither gives 0.0.
        galleryEffect.frameInterval =
            effect.frameInterval ?: effect.fps.toFrameInterval() ?: 0.0
        galleryEffect.effectShape = EffectShape.from(effect.compatibleLayouts)
        galleryEffect.category = effect.category
        galleryEffect.tags = effect.tagList.orEmpty()
        galleryEffect.params = effectSourceParamsMapper.fromParamsMap(effect.paramMap)
        galleryEffect.entityType = EffectType.from(effect.type)
        galleryEffect.micFilters = effect.micFilters ?: MicFiltersEntity()
    }

    /**
     * For each pattern, copies tuning values from the first default pattern of the same type.
     * Palette attributes keep their own values, and non-palette attributes without a default of
     * the same key are left unchanged. The palette counts are always overwritten, and become 0
     * when no default of that type exists.
     */
    private fun updatePatternsAttributes(
        defaultFxPatterns: Map<String, EffectPatternEntity>,
        fxPattern: List<EffectPatternEntity?>
    ) {
        fxPattern.forEach {
            val defaultAttrs =
                defaultFxPatterns.values.toList().firstOrNull { item -> item.type == it?.type }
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
            it?.paletteColors = defaultAttrs?.paletteColors ?: 0
            it?.paletteColorsMaxNumber = defaultAttrs?.paletteColorsMaxNumber ?: 0
        }
    }

    /**
     * Returns (supported, gifName). A blank uuid, or any exception, gives (false, null). Otherwise
     * the candidate is "<profile>-<layoutSource>-<uuid>[-<hash>].gif" with the profile name and
     * uuid lower-cased. Example: profile "P", layout "2d", uuid "ABC", hash "h1" gives
     * "p-2d-abc-h1.gif".
     */
    override suspend fun checkIfGifPreviewIsSupported(
        effectUuid: String?,
        ledProfile: Led.Profile,
        layoutSource: String,
        settingsHash: String?
    ) = runCatching {
        if (effectUuid.isNullOrBlank()) {
            false to null
        } else {
            val gifs = context.assets.list("preview_effects_gif")
            val gifName =
                "${ledProfile.name.lowercase()}-${layoutSource}-${effectUuid.lowercase()}${settingsHash?.let { "-$it" } ?: ""}.gif"
            // A null asset listing counts as "not supported".
            val supported = gifs?.contains(gifName) ?: false
            Timber.tag("FileDS")
                .d("1.checkIfGifPreviewIsSupported - original: $gifName - supported: $supported")
            // If the exact GIF is missing, support is decided only by rgbFallbacks, and the name
            // returned has every occurrence of the lower-cased profile name replaced by "rgb".
            // That name is returned even when it is not supported, so callers get (false,
            // fallbackName).
            if (!supported) {
                val rgbSupported = rgbFallbacks.contains(gifName)
                val fallback = gifName.replace(ledProfile.name.lowercase(), "rgb")
                Timber.tag("FileDS")
                    .d("2.checkIfGifPreviewIsSupported - FALLBACK $fallback - supported: $rgbSupported ")
                rgbSupported to fallback
            } else true to gifName
        }
    }.getOrDefault(false to null)

    /**
     * Every createFolder method follows the same steps: take the absolute files directory, make
     * sure it ends with "/", append the relative folder name, create the directory with any
     * missing parents, and return the joined path.
     */
    override fun createFolderCompiledEffects(): String {
        val path = context.filesDir
        val s = getCompiledEffectsFolder()

        var filePath = path.absolutePath
        // Without the added "/" the folder name would be glued onto the last segment of the files
        // path.
        if (!filePath.endsWith("/")) {
            filePath += "/"
        }
        val file = File(filePath + s)
        // The result of mkdirs is not checked, so the path is returned even when the directory
        // could not be created.
        if (!file.exists()) {
            file.mkdirs()
        }
        return filePath + s
    }

    /**
     * Returns "<filesDir>/custom_effects-2d/", with the trailing slash that getCustomEffectsFolder
     * supplies.
     */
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

    /**
     * Returns "<filesDir>/downloadedEffects/", creating it if needed.
     */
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

    /**
     * Returns "<filesDir>/downloadedPreview/", creating it if needed.
     */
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

    /**
     * forSource true gives "<filesDir>/localMediaEffects/sources", false gives
     * "<filesDir>/localMediaEffects"; neither ends with "/", so callers join names with File(...).
     */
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

    /**
     * Returns "<filesDir>/nativeEffects" with no trailing slash.
     */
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

    /**
     * Returns "<filesDir>/precompiled_effects/", creating it if needed.
     */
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

    /**
     * One preview folder per LED profile, placed under grid_preview/ and named by the profile's
     * folderPath.
     */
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

    /**
     * Sorted file names from the device's compiled folder. An empty or null bssid gives null, and
     * a folder that can't be listed gives an empty list.
     */
    override fun currentCompiledEffectList(
        device: DorvonixDeviceEntity?,
        bssid: String
    ): List<String>? {
        if (TextUtils.isEmpty(bssid)) {
            return null
        }
        // Resolving the path also creates the device folder when it is missing.
        val path = createFolderCompiledEffects(device, bssid)
        val fileList = ArrayList<String>()
        fileList.addAll(File(path).list()?.sorted() ?: emptyList())
        return fileList
    }

    /**
     * Names in the precompiled folder, in the order the file system returns them; an unreadable
     * folder gives an empty list.
     */
    override fun currentPrecompiledEffectList(): List<String> {
        val listFiles = ArrayList<String>()
        val path = createFolderPrecompiledEffects()
        listFiles.addAll(File(path).list() ?: emptyArray<String>())
        return listFiles
    }

    /**
     * Passes isGroup false and an empty group id; the group name is still used when the device
     * itself is a group with this bssid (see the four-argument createFolderCompiledEffects).
     */
    override fun deleteDeviceDirectory(bssid: String?, device: DorvonixDeviceEntity?) {
        deleteDeviceDirectory(bssid, false, "", device)
    }

    /**
     * Deletes a folder tree depth first and returns whether the top folder itself was removed. A
     * missing path returns false from the final delete; a path that can't be listed returns false
     * without deleting anything.
     */
    override fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            // listFiles is also null for a plain file, so a file passed here is not deleted.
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

    /**
     * Cleans up after a layout change in three steps: compiled files not kept by compiledUuids are
     * deleted, custom files not named in the local effects list are deleted, and the changed
     * layout's transform is removed from every local media effect.
     */
    override suspend fun deleteEffectsForChanges(compiledUuids: List<String>, layoutUUID: String) {
        // A compiled file is kept when its name up to the first "." is in compiledUuids. Example:
        // "abc.bin" stays when "abc" is listed and is deleted otherwise.
        val compiledFiles = context.filesDir.resolve(createFolderCompiledEffects()).listFiles { _, s ->
            !compiledUuids.contains(s.split(".")[0])
        }
        Timber.tag("FileDS")
            .d("TEST_REMOVE_FX_ON_CHANGE >> compiledEffects to be deleted:${compiledFiles?.size}")
        compiledFiles?.forEach {
            Timber.tag("FileDS")
                .d("TEST_REMOVE_FX_ON_CHANGE >> Remove COMPILED effect:${it.name} = ${it.delete()}")
        }

        // A custom file is kept only when the second "-"-separated token of its name is in the
        // local effects list. Example: "x-y-z.json" is tested with "y".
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
        // Only plain files are read; the sources subfolder is skipped.
        localMediaFolder.listFiles { file -> file.isFile }?.forEach { file ->
            val effect = effectMapper.toEntity(file.readText())
            val params = effectSourceParamsMapper.fromParamsMap(effect?.paramMap)
            // Files whose transform has no entry for this layout are not rewritten.
            if (params?.transform?.containsKey(layoutUUID) == true) {
                val newTransformData =
                    params.transform?.toMutableMap()?.also { it.remove(layoutUUID) }
                val modifiedEffect = effectMapper.toRemote(effect!!).copy(
                    params = effectSourceParamsMapper.toParamsMapRemote(
                        params.copy(transform = newTransformData)
                    )
                )
                // file is already absolute, so resolve returns it unchanged and the rewrite goes
                // back to the same file.
                localMediaFolder.resolve(file).writeText(effectMapper.toJson(modifiedEffect))
            }
        }
    }

    /**
     * Errors and the delete result are both discarded, so callers can't tell whether the file was
     * removed.
     */
    override fun deleteFile(folder: String?, filename: String?) {
        runCatching {
            val fileToDelete = File(folder, filename)

            fileToDelete.delete()
        }
    }


    /**
     * Removes the whole precompiled folder. Returns true only when every entry and the folder were
     * deleted, and false on failure.
     */
    override fun deleteLocalEffects(): Boolean {
        return runCatching {
            val precompiledFolder = getPrecompiledFolderEffects()
            File(context.filesDir.absolutePath).resolve(precompiledFolder).deleteRecursively().also {
                if (it) Timber.tag("FileDS").d("LocalEffects deleted!!")
            }
        }.onFailure { Timber.tag("FileDS").w("deleteLocalEffects failed") }
            .getOrDefault(false)
    }

    /**
     * The bundled 2D effect names, taken as they are from the constants list.
     */
    override fun get2DEffectList(): Array<String> {
        return Constants.Effects.LOCAL_EFFECTS_LIST.toTypedArray()
    }

    override fun getDownloadedFolderEffects(): String = "downloadedEffects/"

    override fun getDownloadedFolderPreview(): String = "downloadedPreview/"

    /**
     * Reads "<filesDir>/compiledEffects/<effectId>"; a missing file throws, as the annotation
     * declares.
     */
    @Throws(IOException::class)
    override suspend fun getCompiledEffectByteArray(effectId: String): ByteArray {
        return File(context.filesDir.absolutePath).resolve(getCompiledEffectsFolder()).resolve(effectId).readBytes()
    }

    override fun getCompiledEffectsFolder(): String = "compiledEffects/"

    override fun getCustomEffectsFolder(): String = "custom_effects-2d/"

    /**
     * Looks up the compiled UUID for an effect on a device layout. The profile argument filters
     * the DAO query, while the settings hash is built from the settings filtered for the device's
     * own profile. A null effect, no match, or any error gives null.
     */
    override suspend fun getCompiledUUID(
        device: DorvonixDeviceEntity,
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        deviceLayoutUUID: String
    ): String? {
        return try {
            parsedEffect?.let {
                compiledEffectDao.getCompiledEffect(
                    sourceUUID = parsedEffect.uniqueId.orEmpty(),
                    ledProfile = ledProfile.value,
                    fps = null,
                    capacity = null,
                    layoutUUID = deviceLayoutUUID,
                    parametersHash = effectSettingsMapper.toSettingsHash(
                        parsedEffect.getFilteredSettings(device.ledProfile)
                    )
                ).firstOrNull()?.uuid
            }
        } catch (e: Throwable) {
            Timber.tag("FileDS").e(e, "getCompiledUUID - error parsing effect ${parsedEffect?.name ?: parsedEffect?.title}")
            null
        }
    }

    /**
     * Same as the three-argument overload with filtering on.
     */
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

    /**
     * Custom effects are looked up as "customEffect_<uuid>.json" with the uuid lower-cased; a
     * missing or unreadable file gives null.
     */
    override fun getCustomEffect(sourceUUID: String): EffectEntity? {
        val absolutePath = context.filesDir.resolve(getCustomEffectsFolder()).absolutePath
        return getEffectEntity(File(absolutePath, "customEffect_${sourceUUID.lowercase(Locale.ROOT)}.json"))
    }

    /**
     * Parses every ".json" file in the custom folder and sets each one's compiled UUID from the
     * first row for its uniqueId, the device profile and the device layout, with any parameter
     * hash. Files that fail to read, parse or look up are dropped; a folder that can't be listed
     * gives an empty list.
     */
    override suspend fun getCustomEffects(device: DorvonixDeviceEntity): List<EffectEntity> {
        val absolutePath = context.filesDir.resolve(getCustomEffectsFolder()).absolutePath ?: return emptyList()
        return File(absolutePath).list()?.toList()?.let { list ->
            list.mapNotNull { fileName ->
                if (fileName.endsWith(".json")) {
                    runCatching {
                        val file = File(absolutePath, File(fileName).name)
                        val entity = effectMapper.toEntity(file.readText())
                        entity?.apply {
                            // The layout is fetched again for each file inside this loop.
                            this.compiledUuid = compiledEffectDao.getCompiledEffect(
                                sourceUUID = entity.uniqueId.toString(),
                                ledProfile = device.ledProfile.value,
                                layoutUUID = layoutDataSource.get().getLayout(device).uuid,
                                parametersHash = null,
                            ).firstOrNull()?.uuid
                        }
                    }.getOrNull()
                } else {
                    null
                }
            }
        } ?: emptyList()
    }

    /**
     * Pairs the device with its layout, or with the decimated layout when a decimation type is
     * given.
     */
    override suspend fun getDetailModel(device: DorvonixDeviceEntity, decimationType: DecimationType?): DetailModel {
        val layout = layoutDataSource.get().getLayout(device)
        // A null decimation type, or a decimated lookup that returns null, falls back to the full
        // layout.
        return DetailModel(device, (decimationType?.let { layoutDataSource.get().getDecimatedCoordinatesByUuidAndType(layout, decimationType) } ?: layout))
    }

    /**
     * Downloaded effects use the uuid exactly as given in "<uuid>.json", unlike custom (lower
     * case) and native (upper case) lookups.
     */
    override fun getDownloadedEffect(sourceUUID: String): EffectEntity? {
        val absolutePath = context.filesDir.resolve(getDownloadedFolderEffects()).absolutePath
        return getEffectEntity(File(absolutePath, "$sourceUUID.json"))
    }

    /**
     * The absolute app files directory, with no trailing separator.
     */
    override fun getRootFolder(): String? = context.filesDir.absolutePath

    /**
     * Returns a path relative to filesDir, keeping only the last segment of the name. Example:
     * "a/b/fire.json" gives "precompiled_effects/fire.json"; null or empty gives null.
     */
    override fun getPrecompiledEffect(filename: String?): String? {
        return if (!filename.isNullOrEmpty()) {
            val fileName = File(filename).name
            getPrecompiledFolderEffects() + fileName
        } else {
            null
        }
    }

    /**
     * Relative folder name with a trailing separator, so getPrecompiledEffect can append a file
     * name directly.
     */
    override fun getPrecompiledFolderEffects(): String = "precompiled_effects$DIR_SEPARATOR"

    override fun getGridPreviewFolder(): String = "grid_preview/"

    override fun getNativeEffectsFolder(): String = "nativeEffects"

    /**
     * Parses every file in the precompiled folder and drops the ones that fail; a missing folder
     * gives an empty list.
     */
    override fun getPrecompiledEffects(): List<EffectEntity> {
        return File(context.filesDir, getPrecompiledFolderEffects()).listFiles()?.mapNotNull {
            getEffectEntity(it)
        } ?: listOf()
    }

    /**
     * Returns an empty array for a blank id, a missing file or any read error, logging the
     * failure.
     */
    override suspend fun getPreviewEffectByteArray(effectId: String, ledProfile: Led.Profile): ByteArray {
        return kotlin.runCatching {
            require(effectId.isNotBlank()) { "effectId is empty" }

            File(getPreviewEffectsFolderPath(ledProfile), effectId).readBytes()
        }.onFailure {
            Timber.tag("FileDS").e(it, "getPreviewEffectByteArray failed")
        }.getOrDefault(byteArrayOf())
    }

    /**
     * Read and parse errors both become null.
     */
    private fun getEffectEntity(file: File): EffectEntity? = kotlin.runCatching {
        effectMapper.toEntity(file.readText())
    }.getOrNull()


    /**
     * Builds "<filesDir>/<folder>/" without creating it. Example: bssid "AA:BB", group "g" gives
     * "<filesDir>/join_AA_BB_g/"; with isGroup false it gives "<filesDir>/AA_BB/".
     */
    override fun getFolderCompiledEffectsPath(
        bssid: String,
        isGroup: Boolean,
        groupId: String,
    ): String {
        val folder = bssid.replace(":".toRegex(), "_").join(isGroup, groupId)
        val absolutePath = context.filesDir.absolutePath.endWithDirSeparator()
        return absolutePath.appendWithDirSeparator(folder)
    }


    /**
     * Like getCompiledUUID, but the settings hash is filtered with the passed profile rather than
     * a device's profile. Errors are logged and give null.
     */
    override suspend fun getPreviewCompiledUUID(
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        layoutUUID: String,
    ): String? = kotlin.runCatching {
        parsedEffect?.let {
            val settingsHash = effectSettingsMapper.toSettingsHash(parsedEffect.getFilteredSettings(ledProfile))
            val compiledEffect = compiledEffectDao.getCompiledEffect(
                parsedEffect.uniqueId.orEmpty(),
                ledProfile.value,
                layoutUUID = layoutUUID,
                parametersHash = settingsHash,
            )
            compiledEffect.firstOrNull()?.uuid
        }
    }.onFailure {
        val effectName = parsedEffect?.name ?: parsedEffect?.title
        Timber.tag("FileDS").e(it, "getPreviewCompiledUUID - error parsing effect $effectName")
    }.getOrNull()

    /**
     * The uuid's case is used as given; any failure is logged and gives "".
     */
    override fun getNativeEffectJson(uuid: String): String {
        return kotlin.runCatching { File(context.filesDir, getNativeEffectsFolder()).resolve("$uuid.json").readText() }
            .onFailure { Timber.tag("FileDS").e(it) }.getOrDefault("")
    }

    /**
     * Finds an effect's JSON in a different place for each gallery flag and parses it; any failure
     * gives null. Flags are tested in order: downloaded, then custom, then local media, then
     * everything else.
     */
    override fun getEffectEntity(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): EffectEntity? {
        return kotlin.runCatching {
            // The device's compiled folder, which downloaded and plain effects try first.
            val folder = File(context.filesDir, getFolderCompiledEffects(device))
            val effectName = File(effect.effectName).name
            var file = File(folder, effectName)

            when {
                // A downloaded effect not in the device folder is read from the downloaded folder
                // under its full effect name.
                effect.isDownloadEffect -> {
                    if (!file.exists()) {
                        file = File(context.filesDir, getDownloadedFolderEffects())
                        file = File(file, effect.effectName)
                    }
                }
                // Custom and local media effects are read only from their own folders, and the
                // return leaves the whole method because runCatching is inline.
                effect.isCustomEffect -> {
                    val customFolder = File(context.filesDir, getCustomEffectsFolder())
                    val customFile = File(customFolder, effect.effectName)
                    return effectMapper.toEntity(customFile.readText())
                }
                effect.isLocalMediaEffect -> {
                    val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
                    val entityFile = File(localDatabaseFolder.absolutePath, effect.effectName)
                    return effectMapper.toEntity(entityFile.readText())
                }
                else -> {
                    // Other effects not in the device folder fall back to the precompiled path
                    // relative to filesDir. An empty name resolves to filesDir itself, which fails
                    // to read and gives null.
                    if (!file.exists()) {
                        val fromPrecompiledFolder = getPrecompiledEffect(effect.effectName).orEmpty()
                        file = File(context.filesDir, fromPrecompiledFolder)
                    }
                }
            }
            effectMapper.toEntity(file.readText())
        }.getOrNull()
    }

    /**
     * False for an empty bssid, since the list is then null.
     */
    override fun hasCompiledEffects(device: DorvonixDeviceEntity?, bssid: String): Boolean {
        return currentCompiledEffectList(device, bssid).orEmpty().isNotEmpty()
    }

    /**
     * Maps the device's default time zone id through the bundled zones.json. A missing key gives
     * "", while a missing asset or bad JSON throws to the caller.
     */
    override fun getTimeZone(): String {
            val jsonObject = JSONObject(
                context.assets.open("zones.json").bufferedReader().use { it.readText() },
            )
            return jsonObject.optString(TimeZone.getDefault().id)
        }

    /**
     * Returns "-.-" for an unknown uuid and for any read or parse failure.
     */
    override fun getMusicDriverName(uuid: String): String {
        return kotlin.runCatching {
            val jsonData = context.assets.open("drivers.json").bufferedReader().use { it.readText() }
            jsonData.toStringMap()[uuid] ?: "-.-"
        }.getOrDefault("-.-")
    }

    /**
     * forSource true gives "localMediaEffects/sources", false gives "localMediaEffects".
     */
    override fun getLocalMediaEffectsFolder(forSource: Boolean) =
        "localMediaEffects${if (forSource) "/sources" else ""}"

    /**
     * Same location as createFolderPreviewEffects, built with File so it returns an absolute path
     * without a trailing slash.
     */
    override fun getPreviewEffectsFolderPath(ledProfile: Led.Profile): String {
        val file = File(File(context.filesDir.absolutePath, getGridPreviewFolder()), ledProfile.folderPath)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    /**
     * Loads a local media effect and returns it with its transform (an empty map when none) and
     * the absolute path of its source inside the sources folder. Whether that source file exists
     * is not checked.
     */
    override suspend fun getLocalMediaBundleForEdit(entityName: String): EffectImportEditBundleEntity {
        val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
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
        // Reached when the effect file doesn't parse or has no source, and thrown as
        // IllegalStateException.
        error("Effect has no known source")
    }

    /**
     * Reads "<uuid>.json" from the local media folder; failures give null.
     */
    override fun getLocalMediaEffect(sourceUUID: String): EffectEntity? {
        val localDatabaseFolder = File(context.filesDir, getLocalMediaEffectsFolder(forSource = false))
        val entityFile = File(localDatabaseFolder.absolutePath, sourceUUID + ".json")
        return getEffectEntity(entityFile)
    }

    /**
     * Native files are looked up with the uuid upper-cased, matching the upper-case names given by
     * storeNativeEffect and saveNativeEffect.
     */
    override fun getNativeEffect(sourceUUID: String): CustomEffectEntity? {
        val nativeFolder = File(context.filesDir, getNativeEffectsFolder())
        val entityFile = File(nativeFolder.absolutePath, sourceUUID.uppercase() + ".json")
        return getFxEffect(entityFile)
    }

    /**
     * Example: "AA_BB".join(true, "g") gives "join_AA_BB_g"; with false it returns the string
     * unchanged.
     */
    private fun String.join(isGroup: Boolean, groupUuid: String) = if (isGroup) "join_${this}_$groupUuid" else this

    /**
     * Adds a trailing separator only when one is missing, so "x" and "x/" both become "x/".
     */
    private fun String.endWithDirSeparator(): String {
        return if (!endsWith(DIR_SEPARATOR)) "$this$DIR_SEPARATOR" else this
    }

    /**
     * Always appends path and then a separator, with no check for duplicate separators.
     */
    private fun String.appendWithDirSeparator(path: String): String = "$this$path$DIR_SEPARATOR"

    /**
     * Inserts or replaces a native effect row and returns its sourceUUID. isAsync selects between
     * two branches that make the same DAO calls, so only replaceEffect changes what happens.
     */
    suspend fun insertNativeEffect(
        nativeEffect: NativeEffectDbModel,
        replaceEffect: Boolean,
        isAsync: Boolean): String {
        if (isAsync) {
            if (replaceEffect) {
                nativeEffectDao.insertNativeEffectWithReplace(nativeEffect)
            } else {
                nativeEffectDao.insertNativeEffect(nativeEffect)
            }

            return nativeEffect.sourceUUID
        } else {
            if (replaceEffect) {
                nativeEffectDao.insertNativeEffectWithReplace(nativeEffect)
            } else {
                nativeEffectDao.insertNativeEffect(nativeEffect)
            }

            return nativeEffect.sourceUUID
        }
    }

    /**
     * Precompiles each bundled 2D effect that has no precompiled file yet.
     */
    override suspend fun loadAndCompileLocalEffects(userId: Int?) {
        // The compile runs against the device returned by getFakeDevice for this user id.
        val device = deviceManager.getFakeDevice(userId)

        for (effectName in get2DEffectList()) {
            try {
                val appDir = File(context.filesDir.absolutePath)
                // Example: "fire.json" is checked at "<filesDir>/precompiled_effects/fire.json". A
                // null path becomes "", which resolves to filesDir itself, so it counts as present
                // and is skipped.
                val effectRes = appDir.resolve(getPrecompiledEffect(effectName) ?: "")
                if (!effectRes.exists()) {
                    val script = loadAnimationFromAsset(effectRes.name)
                    val precompileEffectEntity =
                        PrecompileEffectEntity(script, createFolderPrecompiledEffects())
                    precompileEffect(device, precompileEffectEntity)
                }
            } catch (exception: Throwable) {
                // A failure for one effect is logged and the loop goes on with the next name.
                Timber.tag("FileDS").w("$effectName not compiled")
            }
        }
    }

    /**
     * Loads a script from assets/effects and names it for the JSON it will compile to.
     */
    override suspend fun loadAnimationFromAsset(fileName: String): ScriptEntity {
        // Every ".json" in the name becomes ".js" for the asset path.
        val jsonString =
            context.assets
                .open("effects/" + fileName.replace(".json", ".js"))
                .bufferedReader()
                .use { it.readText() }
        // Example: "fire.json" reads "effects/fire.js" and keeps scriptName "fire.json"; "fire.js"
        // reads the same asset and gets scriptName "fire.json".
        return ScriptEntity(
            effectFile = jsonString,
            scriptName = if (fileName.endsWith(".js")) fileName.replace(".js", ".json") else fileName)
    }

    /**
     * Reads the device model cache back with Java serialization from "cache.data"; a missing file,
     * bad data or the wrong class all give an empty map.
     */
    override fun loadCache(): Map<String, DeviceModel> {
        return try {
            FileInputStream("${context.filesDir.absolutePath}/cache.data").use { fileInputStream ->
                val objectInputStream = ObjectInputStream(fileInputStream)
                (objectInputStream.readObject() as StoreableCacheEntity).cache
            }
        } catch (exception: Throwable) {
            LinkedHashMap()
        }
    }

    /**
     * Reads the pairing end sequence from the bundled config folder; errors reach the caller.
     */
    override suspend fun loadConfigScriptFromAsset(): String {
        return context.assets.open("config/" + "pairing-sequence-end.json").bufferedReader().use {
            it.readText()
        }
    }

    /**
     * Builds a gallery entry for a custom effect file. Names whose first "_" token is
     * "customEffect" point at the device's compiled folder; other names point at the custom folder
     * and are marked as having no source. Example: "customEffect_x.json" uses the device folder.
     */
    override fun loadCustomEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String
    ): GalleryEffectEntity {
        val appDir = context.filesDir.resolve(getCustomEffectsFolder())
        val galleryEffect =
            GalleryEffectEntity(
                effectName = fileName,
                scriptName = fileName,
                downloadEffectFile = fileName,
                isCustomEffect = true)

        if (fileName.split("_")[0] == "customEffect") {
            galleryEffect.file =
                File(context.filesDir.resolve(getFolderCompiledEffects(device)), fileName)
        } else {
            galleryEffect.hasSource = false
            galleryEffect.file = File(appDir, fileName)
        }

        // Copy the parameters of the stored effect, if there is one
        val effectEntity = getEffectEntity(File(appDir, fileName))

        if (effectEntity != null) {
            updateParams(galleryEffect, effectEntity)
        }

        return galleryEffect
    }

    /**
     * The entry's file points into the device's compiled folder, while its display fields come
     * from the JSON in the downloaded folder.
     */
    override fun loadDownloadedEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String
    ): GalleryEffectEntity {
        val appDir = context.filesDir.resolve(getDownloadedFolderEffects())
        val precompiledFile = context.filesDir.resolve(getFolderCompiledEffects(device))

        val galleryEffect =
            GalleryEffectEntity(
                effectName = fileName,
                scriptName = fileName,
                downloadEffectFile = fileName,
                file = File(precompiledFile, fileName),
                isDownloadEffect = true)

        // Copy the parameters of the stored effect, if there is one
        val effectEntity = getEffectEntity(File(appDir, fileName))

        if (effectEntity != null) {
            updateParams(galleryEffect, effectEntity)
        }

        return galleryEffect
    }

    // Gathers the gallery effects for a device from the 2D, custom, downloaded, native and local media folders.
    override suspend fun loadGalleryEffectsForDevice(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity,
    ): List<GalleryEffectEntity> {
        // The list is filled in a fixed order: bundled 2D effects, custom, downloaded, native and
        // local media.
        val list = mutableListOf<GalleryEffectEntity>()
        // A device layout without a source is checked as "2d". isCompatibleScript may precompile a
        // missing bundled effect here, so the first gallery load can write files.
        val localNames = get2DEffectList().toList().filter {
            it.endsWith(".json") && isCompatibleScript(
                File(context.filesDir, getPrecompiledEffect(it) ?: ""),
                deviceLayout.source ?: "2d",
                device
            )
        }.map { filename ->
            GalleryEffectEntity(filename, getPrecompiledEffect(filename), null, null, null, true, false, false, false, false, true).apply {
                val effectEntity = getEffectEntity(File(context.filesDir, getPrecompiledEffect(filename) ?: ""))
                effectEntity?.let { updateParams(this, it) }
            }
        }
        list.addAll(localNames)
        //custom
        context.filesDir.resolve(getCustomEffectsFolder()).absolutePath.let { path ->
            File(path).list()?.toList()?.filter {
                // A name with fewer than three "_" tokens is shared by all devices; longer names
                // must carry this device's bssid, ignoring case, as their second token. Example:
                // "effect_M_u.json" is kept only when bssid equals "M"; "myfx.json" is always
                // kept.
                val split = it.split("_")
                (split.size < 3 || split[1].equals(
                    device.deviceBssid,
                    true
                )) && it.endsWith(".json")
            }
                ?.filter {
                    // customEffect-prefixed files must also pass the script compatibility check,
                    // and any file with a layoutUUID parameter must match this layout's UUID,
                    // ignoring case. A file that doesn't parse has no parameters and passes the
                    // layout test.
                    val effectEntity = getEffectEntity(File(path, File(it).name))
                    val sourceParams = effectSourceParamsMapper.fromParamsMap(effectEntity?.paramMap)
                    (it.split("_")[0] != "customEffect" || isCompatibleScript(
                        File(
                            path,
                            File(it).name
                        ), deviceLayout.source ?: "2d", device
                    )) && (sourceParams?.layoutUUID == null || sourceParams.layoutUUID.equals(
                        deviceLayout.uuid,
                        true
                    ))
                }
                ?.map {
                    GalleryEffectEntity(it).apply {
                        scriptName = it
                        isCustomEffect = true
                        // The same path rule as loadCustomEffectForDevice: customEffect-prefixed
                        // names point at the device's compiled folder, others at the custom
                        // folder.
                        if (it.split("_")[0] == "customEffect") {
                            file = File(
                                context.filesDir.resolve(getFolderCompiledEffects(device)),
                                it
                            )
                        } else {
                            hasSource = false
                            file = File(path, it)
                        }
                        getEffectEntity(File(path, File(it).name))?.let { effectEntity ->
                            updateParams(this, effectEntity)
                        }
                    }
                }?.let {
                    list.addAll(it)
                }
        }
        //downloaded
        context.filesDir.resolve(getDownloadedFolderEffects()).absolutePath.let { path ->
            val localFiles = File(path).list()?.toList()?.sortedBy { it }
                ?.filter {
                    // Downloaded files are sorted by name and checked for compatibility against
                    // the downloaded JSON, though the entry's file points into the device's
                    // compiled folder.
                    it.endsWith(".json") && isCompatibleScript(
                        File(path, it),
                        deviceLayout.source ?: "2d",
                        device
                    )
                }
                ?.map {
                    GalleryEffectEntity(it, it, null, it, File(context.filesDir.resolve(getFolderCompiledEffects(device)), it), isDownloadEffect = true).apply {
                        getEffectEntity(File(path, it))?.let { effectEntity -> updateParams(this, effectEntity) }
                    }
                }
            localFiles?.let { list.addAll(it) }
        }
        //native
        if (device.ledProfile != Led.Profile.RBW) {
            // Native effects are left out for the RBW profile. Each file goes through
            // createNativeEffect, and rejected files give null and are dropped.
            context.filesDir.resolve(getNativeEffectsFolder()).absolutePath.let { path ->
                val localFiles = File(path).list()?.toList()?.filter { it.endsWith(".json") }?.map {
                    createNativeEffect(device, deviceLayout, path, File(it).name, device.ledProfile)
                }?.filterNotNull()
                localFiles?.let { list.addAll(it) }
            }
        }
        //local media
        context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath.let { path ->
            val localFiles = File(path).list()?.toList()?.sortedBy { it }
                ?.filter {
                    // Local media effects are sorted by name and kept only when compatible with
                    // the device.
                    it.endsWith(".json") && isCompatibleScript(
                        File(path, it),
                        deviceLayout.source ?: "2d",
                        device
                    )
                }
                ?.map {
                    GalleryEffectEntity(it).apply {
                        scriptName = it
                        file = File(path, it)
                        isLocalMediaEffect = true
                        // A base effect is shown read-only; isReadOnly is set before updateParams,
                        // which doesn't touch it.
                        getEffectEntity(File(path, it))?.let { effectEntity ->
                            isReadOnly = effectEntity.isBase()
                            updateParams(this, effectEntity)
                        }
                    }
                }
            localFiles?.let { list.addAll(it) }
        }
        // Returns a read-only copy of the collected list.
        return list.toList()
    }

    /**
     * Builds a preloaded, read-only entry for a bundled effect whose script path is the
     * precompiled location. If that file can't be parsed, the bare entry is returned without
     * display fields.
     */
    override fun loadJsEffect(effectName: String): GalleryEffectEntity {
        val effectGalleryModel = GalleryEffectEntity(effectName)
        val scriptName = getPrecompiledEffect(effectName)
        effectGalleryModel.scriptName = scriptName
        effectGalleryModel.effectName = effectName
        effectGalleryModel.isPreloaded = true
        effectGalleryModel.isReadOnly = true
        val effectEntity = getEffectEntity(File(context.filesDir, scriptName ?: "")) ?: return effectGalleryModel
        updateParams(effectGalleryModel, effectEntity)
        return effectGalleryModel
    }

    /**
     * Builds the entry for one local media effect. A folder that can't be listed throws
     * IllegalStateException.
     */
    override suspend fun loadLocalMediaEffectForDevice(
        device: DorvonixDeviceEntity,
        effectName: String,
    ): GalleryEffectEntity {
        val localMediaEffectsFolder = context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath
        val files =
            File(localMediaEffectsFolder).list() ?: throw IllegalStateException("Could not retrieve EffectGalleryModel for $effectName")
        val effectNames =
            files.toList().sorted().mapNotNull { fileName ->
                if (!fileName.endsWith(".json")) {
                    return@mapNotNull null
                }
                val file = File(localMediaEffectsFolder, fileName)
                val layoutSource = layoutDataSource.get().getLayout(device).source ?: "2d"
                if (!isCompatibleScript(file, layoutSource, device)) {
                    return@mapNotNull null
                }
                return@mapNotNull fileName
            }
        // The returned entry always names effectName and points at its file in the local media
        // folder.
        val galleryEffectEntity =
            effectNames
                .filter { fileName ->
                    fileName == effectName
                }
                .let { filteredEffectNames ->
                    GalleryEffectEntity(effectName).apply {
                        this.scriptName = effectName
                        file = File(localMediaEffectsFolder, effectName)
                        isLocalMediaEffect = true
                    }
                }
        // An unparsable file gives the bare entry; otherwise read-only follows isBase and display
        // fields are copied.
        val effectEntity = getEffectEntity(File(localMediaEffectsFolder, effectName)) ?: return galleryEffectEntity
        galleryEffectEntity.isReadOnly = effectEntity.isBase()
        updateParams(galleryEffectEntity, effectEntity)
        return galleryEffectEntity
    }

    /**
     * Checks a single native effect against the device's current layout and profile.
     */
    override suspend fun loadNativeEffectForDevice(
        device: DorvonixDeviceEntity,
        fileName: String,
    ): GalleryEffectEntity {
        val nativeEffectsFolder = context.filesDir.resolve(getNativeEffectsFolder()).absolutePath
        val layout = layoutDataSource.get().getLayout(device)

        val ledProfile = device.ledProfile
        val response = createNativeEffect(device, layout, nativeEffectsFolder, fileName, ledProfile)
        // A rejected or unreadable file still gives a gallery entry, holding only the file name.
        return response ?: GalleryEffectEntity(fileName)
    }

    /**
     * Runs exactly one migration per call, chosen by the migration type.
     */
    override suspend fun migrateEffects(migration: MigrationType) {
        when (migration) {
            MigrationType.MY_EFFECTS -> {
                migrateMyEffects()
            }
            MigrationType.LOCAL_MEDIA_MODE -> {
                migrateLocalMediaMode()
            }
        }
    }

    /**
     * Reads an app-private file line by line and joins the lines with the line breaks removed.
     * Example: "a\nb" gives "ab". A missing file or any IOException gives null.
     */
    override fun readFile(fileName: String): String? {
        try {
            val stream = context.openFileInput(fileName)
            val inputStreamReader = InputStreamReader(stream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val stringBuilder = StringBuilder()
            bufferedReader.use {
                while (true) {
                    // The loop ends only by returning at end of stream, which also closes the
                    // reader through use.
                    val line = it.readLine() ?: return stringBuilder.toString()
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Marked synchronized, so it doesn't run at the same time as the other synchronized reads of
     * this instance. Returns the whole asset as bytes, or null on any error.
     */
    @Synchronized
    override fun readFileBinaryFromAssets(filename: String): ByteArray? {
        try {
            // Reads in blocks until read returns -1 at end of stream, appending only the bytes
            // actually read each time.
            val inputStream = BufferedInputStream(context.assets.open(filename))

            // ~16Kb
            val buffer = ByteArray(0x4000)
            val outputStream = ByteArrayOutputStream()

            while (true) {
                val bytesRead: Int = inputStream.read(buffer)
                if (bytesRead == -1) break
                outputStream.write(buffer, 0, bytesRead)
            }

            inputStream.close()

            return outputStream.toByteArray()
        } catch (e: Throwable) {
            return null
        }
    }

    /**
     * Reads a text asset as UTF-8 and returns it; any error is logged and gives "", so callers
     * can't tell an error from an empty file.
     */
    @Synchronized
    override fun readFileFromAssets(filename: String): String {
        var reader: BufferedReader? = null
        var prevChar = ""
        try {
            // Characters are read in blocks of the buffer size and only the count actually read is
            // appended.
            reader = BufferedReader(InputStreamReader(context.assets.open(filename), "UTF-8"))

            // ~16Kb
            val buffer = CharArray(0x4000)
            val sb = StringBuilder()

            while (true) {
                val byteSize = reader.read(buffer)
                if (byteSize == -1) break
                sb.appendRange(buffer, 0, byteSize)
            }

            reader.close()
            // Set only after a complete read, so a failure part way through still returns the
            // empty default.
            prevChar = sb.toString()
        } catch (e: Throwable) {
            Timber.tag("FileDS").d("readFileFromAssets() [error] filename=$filename", Exception(e.message, e))
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: IOException) {
                    Timber.tag("FileDS").d("readFileFromAssets() error closing" + e.message)
                }
            }
        }
        return prevChar
    }

    /**
     * Reads a file under filesDir through readFile(File), which gives "" on any error.
     */
    @Synchronized
    override fun readFileFromRootFolder(fileName: String?): String = readFile(File(context.filesDir, fileName))

    /**
     * Reads a bundled firmware stage from the xled-firmware asset folder; errors reach the caller.
     */
    @Throws(IOException::class)
    override fun readFirmwareStage(path: String): ByteArray = context.assets.open("xled-firmware/$path").readBytes()

    /**
     * Stores a native effect received as JSON. An effect with any untyped pattern is dropped.
     * Otherwise each pattern takes the tuning values of the bundled native pattern of the same
     * type, and the effect is saved with the profiles that both sides list.
     */
    override suspend fun saveNative(customEffectJson: String, effect: CloudEffectEntity) {
        val effects = context.getJson("assets/native_effects/native_patterns.json")
        // Missing bundled pattern JSON becomes "", which parses to an empty map, so no defaults
        // are found.
        val nativePatternMap: Map<String, EffectPatternEntity> = retrieveConfiguration(effects.orEmpty())
        val desCustom = customEffectJson.let { customEffectMapper.toEntity(it) }
        // Effects with an untyped pattern are not stored
        val hasPatternTypesNotFound = desCustom?.patterns?.any { it.type == null } ?: false
        // Returns early when a pattern has a null type; a JSON that doesn't parse gives false here
        // and is then skipped by the null checks below.
        if(hasPatternTypesNotFound){
            return
        }
        // Copy the tuning values of the bundled native pattern of the same type
        desCustom?.patterns?.forEach { effectPatternEntity ->
            val currectPattern = nativePatternMap.values.toList().firstOrNull { it.type == effectPatternEntity?.type }
            // Palette attributes keep their own values, and an attribute with no default under the
            // same key is left unchanged.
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
            // Palette counts are always reset, to 0 when no bundled pattern has this type.
            effectPatternEntity?.paletteColors = currectPattern?.paletteColors ?: 0
            effectPatternEntity?.paletteColorsMaxNumber = currectPattern?.paletteColorsMaxNumber ?: 0
        }
        val compatibleProfiles = desCustom?.compatibleProfiles.orEmpty()
        desCustom?.let {
            val serialized = customEffectMapper.toJson(desCustom)
            // Keeps the cloud effect's profiles, in their order, that the parsed effect also
            // lists. Example: cloud [A, B] and parsed [B, C] give [B].
            val ledPp = effect.ledProfiles.filter { compatibleProfiles.contains(it) }
            storeNativeEffect(serialized, effect.uuid, ledPp)
        }
    }

    /**
     * Writes the cache with Java serialization to "cache.data", replacing the previous file;
     * errors reach the caller.
     */
    override fun saveCache(effectsCache: Map<String, DeviceModel>) {
        FileOutputStream(context.filesDir.absolutePath + "/cache.data").use {
            ObjectOutputStream(it).writeObject(StoreableCacheEntity(effectsCache))
        }
    }

    /**
     * Writes into an app-private file; only IOException is caught and turned into false.
     */
    override fun saveFile(fileName: String, jsonString: String?): Boolean {
        return try {
            // MODE_PRIVATE replaces any existing file of this name.
            // A null jsonString leaves an empty file and still returns true.
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fo ->
                jsonString?.let { fo.write(it.toByteArray()) }
            }
            true
        } catch (ex: IOException) {
            false
        }
    }

    /**
     * Writes the effect as "<UUID>.json" in the local media folder and returns that file name, or
     * null when the write fails. Serializing happens before the try, so its errors reach the
     * caller.
     */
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
        return fileName
    }

    /**
     * Saves a downloaded effect as "<uuid>.json" in the downloaded folder, creating the folder if
     * needed. Write errors reach the caller.
     */
    override fun saveDownloadedEffect(effect: CloudEffectEntity) {
        val effectDes = this.cloudEffectMapper.toJson(effect)
        val baseFile = File(context.filesDir.absolutePath)
        val folder = baseFile.resolve(this.getDownloadedFolderEffects())
        if (!folder.exists()) {
            folder.mkdir()
        }
        // UUID.fromString rewrites the id in lower-case canonical form, so an upper-case uuid is
        // stored in lower case; an id that isn't a valid UUID throws IllegalArgumentException.
        val fileName = "${UUID.fromString(effect.uuid)}.json"
        folder.resolve(fileName).writeText(effectDes)

    }

    /**
     * Removes an effect's files and its database rows, and returns true unless something throws.
     * effect.file is deleted first, then kind-specific files, then every compiled row for the
     * source UUID together with its compiled file and its preview file.
     */
    override suspend fun removeEffect(effect: GalleryEffectEntity): Boolean {
        return try {
            // An effect without a file returns true right after this step, so its compiled rows
            // are kept.
            effect.file?.delete()
            // Without a file name there is nothing else to clean up
            val fileName = effect.file?.name ?: return true
            val sourceUUID = effect.sourceUUID
            val ledProfile = effect.ledProfile
            val compiledFolder = context.filesDir.resolve(createFolderCompiledEffects()).absolutePath
            // Resolving the preview folder also creates it if it was missing.
            val previewFolder = context.filesDir.resolve(createFolderPreviewEffects(ledProfile)).absolutePath
            if (effect.isDownloadEffect) {
                val folder = context.filesDir.resolve(getDownloadedFolderEffects()).absolutePath
                File(folder, effect.downloadEffectFile ?: "").delete()
                // Deletes a file with the same name from every top-level entry of filesDir, which
                // covers the per-device compiled folders.
                val yearFolders = File(context.filesDir.absolutePath).list()
                for (p in yearFolders.orEmpty()) {
                    val month = File(context.filesDir.absolutePath).resolve(p)
                    val monthFolders = month.resolve(fileName)
                    monthFolders.delete()
                }
            } else if (effect.isNativeEffect) {
                // Only the database row is removed here; the native JSON itself was effect.file,
                // deleted above.
                nativeEffectDao.deleteNativeEffect(sourceUUID)
            } else if (effect.isCustomEffect) {
                val folder = context.filesDir.resolve(getCustomEffectsFolder()).absolutePath
                val file = File(folder, fileName)
                file.delete()
                val yearFolders = File(context.filesDir.absolutePath).list()
                for (p in yearFolders.orEmpty()) {
                    val month = File(context.filesDir.absolutePath).resolve(p)
                    val monthFolders = month.resolve(fileName)
                    monthFolders.delete()
                }
            } else if (effect.isLocalMediaEffect) {
                // Every file whose name starts with the source UUID is deleted from the local
                // media folder and from its sources folder.
                val sourceFolder = context.filesDir.resolve(getLocalMediaEffectsFolder()).absolutePath
                val compiledFolderMedia = context.filesDir.resolve(getLocalMediaEffectsFolder(true)).absolutePath
                val sourceFile = File(sourceFolder)
                val listSource = sourceFile.list()
                listSource?.forEach {
                    if (it.startsWith(sourceUUID)) {
                        File(sourceFolder, it).delete()
                    }
                }
                val compiledFileMedia = File(compiledFolderMedia)
                val listMediaCompiled = compiledFileMedia.list()
                listMediaCompiled?.forEach {
                    if (it.startsWith(sourceUUID)) {
                        File(compiledFolderMedia, it).delete()
                    }
                }
            } else {
                Timber.tag("FileDS").e("file name not found")
            }
            // Preview files are named by the lower-cased compiled UUID, while compiled files use
            // it as stored.
            compiledEffectDao.getCompiledEffects(sourceUUID).forEach {
                compiledEffectDao.deleteCompiledEffect(it)
                File(compiledFolder, it.uuid).delete()
                File(previewFolder, it.uuid.lowercase()).delete()
            }
            true
        } catch (e: Throwable) {
            // Any error stops the cleanup at that point and gives false; steps already done are
            // not undone.
            Timber.tag("FileDS").e(e)
            false
        }
    }

    /**
     * The rename result is discarded, and a missing origin does nothing.
     */
    override fun renameFile(origin: File, target: File) {
        if (origin.exists()) {
            origin.renameTo(target)
        }
    }

    /**
     * Finds the device or group folder and deletes it with everything inside. Resolving the path
     * creates the folder first if it was missing, so it is then deleted empty.
     */
    override fun deleteDeviceDirectory(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?) {
        val deviceFolderPath = createFolderCompiledEffects(bssid, isGroup, groupId, device)
        if (deviceFolderPath != null) {
            val deviceFolder = File(deviceFolderPath)
            if (deviceFolder.exists() && deviceFolder.isDirectory) {
                deleteDirectory(deviceFolder)
            }
        }
    }

    /**
     * Returns the device's compiled effect names followed by the matching custom effect names.
     * Names in the hidden list are always left out of the compiled part. With filterEffects on,
     * compiled effects limited to "3d" are skipped and custom effects need a non-empty "source" in
     * their JSON.
     */
    override fun getCurrentCompiledEffectsForDevice(device: DorvonixDeviceEntity?, bssid: String, filterEffects: Boolean): ArrayList<String> {
        val effectList = ArrayList<String>()
        val deviceFolderPath = createFolderCompiledEffects(device, bssid)
        // A null list (empty bssid) is treated as no compiled effects.
        val compiledEffectsList = currentCompiledEffectList(device, bssid).orEmpty()
        // The list is already sorted and is empty for an empty bssid.
        compiledEffectsList.forEach { fileEffectPath ->
            if (filterEffects) {
                // Skipped only when compatibleLayouts has exactly one entry equal to "3d"; ["3d",
                // "2d"] or a missing array is kept.
                val compatibleLayouts = JSONObject(readFile(File(deviceFolderPath, File(fileEffectPath).name)))
                        .optJSONArray("compatibleLayouts")
                // Effects compatible only with 3d layouts are left out
                if (compatibleLayouts != null && compatibleLayouts.length() == 1
                        && compatibleLayouts.optString(0) == "3d") {
                    return@forEach
                }
                val effectName = File(fileEffectPath).name
                if (!Constants.Effects.HIDDEN_EFFECTS_LIST.contains(effectName)) {
                    effectList.add(fileEffectPath)
                }
            } else {
                val effectName = File(fileEffectPath).name
                if (!Constants.Effects.HIDDEN_EFFECTS_LIST.contains(effectName)) {
                    effectList.add(fileEffectPath)
                }
            }
        }
        // Custom names are listed in sorted order, after all the compiled names.
        val customEffectsFolderPath = createFolderCustomEffects()
        if (customEffectsFolderPath != null) {
            File(customEffectsFolderPath).list()?.sorted()?.forEach { fileEffectPath ->
                val effectTokens = fileEffectPath.split("_")
                val isCustomEffect = effectTokens[0] == "customEffect"
                val isTargetBssid = bssid.equals(effectTokens.getOrNull(1), true)
                // customEffect-prefixed files are left out. Others are kept when shared (fewer
                // than three "_" tokens) or when their second token equals the bssid, ignoring
                // case. Example: "effect_M_u.json" is kept for bssid "m".
                if (!isCustomEffect && (effectTokens.size < 3 || isTargetBssid)) {
                    if (filterEffects) {
                        val sourceLayout = JSONObject(readFile(File(customEffectsFolderPath, File(fileEffectPath).name)))
                        if (sourceLayout.optString("source").isNotEmpty()) {
                            effectList.add(fileEffectPath)
                        }
                    } else {
                        effectList.add(fileEffectPath)
                    }
                }
            }
        }

        return effectList
    }


    /**
     * A layout with no source is checked as "2d".
     */
    override suspend fun isCompatibleEffect(device: DorvonixDeviceEntity, effect: EffectEntity): Boolean {
        val layoutEntity = layoutDataSource.get().getLayout(device)
        val ledProfile = device.ledProfile
        val layoutSource = layoutEntity.source ?: "2d"
        return isCompatibleEffect(effect, ledProfile, layoutSource)
    }

    /**
     * Marked synchronized like the asset reads; any error is logged and gives "".
     */
    @Synchronized
    override fun readFile(file: File): String {
        return try {
            file.readText()
        } catch (t: Throwable) {
            Timber.tag(TAG).d("readFileFromAssets()" + t.message)
            ""
        }
    }

    /**
     * Writes a native effect JSON string and inserts its database row. With no uuid a random
     * upper-case one is made, and the row replaces an existing one only when a uuid was given. An
     * empty string writes nothing, inserts nothing and returns just the generated or given name.
     */
    suspend fun saveNativeEffect(nativeEffectFolder: String, effectString: String, uuid: String? = null, ledProfiles: List<Led.Profile>? = null): String {
        val profilesCompatible = ledProfiles?.let { getLedProfilesString(it) }
                ?: CustomEffectEntity().compatibleProfilesString
        val filename: String = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString().uppercase() else uuid
        val effectSaved = saveNativeEffectToStorage(nativeEffectFolder, "$filename.json", effectString)
        return if (effectSaved) insertNativeEffect(
                NativeEffectDbModel(profilesCompatible, "$filename.json", filename), !uuid.isNullOrEmpty(), false)
        else filename
    }

    /**
     * Writes the string as is; an empty string gives false and creates no file. Write errors reach
     * the caller.
     */
    private fun saveNativeEffectToStorage(nativeEffectFolder: String, filename: String, effect: String): Boolean {
        if (effect.isNotEmpty()) {
            val file = File(nativeEffectFolder, filename)
            FileWriter(file).use {
                it.write(effect)
                it.flush()
            }
            return true
        }
        return false
    }

    /**
     * Same as the string overload, but the profiles come from the entity's own
     * compatibleProfilesString and the entity is serialized before writing; empty JSON means
     * nothing is written or inserted.
     */
    @Throws(IOException::class)
    suspend fun saveNativeEffect(nativeEffectFolder: String, effect: CustomEffectEntity, uuid: String?): String {
        val profilesCompatible = effect.compatibleProfilesString
        val filename: String = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString().uppercase() else uuid
        val effectSaved = saveNativeEffectToStorage(nativeEffectFolder, "$filename.json", effect)
        return if (effectSaved) insertNativeEffect(
                NativeEffectDbModel(profilesCompatible, "$filename.json", filename), !uuid.isNullOrEmpty(), false)
        else filename
    }

    @Throws(IOException::class)
    override fun saveRaw(device: DorvonixDeviceEntity, effectRaw: ByteArray, cloudEffectEntity: CloudEffectEntity) {
        // Bytes per frame are the LED count times the profile's bytes per LED, and the frame count
        // is the buffer size divided by that, rounded down. Example: 100 LEDs at 3 bytes gives
        // 300, so 1500 bytes make 5 frames. Zero LEDs divides by zero and throws
        // ArithmeticException.
        val lenght = device.numberOfLeds * device.ledProfile.bytesPerLed
        val frames = animationHelper.convertBufferToList(effectRaw, lenght, effectRaw.size / lenght)
        val json = effectMapper.toJson(frames, cloudEffectEntity)
        // Named "effect_<mac>_<uuid>.json" in the custom folder, the form that the gallery and the
        // count filters match against a device's address.
        File(createFolderCustomEffects()).resolve("effect_${device.macAddress}_${cloudEffectEntity.uuid}.json")
                .bufferedWriter()
                .use { it.write(json) }
    }

    /**
     * NATIVE syncs native assets; MEDIA syncs only when a non-blank sources folder is given; every
     * other type does nothing.
     */
    override suspend fun syncEffectsFromAssets(assetsOrigin: String, effectType: EffectType, destinationDir: String, sourceDestinationDir: String?) {
        when (effectType) {
            EffectType.NATIVE -> syncNativeEffectAssets(assetsOrigin, destinationDir)
            EffectType.MEDIA -> sourceDestinationDir?.takeIf { it.isNotBlank() }?.let {
                syncLocalMediaEffectsFromAssets(assetsOrigin, destinationDir, it)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Sets the playback mode of a local media or downloaded effect and writes the file back; any
     * other kind, or any failure, is only logged.
     */
    override suspend fun updateEffectMode(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, mode: EffectModeType) {
        try {
            val facePath = when {
                effect.isLocalMediaEffect -> {
                    val folderLocalMediaEffects = createFolderLocalMediaEffects(false)
                    val localMediaEffect = getEffectEntity(device, effect)
                            ?: throw IllegalStateException("Could not retrieve EffectEntity for effect:${effect.effectName}")
                    // A null paramMap becomes a new map holding only "mode".
                    val paramMapLocalMediaEffect = localMediaEffect.paramMap?.toMutableMap()
                    paramMapLocalMediaEffect?.set("mode", mode)
                    val updatedLocalMediaEffectEntity = localMediaEffect.copy(
                            paramMap = paramMapLocalMediaEffect ?: mapOf("mode" to mode)
                    )
                    Triple(folderLocalMediaEffects, effectMapper.toJson(updatedLocalMediaEffectEntity), localMediaEffect.uniqueId)
                }
                // Downloaded effects keep their parameters as a JSON string; blank or unparsable
                // parameters are replaced by a set holding only the new mode.
                effect.isDownloadEffect -> {
                    val folderDownloadEffects = createFolderDownloadedEffects()
                    val downloadedEffectFile = File(folderDownloadEffects, effect.effectName)
                    val fileContentDownloadedEffect = downloadedEffectFile.readText()
                    val downloadedEffect = cloudEffectMapper.fromJson(fileContentDownloadedEffect)
                            ?: throw IllegalStateException("Could not retrieve OnlineStoreEffectEntity for effect:${effect.effectName}")
                    val paramsDownloadedEffect = if (downloadedEffect.params.isNullOrBlank()) {
                        EffectSourceParamsRemote(mode = mode)
                    } else effectSourceParamsMapper.fromJson(downloadedEffect.params ?: "").let { params ->
                        params?.copy(mode = mode) ?: EffectSourceParamsRemote(mode = mode)
                    }
                    val updatedDownloadedEffect = downloadedEffect.copy(params = effectSourceParamsMapper.toJson(paramsDownloadedEffect))
                    Triple(folderDownloadEffects, cloudEffectMapper.toJson(updatedDownloadedEffect), updatedDownloadedEffect.uuid)
                }
                else -> {
                    null
                }
            }
            // The file is rewritten as "<id>.json" under the effect's uniqueId or uuid, which may
            // differ from the file it was read from; a null id goes to the error branch.
            if (facePath != null && facePath.third != null) {
                File(facePath.first, "${facePath.third}.json").writeText(facePath.second)
            } else {
                throw IllegalStateException("Only LocalMedia and Downloaded Media effects are supported")
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t, "Update mode in FileSystem FAILED for effect:${effect.effectName}")
        }
    }

    /**
     * Non-group overload; a device that is itself a group with this bssid still gets its group
     * folder.
     */
    override fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?): String? {
        return createFolderCompiledEffects(device, bssid, false, "")
    }

    override fun createFolderCompiledEffects(bssid: String?, device: DorvonixDeviceEntity?): String? {
        return createFolderCompiledEffects(bssid, false, "", device)
    }

    override fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?, isGroup: Boolean, groupId: String): String? {
        return createFolderCompiledEffects(bssid, isGroup, groupId, device)
    }

    /**
     * Returns "<filesDir>/<folder>/", creating it if needed, or null for an empty bssid or any
     * error. Colons become underscores. A group device whose bssid matches this one, ignoring
     * case, uses the device's own group id; otherwise isGroup and groupId decide. Example: "aa:bb"
     * with isGroup true and group "g" gives "<filesDir>/join_aa_bb_g/".
     */
    override fun createFolderCompiledEffects(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?): String? {
        return try {
            if (TextUtils.isEmpty(bssid)) return null
            var deviceAddress = bssid?.replace(":", "_")
            val baseFolder = context.filesDir
            // The device check comes first, so for a matching group device the isGroup and groupId
            // arguments are ignored.
            deviceAddress = if (device != null && device.isGroup && device.deviceBssid != null && device.deviceBssid.equals(bssid, true)) {
                "join_${deviceAddress}_${device.groupId}"
            } else {
                if (isGroup) "join_${deviceAddress}_${groupId}" else deviceAddress
            }
            if (TextUtils.isEmpty(deviceAddress)) return null
            val deviceFolderPath = "$deviceAddress/"
            // The files path gets a "/" if it lacks one, so the device folder name is joined
            // cleanly.
            val baseFolderPath = (baseFolder.absolutePath.let {
                if (it.endsWith("/")) it else "$it/"
            }) + deviceFolderPath
            val deviceFolder = File(baseFolderPath)
            if (!deviceFolder.exists()) {
                deviceFolder.mkdirs()
            }
            baseFolderPath
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Shared constants: the log tag used by the methods that log through TAG, and the separator
     * used to build the precompiled folder name and device folder paths.
     */
    companion object {

        private const val TAG = "FileDS"
        private const val DIR_SEPARATOR = "/"
    }
}
