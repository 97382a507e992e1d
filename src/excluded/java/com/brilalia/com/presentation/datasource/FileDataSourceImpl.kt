/*
 * Stores and loads lighting-effect data as files under the app's internal files directory and its
 * assets: a serialized device cache, compiled and preview byte buffers, per-device layout JSON,
 * and effect JSON kept in preloaded, custom, downloaded and native folders. Gallery listing merges
 * those sources in that order and filters them through isCompatibleScript, isCompatibleEffect and
 * isSameLayoutSource. When a preloaded effect has no JSON yet, precompileEffect builds one from
 * the asset script and writes it to disk. Compiled-effect ids come from compiledEffectDao lookups,
 * and per-device compiled copies live in a folder named by getFolderCompiledEffects. Most I/O is
 * wrapped in runCatching: some methods rethrow the failure, and others fall back to a default, an
 * empty value or null.
 */
package com.brilalia.com.presentation.datasource

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorvonix.architecture.network.bean.twobject.Layout
import com.dorvonix.architecture.network.bean.twobject.getDefaultLayout
import com.dorvonix.core.Constants
import com.dorvonix.core.manager.getLocalizedName
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.extension.getLedColorSpace
import com.dorvonix.fxwizard.model.buffer.FxConfig
import com.dorvonix.fxwizard.model.buffer.FxConfigFilter
import com.dorvonix.fxwizard.model.buffer.FxLayout
import com.dorvonix.fxwizard.model.buffer.FxLayoutCoord
import com.dorvonix.fxwizard.model.shader.obj.FxEffect
import com.dorvonix.fxwizard.model.shader.obj.FxLedProfile
import com.dorvonix.fxwizard.model.uimodel.FxPreviewUI
import com.dorvonix.fxwizard.utils.JsonUtils
import com.dorvonix.model.Led
import com.dorvonix.model.MicFilters
import com.dorvonix.model.DorvonixDevice
import com.dorvonix.util.EffectsUtils
import com.brilalia.com.data.datasource.CompileScriptDataSource
import com.brilalia.com.data.datasource.CompiledEffectDao
import com.brilalia.com.data.datasource.FileDataSource
import com.brilalia.com.data.datasource.LayoutDataSource
import com.brilalia.com.data.datasource.NativeEffectDao
import com.brilalia.com.domain.entity.CompileEffectParametersEntity
import com.brilalia.com.domain.entity.EffectEntity
import com.brilalia.com.domain.entity.PrecompileEffectEntity
import com.brilalia.com.domain.entity.PreviewLayoutEntity
import com.brilalia.com.domain.entity.ScriptEntity
import com.brilalia.com.domain.entity.SettingEntity
import com.brilalia.com.domain.entity.StoreableCacheEntity
import com.brilalia.com.presentation.model.DetailModel
import com.brilalia.com.presentation.model.DeviceModel
import com.brilalia.com.presentation.model.EffectsGalleryModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.LinkedHashMap
import javax.inject.Inject
import okhttp3.internal.toImmutableList
import org.apache.commons.io.FileUtils
import org.json.JSONArray
import timber.log.Timber

class FileDataSourceImpl
@Inject
constructor(
    private val context: Context,
    private val moshi: Moshi,
    private val compiledEffectDao: CompiledEffectDao,
    private val nativeEffectDao: NativeEffectDao,
    private val layoutDataSource: LayoutDataSource,
    private val compileDataSource: CompileScriptDataSource
) : FileDataSource {

    @Throws(IOException::class)
    override fun saveCache(effectsCache: Map<String, DeviceModel>) {
        // Writes the whole map with Java serialization to cache.data, replacing any earlier file,
        // so StoreableCacheEntity and everything it holds must be Serializable or writeObject
        // throws; IOException reaches the caller.
        FileOutputStream(context.filesDir.absolutePath + "/cache.data").use {
            ObjectOutputStream(it).writeObject(StoreableCacheEntity(effectsCache))
        }
    }

    // Any failure (no file yet on first run, a class that no longer deserializes, a failed cast)
    // yields an empty LinkedHashMap instead of an exception.
    override fun loadCache(): Map<String, DeviceModel> = kotlin
        .runCatching {
            FileInputStream(context.filesDir.absolutePath + "/cache.data").use {
                (ObjectInputStream(it).readObject() as StoreableCacheEntity).cache
            }
        }.getOrElse { LinkedHashMap() }

    // Reads filesDir/grid_preview/<color space name in lower case>/<effectId>; for example a
    // device whose color space is RBW reads from grid_preview/rbw. The inner return leaves the
    // function with the bytes, and getOrThrow rethrows any read failure.
    override suspend fun getPreviewEffectByteArray(effectId: String, device: DorvonixDevice): ByteArray = kotlin
        .runCatching {
            // Locale.ROOT keeps the folder name the same whatever the device language, because
            // locale-sensitive lowercasing can change letters such as I.
            return FileUtils.readFileToByteArray(
                File(context.filesDir.absolutePath)
                    .resolve(GRID_PREVIEW_EFFECTS_FOLDER)
                    .resolve(device.getLedColorSpace()
                        .name.lowercase(Locale.ROOT))
                    .resolve(effectId)
            )
        }.getOrThrow()

    // Reads filesDir/compiledEffects/<effectId>; a missing or unreadable file is rethrown to the
    // caller.
    override suspend fun getCompiledEffectByteArray(effectId: String): ByteArray = kotlin.runCatching {
        FileUtils.readFileToByteArray(
            File(context.filesDir.absolutePath)
                .resolve(COMPILED_EFFECTS_FOLDER)
                .resolve(effectId)
        )
    }.getOrThrow()

    // ledProfile is used as given for the folder name, so getPreviewEffectByteArray reads this
    // file back only when the value equals the device's lower-case color space name; commons-io
    // creates missing parent folders.
    override suspend fun savePreviewEffect(effectId: String, ledProfile: String, buffer: ByteArray) {
        kotlin.runCatching {
            FileUtils.writeByteArrayToFile(
                File(context.filesDir.absolutePath)
                    .resolve(GRID_PREVIEW_EFFECTS_FOLDER)
                    .resolve(ledProfile)
                    .resolve(effectId),
                buffer
            )
        }.getOrThrow()
    }

    // Reads layouts/<device uuid>.json. A missing file, a JSON that does not parse, or blank
    // coords all drop into the getOrElse branch, so this method returns a default layout rather
    // than throwing.
    override fun getLayout(device: DorvonixDevice): Layout = kotlin.runCatching {
        FileUtils.readFileToString(
            File(context.filesDir.absolutePath)
                .resolve(LAYOUTS_FOLDER)
                .resolve("${device.uuid}.json"),
            Charset.defaultCharset()
        ).let {
            moshi.adapter(Layout::class.java).fromJson(it.toString())
                ?.apply {
                    // Blank coords are turned into an exception on purpose so that the default
                    // layout is used instead of an empty one.
                    if (coords.isNullOrBlank()) throw IllegalArgumentException("Layout coords are empty")
                    aspectXY = aspectRatioXY.toString()
                    aspectXZ = aspectRatioXZ.toString()
                    // A layout stored without a uuid gets one computed from its own content, so
                    // compiled-effect lookups keyed by layout uuid still work.
                    if (uuid.isEmpty()) uuid = GeneralUtils.getLayoutUUID(this)
                }
                ?: throw IllegalArgumentException("Layout parsing error")
        }
    }.getOrElse {
        it.printStackTrace()
        // The default layout gets the same aspect strings and uuid treatment, so callers see the
        // same fields filled whichever path ran.
        getDefaultLayout(device, context).apply {
            aspectXY = aspectRatioXY.toString()
            aspectXZ = aspectRatioXZ.toString()
            if (uuid.isEmpty()) uuid = GeneralUtils.getLayoutUUID(this)
        }
    }

    // Opens preview/layouts/linear.json or grid.json from the assets. A missing asset throws and
    // is rethrown by getOrThrow; only an empty asset, or the lite gallery flag, leads to the
    // generated matrix.
    override suspend fun getPreviewLayout(isLinear: Boolean): PreviewLayoutEntity = kotlin
        .runCatching {
            val filename = String.format(
                "%s/%s.json",
                PREVIEW_LAYOUTS_FOLDER,
                if (isLinear) PREVIEW_LAYOUT_LINEAR else PREVIEW_LAYOUT_GRID
            )
            val layout = context.assets.open(filename).bufferedReader().use { it.readText() }
            if (layout.isNotEmpty() && !Constants.Effects.USE_LITE_GALLERY) {
                // The layout uuid is derived from the JSON text, so identical coordinate files
                // give the same uuid and share compiled previews.
                PreviewLayoutEntity(
                    GeneralUtils.getLayoutUUID(JSONArray(layout)),
                    moshi
                        .adapter<List<FxLayoutCoord>>(
                            Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)
                        )
                        .fromJson(layout) ?: throw IllegalArgumentException("Preview Layout parsing error")
                )
            } else {
                // A linear preview is a 20 by 1 strip; the grid size comes from Constants.Effects.
                val columns = if (isLinear) PREVIEW_COLUMN_COUNT else Constants.Effects.getPreviewColumnCount()
                val rows = if (isLinear) PREVIEW_ROW_COUNT_LINEAR else Constants.Effects.getPreviewRowCount()
                layoutDataSource.buildMatrixLayout(columns, rows, 0).let {
                    PreviewLayoutEntity(
                        GeneralUtils.getLayoutUUID(JSONArray(it)),
                        it
                    )
                }
            }
        }.getOrThrow()

    // getLayout does not throw, so this method fails only when the coords JSON cannot be parsed; a
    // null parse result becomes an empty coordinate list, and a missing source becomes "2d".
    override suspend fun getDetailModel(
        device: DorvonixDevice
    ): DetailModel = kotlin.runCatching {
        val layout = getLayout(device)
        // The !! on coords below depends on this non-empty check.
        val fxLayout = if (layout.coords.isNullOrEmpty().not()) {
            FxLayout(
                layout.aspectRatioXY,
                moshi.adapter<List<FxLayoutCoord>>(
                    Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)
                ).fromJson(layout.coords!!) ?: arrayListOf()
            )
        } else {
            FxLayout(coords = arrayListOf())
        }
        DetailModel(
            fxLayout,
            FxLedProfile.fromLedProfile(device.ledProfile),
            layout.source ?: "2d"
        )
    }.getOrThrow()

    // Looks up an already compiled effect by unique id (empty text when null), LED profile, the
    // device's group movie capacity, frame rate, layout uuid and a hash of the settings filtered
    // for the device profile. Returns null for a null effect, for no match, or when the lookup
    // throws (logged).
    override suspend fun getCompiledUUID(
        device: DorvonixDevice,
        parsedEffect: EffectEntity?,
        ledProfile: String,
        deviceLayoutUUID: String
    ): String? {
        var result: String? = null
        runCatching {
            // The lambda ends in an assignment and so returns Unit, which means the ?: return null
            // only fires when parsedEffect itself is null.
            parsedEffect
                ?.let {
                    result = compiledEffectDao
                        .getCompiledEffect(
                            parsedEffect.uniqueId ?: "",
                            ledProfile,
                            device.groupMovieCapacity,
                            parsedEffect.frameInterval
                                ?.let { if (it != 0.0) 1 / it else null },
                            deviceLayoutUUID,
                            parsedEffect.getFilteredSettings(device.ledProfile)
                                ?.let { settings -> GeneralUtils.toSettingsHash(settings) }
                        ).firstOrNull()?.uuid
                }
                ?: return null
        }.onFailure {
            Timber.e("Error parsing effect ${parsedEffect?.name}")
        }
        return result
    }

    // Same lookup as getCompiledUUID but keyed by the layout uuid passed in, and the settings are
    // filtered by the ledProfile string rather than by a device.
    override suspend fun getPreviewCompiledUUID(
        parsedEffect: EffectEntity?,
        ledProfile: String,
        layoutUUID: String
    ): String? {
        var result: String? = null
        runCatching {
            parsedEffect
                ?.let {
                    // Previews are compiled for a fixed capacity of 1000 LEDs at 15 fps
                    result = compiledEffectDao
                        .getCompiledEffect(
                            parsedEffect.uniqueId ?: "",
                            ledProfile,
                            1000,
                            15.0,
                            layoutUUID,
                            GeneralUtils.toSettingsHash(parsedEffect.getFilteredSettings(ledProfile))
                        ).firstOrNull()?.uuid
                }
                ?: return null
        }.onFailure {
            Timber.e("Error parsing effect ${parsedEffect?.name}")
        }
        return result
    }

    override fun deleteAllPreviews() {
        // Removes the whole grid_preview tree for every color space; failures are ignored.
        runCatching {
            File(context.filesDir.absolutePath)
                .resolve(GRID_PREVIEW_EFFECTS_FOLDER)
                .deleteRecursively()
        }
    }

    // A name starting with precompiled_effects is not read directly; any other name is treated as
    // a file path and read. Failures are rethrown by getOrThrow.
    override suspend fun loadAnimation(
        device: DorvonixDevice,
        scriptName: String
    ): ScriptEntity = kotlin
        .runCatching {
            var script: String = if (scriptName.startsWith("precompiled_effects")) {
                ""
            } else {
                FileUtils.readFileToString(
                    File(scriptName),
                    Charset.defaultCharset()
                )
            }

            // Falls back to the device's compiled folder by base file name: for
            // "precompiled_effects/rain.json" and a non-group device with BSSID AA:BB it reads
            // filesDir/AA_BB/rain.json. Without a BSSID, an empty script is returned as it is.
            if (script.isEmpty() && !device.deviceBssid.isNullOrEmpty()) {
                script = FileUtils.readFileToString(
                    File(
                        context.filesDir.resolve(getFolderCompiledEffects(device)),
                        File(scriptName).name
                    ),
                    Charset.defaultCharset()
                )
            }

            ScriptEntity(script, scriptName)
        }.getOrThrow()

    // Always reads the .js asset and reports the .json name: "fire.js" and "fire.json" both read
    // effects/fire.js and return the name "fire.json".
    override suspend fun loadAnimationFromAsset(fileName: String): ScriptEntity = kotlin
        .runCatching {
            ScriptEntity(
                context.assets
                    .open("effects/${fileName.replace(".json", ".js")}")
                    .bufferedReader()
                    .use { r -> r.readText() },
                if (fileName.endsWith(".js")) fileName.replace(".js", ".json") else fileName
            )
        }.getOrThrow()

    // Builds the gallery as preloaded, then custom, then downloaded, then native effects, and
    // returns an immutable copy of the list.
    override suspend fun loadGalleryEffectsForDevice(device: DorvonixDevice, deviceLayout: Layout): List<EffectsGalleryModel> {
        val effects = mutableListOf<EffectsGalleryModel>()

        val layoutSource = deviceLayout.source ?: "2d"
        // Preloaded entries are the .json names from the built-in 2D list whose precompiled file
        // passes the compatibility check; when that file does not exist yet, isCompatibleScript
        // precompiles it from the asset first.
        val preloadedItems =
            EffectsUtils.get2DEffectList()
                .toList()
                .filter { it.endsWith(".json") }
                .filter { file ->
                    val entity = File(
                        context.filesDir,
                        EffectsUtils.getPrecompiledEffect(file) ?: ""
                    )
                    isCompatibleScript(entity, layoutSource, device)
                }
        effects.addAll(
            preloadedItems
                .map { item ->
                    EffectsGalleryModel(item).apply {
                        scriptName = EffectsUtils.getPrecompiledEffect(item)
                        effectName = item
                        preloaded = true
                        // Title, source id and the 3D flag are filled only when the precompiled
                        // JSON can be read; otherwise the entry keeps its defaults.
                        getEffectEntity(
                            File(
                                context.filesDir,
                                EffectsUtils.getPrecompiledEffect(item) ?: ""
                            )
                        )?.let {
                            title = it.title?.let { title -> getLocalizedName(title) }
                            sourceUUID = it.uniqueId.toString()
                            val layouts = it.compatibleLayouts
                            // An effect is marked 3D only when its compatible layouts are exactly
                            // one entry equal to "3d", ignoring case.
                            if (layouts?.size == 1 && layouts[0].equals("3d", true)) {
                                is3d = true
                            }
                        }
                    }
                }
        )

        val customFolderPath = context.filesDir.resolve(getFolderCustomEffects()).absolutePath
        File(customFolderPath)
            .list()
            ?.toList()
            ?.filter {
                // Names with three or more underscore parts belong to one device and are kept only
                // when the second part matches its BSSID, ignoring case: with BSSID dev1,
                // "customEffect_dev1_a.json" is kept and "customEffect_dev2_a.json" is dropped.
                // Shorter names are shown for every device.
                val parts = it.split("_")
                parts.size < 3 || parts[1].equals(device.deviceBssid, true)
            }?.filter { it.endsWith(".json") }
            ?.filter {
                // Only files whose name starts with customEffect are checked for compatibility;
                // other custom files always pass.
                if (it.split("_")[0] == "customEffect") {
                    isCompatibleScript(File(customFolderPath, File(it).name), layoutSource, device)
                } else {
                    true
                }
            }?.map { item ->
                EffectsGalleryModel(item).apply {
                    scriptName = item
                    isCustomEffect = true
                    // customEffect files point at their compiled copy in the device folder; other
                    // custom files point at themselves and are flagged as having no source.
                    if (item.split("_")[0] == "customEffect") {
                        file = File(
                            context.filesDir.resolve(getFolderCompiledEffects(device)),
                            item
                        )
                    } else {
                        hasSource = false
                        file = File(customFolderPath, item)
                    }
                    getEffectEntity(File(customFolderPath, File(item).name))?.let {
                        title = it.title?.let { title -> getLocalizedName(title) }
                        sourceUUID = it.uniqueId.toString()
                    }
                }
            }?.let {
                effects.addAll(it)
            }

        val downloadedFolderPath = context.filesDir.resolve(getFolderDownloadedEffects()).absolutePath
        // Sorts downloaded names so that plain names come first and names with a one- or two-digit
        // prefix and a colon come after them. Within each group the order is alphabetical, with
        // the prefix ignored: b.json, 12:a.json, a.json and 3:c.json become a.json, b.json,
        // 12:a.json, 3:c.json.
        File(downloadedFolderPath)
            .list()
            ?.toList()
            ?.sortedWith { o1, o2 ->
                val m1 = o1.matches("\\d{1,2}:.+".toRegex())
                val m2 = o2.matches("\\d{1,2}:.+".toRegex())
                return@sortedWith when {
                    m1 == m2 -> if (m1) {
                        val o1Real = o1.replace("""^\d{1,2}:""".toRegex(), "")
                        val o2Real = o2.replace("""^\d{1,2}:""".toRegex(), "")
                        o1Real.compareTo(o2Real)
                    } else {
                        o1.compareTo(o2)
                    }
                    // Only o1 has the prefix here, so it sorts after o2.
                    m1 -> 1
                    else -> -1
                }
            }
            ?.filter { it.endsWith(".json") }
            ?.filter {
                isCompatibleScript(File(downloadedFolderPath, it), layoutSource, device)
            }?.map { item ->
                EffectsGalleryModel(item).apply {
                    scriptName = item
                    file = File(
                        context.filesDir.resolve(getFolderCompiledEffects(device)),
                        item
                    )
                    isDownloadEffect = true
                    downloadEffectFile = item
                    getEffectEntity(File(downloadedFolderPath, item))?.let {
                        // Downloaded effects fall back to the entity's name when it has no title.
                        title = (it.title ?: it.name)?.let { title -> getLocalizedName(title) }
                        sourceUUID = it.uniqueId.toString()
                    }
                }
            }?.let { effects.addAll(it) }

        val colorSpace = device.getLedColorSpace()
        // Devices with the RBW color space get no native effects in the gallery.
        if (colorSpace == Led.LedColorSpace.RBW) return effects.toImmutableList()

        val nativeFolderPath = context.filesDir.resolve(getFolderNativeEffects()).absolutePath
        // A missing native folder gives an empty list; files that cannot be read or do not fit the
        // color space are dropped because createNativeEffect returns null for them.
        val nativeItems = File(nativeFolderPath)
            .list()
            ?.filter { it.endsWith(".json") }
            ?.mapNotNull {
                createNativeEffect(
                    deviceLayout,
                    nativeFolderPath,
                    File(it).name,
                    colorSpace
                )
            } ?: emptyList()

        return effects.apply {
            addAll(nativeItems)
        }.toImmutableList()
    }

    // Reads the device layout from disk and builds the native entry; when that fails, a bare model
    // that holds only the file name is returned.
    override suspend fun loadNativeEffectForDevice(
        device: DorvonixDevice,
        fileName: String
    ): EffectsGalleryModel {
        val nativeFolderPath = context.filesDir.resolve(getFolderNativeEffects()).absolutePath

        val deviceLayout = getLayout(device)

        return createNativeEffect(
            deviceLayout,
            nativeFolderPath,
            fileName,
            device.getLedColorSpace()
        ) ?: EffectsGalleryModel(fileName)
    }

    // Parses every .json in the custom folder and sets compiledUuid from the first compiled row
    // matching its unique id, color space and layout uuid, with capacity, frame rate and settings
    // left as null. A file that fails to read or parse, or that parses to null, is left out.
    override suspend fun getCustomEffects(device: DorvonixDevice): List<EffectEntity> {
        val folderCustom = context.filesDir.resolve(getFolderCustomEffects()).absolutePath
        return File(folderCustom)
            .list()
            ?.toList()
            ?.filter { it.endsWith(".json") }
            ?.mapNotNull {
                runCatching {
                    moshi
                        .adapter(EffectEntity::class.java)
                        .fromJson(
                            FileUtils.readFileToString(
                                File(folderCustom, File(it).name),
                                Charset.defaultCharset()
                            )
                        )?.also { effect ->
                            effect.compiledUuid = compiledEffectDao
                                .getCompiledEffect(
                                    effect.uniqueId.toString(),
                                    device.getLedColorSpace().toString(),
                                    null,
                                    null,
                                    getLayout(device).uuid,
                                    null
                                ).firstOrNull()?.uuid
                        }
                }.getOrNull()
            } ?: emptyList()
    }

    // Builds the entry without any compatibility check. When the JSON cannot be read, sourceUUID
    // becomes the text "null" and title becomes empty.
    override fun loadDownloadedEffectForDevice(
        device: DorvonixDevice,
        fileName: String
    ): EffectsGalleryModel {
        val folderDownloaded = context.filesDir.resolve(getFolderDownloadedEffects()).absolutePath
        val it = getEffectEntity(File(folderDownloaded, fileName))
        return EffectsGalleryModel(fileName).apply {
            effectName = fileName
            scriptName = fileName
            sourceUUID = it?.uniqueId.toString()
            title = it?.title ?: it?.name ?: ""
            isDownloadEffect = true
            file = File(
                context.filesDir.resolve(getFolderCompiledEffects(device)),
                fileName
            )
        }
    }

    // Uses the same customEffect prefix rule as the gallery to choose between the compiled copy
    // and the custom file itself.
    override fun loadCustomEffectForDevice(
        device: DorvonixDevice,
        fileName: String
    ): EffectsGalleryModel {
        val folderCustom = context.filesDir.resolve(getFolderCustomEffects()).absolutePath

        val it = getEffectEntity(File(folderCustom, fileName))
        return EffectsGalleryModel(fileName).apply {
            effectName = fileName
            scriptName = fileName
            sourceUUID = it?.uniqueId.toString()
            title = it?.title?.let { iTitle -> getLocalizedName(iTitle) }
            isCustomEffect = true
            if (fileName.split("_")[0] == "customEffect") {
                file = File(
                    context.filesDir.resolve(getFolderCompiledEffects(device)),
                    fileName
                )
            } else {
                hasSource = false
                file = File(folderCustom, fileName)
            }
        }
    }

    // Reads the EffectEntity for a gallery item; any read or parse failure gives null. Downloaded
    // and preloaded items prefer the compiled copy in the device folder and record whether it
    // existed; custom items are always read from the custom folder.
    override fun getEffectEntity(
        device: DorvonixDevice,
        effect: EffectsGalleryModel
    ) = kotlin
        .runCatching {
            if (effect.isDownloadEffect) {
                val effectName = File(effect.effectName).name
                val fileCompiledEffect = File(
                    context.filesDir.resolve(getFolderCompiledEffects(device)),
                    effectName
                )
                moshi
                    .adapter(EffectEntity::class.java)
                    .fromJson(
                        FileUtils.readFileToString(
                            if (fileCompiledEffect.exists()) {
                                fileCompiledEffect
                            } else {
                                File(
                                    context.filesDir.resolve(getFolderDownloadedEffects()),
                                    effect.effectName
                                )
                            },
                            Charset.defaultCharset()
                        )
                    )?.also {
                        it.effectCompiledForDevice = fileCompiledEffect.exists()
                        // The mic filters are parsed from the embedded mic JSON text; an empty or
                        // malformed value throws inside the inner runCatching and leaves
                        // micFilters unchanged.
                        runCatching { it.micFilters = moshi.adapter(MicFilters::class.java).fromJson(it.mic ?: "") }
                    }
            } else if (effect.isCustomEffect) {
                moshi
                    .adapter(EffectEntity::class.java)
                    .fromJson(
                        FileUtils.readFileToString(
                            File(
                                context.filesDir.resolve(getFolderCustomEffects()),
                                effect.effectName
                            ),
                            Charset.defaultCharset()
                        )
                    )?.also {
                        // Custom effects parse mic filters only when they carry a source.
                        if (it.source.isNullOrEmpty().not()) {
                            runCatching { it.micFilters = moshi.adapter(MicFilters::class.java).fromJson(it.mic ?: "") }
                        }
                    }
            } else {
                val effectName = File(effect.effectName).name
                val fileCompiledEffect = File(
                    context.filesDir.resolve(getFolderCompiledEffects(device)),
                    effectName
                )
                moshi
                    .adapter(EffectEntity::class.java)
                    .fromJson(
                        FileUtils.readFileToString(
                            if (fileCompiledEffect.exists()) {
                                fileCompiledEffect
                            } else {
                                File(
                                    context.filesDir,
                                    EffectsUtils.getPrecompiledEffect(effect.effectName) ?: ""
                                )
                            },
                            Charset.defaultCharset()
                        )
                    )?.also {
                        it.effectCompiledForDevice = fileCompiledEffect.exists()
                        runCatching { it.micFilters = moshi.adapter(MicFilters::class.java).fromJson(it.mic ?: "") }
                    }
            }
        }.getOrNull()

    // Builds the same entry as a preloaded gallery item but skips the compatibility check.
    override fun loadJsEffect(effectName: String): EffectsGalleryModel = EffectsGalleryModel(effectName)
        .apply {
            scriptName = EffectsUtils.getPrecompiledEffect(effectName)
            this.effectName = effectName
            preloaded = true
            getEffectEntity(File(context.filesDir, EffectsUtils.getPrecompiledEffect(effectName) ?: ""))?.let {
                title = it.title?.let { title -> getLocalizedName(title) }
                sourceUUID = it.uniqueId.toString()
                val layouts = it.compatibleLayouts
                if (layouts?.size == 1 && layouts[0].equals("3d", true)) {
                    is3d = true
                }
            }
        }

    override suspend fun removeEffect(effect: EffectsGalleryModel): Boolean = kotlin
        .runCatching {
            // The item's own file is deleted first. If it has no file, the method returns true
            // without the folder or database cleanup below.
            effect.file?.delete()
            val fileName = effect.file?.name ?: return@runCatching true
            when {
                // The branches are checked in order, so an item flagged as both downloaded and
                // custom is cleaned up as downloaded.
                effect.isDownloadEffect -> {
                    val downloadedFolderPath = context.filesDir.resolve(getFolderDownloadedEffects()).absolutePath
                    File(downloadedFolderPath, effect.downloadEffectFile).delete()
                    // Remove the compiled copies from every device folder
                    File(context.filesDir.absolutePath).list()?.forEach {
                        // Every top-level entry in filesDir is tried as a device folder; plain
                        // files or folders without the name just make delete return false.
                        File(context.filesDir.absolutePath).resolve(it).resolve(fileName).delete()
                    }
                }
                effect.isNativeEffect -> {
                    val sourceUuid = effect.sourceUUID
                    val compiledFolder = com.dorvonix.util.FileUtils.getFolderCompiledEffects(context)
                    nativeEffectDao.deleteNativeEffect(sourceUuid)
                    // Each compiled row for the source is removed from the database, and its
                    // output file, named by the row uuid, is deleted.
                    compiledEffectDao.getCompiledEffects(sourceUuid).forEach {
                        compiledEffectDao.deleteCompiledEffect(it)
                        File(compiledFolder, it.uuid).delete()
                    }
                }
                effect.isCustomEffect -> {
                    val customFolderPath = context.filesDir.resolve(getFolderCustomEffects()).absolutePath
                    File(customFolderPath, fileName).delete()
                    File(context.filesDir.absolutePath).list()?.forEach {
                        File(context.filesDir.absolutePath).resolve(it).resolve(fileName).delete()
                    }
                }
                else -> Timber.e("file name not found")
            }
            // Reaches true even when the item has none of the flags; only a thrown exception gives
            // false.
            true
        }.getOrElse {
            Timber.e(it)
            false
        }

    // Reads the device layout from disk on each call and treats a missing source as "2d".
    override fun isCompatibleEffect(
        device: DorvonixDevice,
        effect: EffectEntity
    ): Boolean = isCompatibleEffect(effect, device.ledProfile, getLayout(device).source ?: "2d")

    override suspend fun loadAnimation(
        device: DorvonixDevice,
        file: File
    ): ScriptEntity {
        // This read is not wrapped, so a missing file throws before any branch below.
        val scriptData = FileUtils.readFileToString(file, Charset.defaultCharset())
        return if (file.name.endsWith(".json")) {
            // An empty .json falls back to the name-based loadAnimation, which looks in the
            // device's compiled folder.
            if (scriptData.isEmpty()) {
                loadAnimation(device, file.name)
            } else {
                ScriptEntity(scriptData, file.name)
            }
        } else if (file.name.endsWith(".js")) {
            val filePath = file.absolutePath.replace("\\.js".toRegex(), "\\.json")
            val newFile = File(filePath)
            if (newFile.exists()) {
                val script = FileUtils.readFileToString(newFile, Charset.defaultCharset())
                if (script.isNotEmpty()) {
                    ScriptEntity(script, newFile.name)
                } else {
                    loadAnimation(device, newFile.name)
                }
            } else {
                // Without a sibling JSON the .js text is returned under its absolute path, while
                // the .json branch uses the bare file name.
                ScriptEntity(scriptData, file.absolutePath)
            }
        } else {
            ScriptEntity(scriptData, file.absolutePath)
        }
    }

    // Group devices use a "join_" folder suffixed with the group id
    private fun getFolderCompiledEffects(device: DorvonixDevice) = "${device.deviceBssid?.replace(":", "_") ?: ""}${if (device.isGroup) "_${device.groupId}" else ""}".let {
        // BSSID colons become underscores: AA:BB:CC gives AA_BB_CC for a single device and
        // join_AA_BB_CC_7 for group 7. A null BSSID on a non-group device gives an empty name,
        // which resolves to filesDir itself.
        if (device.isGroup) "join_$it" else it
    }

    private fun getFolderCustomEffects() = EffectsUtils.getCustomFolderEffects()

    private fun getFolderDownloadedEffects() = EffectsUtils.getDownloadedFolderEffects()

    private fun getFolderNativeEffects() = EffectsUtils.getNativeEffectsFolder()

    // Each list limits compatibility only when it is present and non-empty. LED profiles are
    // matched without regard to case, and a null profile fails any non-empty profile list.
    // compatibleLayouts and layoutType need a match, while incompatibleLayouts rejects on any
    // match.
    private fun isCompatibleEffect(
        effect: EffectEntity,
        ledProfile: String?,
        layoutSource: String
    ): Boolean {
        effect.ledProfiles?.takeIf { it.isNotEmpty() }?.let {
            if (ledProfile?.lowercase(Locale.ROOT) !in it.map { profile ->
                    profile.lowercase(
                        Locale.ROOT
                    )
                }
            ) {
                return false
            }
        }
        effect.compatibleProfiles?.takeIf { it.isNotEmpty() }?.let {
            if (ledProfile?.lowercase(Locale.ROOT) !in it.map { profile ->
                    profile.lowercase(
                        Locale.ROOT
                    )
                }
            ) {
                return false
            }
        }
        effect.compatibleLayouts?.takeIf { it.isNotEmpty() }
            ?.run { if (none { isSameLayoutSource(it, layoutSource) }) return false }
        effect.layoutType?.takeIf { it.isNotEmpty() }
            ?.run { if (none { isSameLayoutSource(it, layoutSource) }) return false }
        effect.incompatibleLayouts?.takeIf { it.isNotEmpty() }
            ?.run { if (any { isSameLayoutSource(it, layoutSource) }) return false }
        return true
    }

    // When the effect JSON exists it is parsed; otherwise the effect is precompiled from the asset
    // of the same name, which also writes its JSON. A failed parse or compile counts as
    // compatible, so unreadable effects stay visible.
    private suspend fun isCompatibleScript(
        file: File,
        layoutSource: String,
        device: DorvonixDevice
    ): Boolean {
        val entity = kotlin
            .runCatching {
                if (file.exists()) {
                    moshi.adapter(EffectEntity::class.java).fromJson(
                        FileUtils.readFileToString(file, Charset.defaultCharset())
                    )
                } else {
                    precompileEffect(
                        device,
                        PrecompileEffectEntity(
                            loadAnimationFromAsset(file.name),
                            com.dorvonix.util.FileUtils.getFolderPrecompiledEffects(context)
                        )
                    )
                }
            }.getOrNull()
        return entity?.let {
            isCompatibleEffect(it, device.ledProfile, layoutSource)
        } ?: true
    }

    // Compiles the script against a generated 2D layout in 2D mode and turns the result into an
    // EffectEntity. Settings, layouts and profiles given in the input win over the script's
    // defaults, except that an empty customSettings list is replaced by the script's default
    // settings. The entity is written to the input's folder under the script name.
    suspend fun precompileEffect(
        device: DorvonixDevice,
        entity: PrecompileEffectEntity
    ): EffectEntity? {
        var effectToCompile: EffectEntity? = null
        kotlin
            .runCatching {
                compileDataSource
                    .loadAnimationScript(
                        CompileEffectParametersEntity(
                            entity.effect.effectFile,
                            layout = layoutDataSource.build2dLayout(6),
                            is2DMode = true
                        ),
                        device
                    ).also { script ->
                        if (script != null) {
                            // effectToCompile is set before the write, so a failed write is logged
                            // but the built entity is still returned; a null script or a failed
                            // compile returns null.
                            effectToCompile = EffectEntity(
                                title = script.title,
                                source = script.source,
                                customSettings = entity.customSettings.ifEmpty {
                                    script.defaultSettings.map {
                                        SettingEntity(
                                            compatibleProfiles = it.compatibleProfiles,
                                            defaultValue = it.defaultValue,
                                            maxValue = it.maxValue,
                                            minValue = it.minValue,
                                            options = it.options,
                                            paramName = it.paramName,
                                            space = it.space,
                                            title = it.title,
                                            type = it.type,
                                            typeString = it.defaultStringValue
                                        )
                                    }
                                },
                                compatibleLayouts = entity.compatibleLayouts ?: script.compatibleLayoutsList,
                                incompatibleLayouts = script.incompatibleLayoutsList,
                                uniqueId = script.uuid,
                                compatibleProfiles = entity.compatibleProfiles ?: script.compatibleProfilesList
                            )
                            FileUtils.writeStringToFile(
                                File(entity.folder, entity.effect.scriptName),
                                moshi.adapter(EffectEntity::class.java).toJson(effectToCompile),
                                Charset.defaultCharset()
                            )
                        }
                    }
            }.onFailure {
                Timber.e(it)
            }
        return effectToCompile
    }

    // Returns an empty string when the native JSON is missing or unreadable, after logging the
    // error.
    override fun getNativeEffectJson(uuid: String): String = runCatching {
        FileUtils.readFileToString(
            context.filesDir.resolve(getFolderNativeEffects()).resolve("$uuid.json"),
            Charset.defaultCharset()
        )
    }.onFailure {
        Timber.e(it)
    }.getOrElse { "" }

    // Looks up the compiled row using the file name without .json as the source id, parses the
    // device layout coords, and reads the effect with Gson. Returns null when the file cannot be
    // parsed or the effect does not support the device's color space profile.
    private suspend fun createNativeEffect(
        deviceLayout: Layout,
        folderPath: String,
        file: String,
        ledColorSpace: Led.LedColorSpace
    ): EffectsGalleryModel? {
        val nativeEffect = compiledEffectDao.getCompiledEffect(
            file.replace(".json", "", true),
            ledColorSpace.toString(),
            null, null, deviceLayout.uuid, null
        ).firstOrNull()

        val nativeEffectUUID = nativeEffect?.uuid

        val layout = if (deviceLayout.coords.isNullOrEmpty().not()) {
            FxLayout(
                coords = moshi.adapter<List<FxLayoutCoord>>(
                    Types.newParameterizedType(List::class.java, FxLayoutCoord::class.java)
                ).fromJson(deviceLayout.coords!!) ?: arrayListOf()
            )
        } else {
            FxLayout(coords = arrayListOf())
        }

        val effectFile = File(folderPath, file)

        val nativeEffectObject = runCatching {
            JsonUtils.getInstance().gson.fromJson(
                FileUtils.readFileToString(effectFile, Charset.defaultCharset()),
                FxEffect::class.java
            )
        }.onFailure {
            Timber.e(it)
        }.getOrNull() ?: return null

        val profile = FxLedProfile.fromLedProfile(ledColorSpace.toString())

        return if (nativeEffectObject.isCompatibleProfile(
                profile
            )
        ) {
            EffectsGalleryModel(file).apply {
                effectName = file
                scriptName = file
                sourceUUID = file.replace(".json", "", true)
                isNativeEffect = true
                title = nativeEffectObject.name
                // With no compiled row, nativeEffectUuid becomes the text "null".
                nativeEffectUuid = nativeEffectUUID.toString()
                this.file = effectFile

                fxPreviewUI = FxPreviewUI(
                    renderType = FxPreviewUI.RenderType.OPEN_GL,
                    patternManager = nativeEffectObject.patterns,
                    config = FxConfig(
                        profile = profile,
                        layout = layout,
                        framesPerSecond = 15,
                        filter = FxConfigFilter(10000, -1.0f, 1.0f),
                        previewSpread = true,
                        onRenderException = {}
                    )
                )
            }
        } else {
            null
        }
    }

    private fun isSameLayoutSource(
        prefixLayout: String,
        layoutSource: String
    ): Boolean {
        // Both sides are lowercased with Locale.ROOT, so layout names match regardless of case or
        // device language.
        val prefix = prefixLayout.lowercase(Locale.ROOT)
        val source = layoutSource.lowercase(Locale.ROOT)
        // "vertical" and "fixedtree" layouts are treated as interchangeable
        return prefix == source ||
            (prefix == "vertical" && source == "fixedtree") ||
            (source == "vertical" && prefix == "fixedtree")
    }

    companion object {
        /**
         * LAYOUTS_FOLDER, COMPILED_EFFECTS_FOLDER and GRID_PREVIEW_EFFECTS_FOLDER are relative to
         * filesDir, while PREVIEW_LAYOUTS_FOLDER is an asset path.
         */
        private const val LAYOUTS_FOLDER = "layouts"
        private const val COMPILED_EFFECTS_FOLDER = "compiledEffects"
        private const val PREVIEW_LAYOUTS_FOLDER = "preview/layouts"
        private const val PREVIEW_LAYOUT_LINEAR = "linear"
        private const val PREVIEW_LAYOUT_GRID = "grid"
        private const val PREVIEW_COLUMN_COUNT =
            20
        private const val PREVIEW_ROW_COUNT_LINEAR = 1
        private const val PREVIEW_ROW_COUNT_GRID = 20
        private const val CUSTOM_EFFECTS_FOLDER = "custom_effects-2d"
        private const val GRID_PREVIEW_EFFECTS_FOLDER = "grid_preview"
    }
}
