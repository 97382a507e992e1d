package com.android.app.datasource.file

import android.content.Context
import android.text.TextUtils
import com.android.app.Constants
import com.android.app.datasource.FileDataSource
import com.android.app.datasource.LayoutDataSource
import com.android.app.datasource.api.mapper.CloudEffectMapper
import com.android.app.datasource.api.mapper.EffectMapper
import com.android.app.datasource.api.mapper.EffectSourceParamsMapper
import com.android.app.datasource.api.remote.EffectSourceParamsRemote
import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.Led
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import com.android.app.manager.AnimationHelper
import com.dorvonix.database.entities.NativeEffectDbModel
import dagger.Lazy
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject
import timber.log.Timber

/*
 * This file shows part of the FileDataSourceImpl class. This part covers the
 * handling of effect files: saving native and raw effects, syncing assets,
 * updating effect modes, listing compiled and custom effects, and finding and
 * creating the compiled effect folders.
 *
 * Members declared in other parts of the class and used here:
 *   private fun getLedProfilesString(ledProfiles: List<Led.Profile>): String
 *   private fun isCompatibleEffect(effect: EffectEntity, ledProfile: Led.Profile, layoutSource: String): Boolean
 *   private fun saveNativeEffectToStorage(nativeEffectFolder: String, filename: String, effect: CustomEffectEntity): Boolean
 *   private fun syncLocalMediaEffectsFromAssets(assetsOrigin: String, destinationDir: String, sourceDestinationDir: String)
 *   private fun syncNativeEffectAssets(assetsOrigin: String, destinationDir: String)
 *   fun createFolderCustomEffects(): String?
 *   fun createFolderDownloadedEffects(): String?
 *   fun createFolderLocalMediaEffects(forSource: Boolean): String?
 *   fun currentCompiledEffectList(device: DorvonixDeviceEntity?, bssid: String): List<String>?
 *   fun deleteDirectory(path: File): Boolean
 *   fun getEffectEntity(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): EffectEntity?
 *   suspend fun insertNativeEffect(nativeEffect: NativeEffectDbModel, replaceEffect: Boolean, isAsync: Boolean): String
 */
@Singleton
class FileDataSourceImpl @Inject constructor(
        private val context: Context,
        private val layoutDataSource: Lazy<LayoutDataSource>,
        private val animationHelper: AnimationHelper,
        private val cloudEffectMapper: CloudEffectMapper,
        private val effectSourceParamsMapper: EffectSourceParamsMapper,
        private val effectMapper: EffectMapper
) : FileDataSource {

    companion object {
        const val TAG = "FileDS"
    }

    /**
     * Resolving the path creates the folder if it is missing, and then it is deleted. An empty
     * bssid deletes nothing.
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

    override fun getCurrentCompiledEffectsForDevice(device: DorvonixDeviceEntity?, bssid: String, filterEffects: Boolean): ArrayList<String> {
        val effectList = ArrayList<String>()
        val deviceFolderPath = createFolderCompiledEffects(device, bssid)
        // Throws NullPointerException when currentCompiledEffectList returns null.
        val compiledEffectsList = currentCompiledEffectList(device, bssid)!!
        compiledEffectsList.forEach { fileEffectPath ->
            if (filterEffects) {
                // readFile returns "" on failure, and JSONObject throws on "", so the exception
                // leaves this method.
                val compatibleLayouts = JSONObject(readFile(File(deviceFolderPath, File(fileEffectPath).name)))
                        .optJSONArray("compatibleLayouts")
                // Effects compatible only with 3d layouts are left out
                if (compatibleLayouts != null && compatibleLayouts.length() == 1
                        && compatibleLayouts.optString(0) == "3d") {
                    // Acts as continue: skips this effect and moves on to the next one.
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
        val customEffectsFolderPath = createFolderCustomEffects()
        if (customEffectsFolderPath != null) {
            // Sorted by name so the custom part of the list has a stable order. list() returns
            // null if the folder cannot be read, and then this part is skipped.
            File(customEffectsFolderPath).list()?.sorted()?.forEach { fileEffectPath ->
                val effectTokens = fileEffectPath.split("_")
                val isCustomEffect = effectTokens[0] == "customEffect"
                val isTargetBssid = bssid.equals(effectTokens.getOrNull(1), true)
                if (!isCustomEffect && (effectTokens.size < 3 || isTargetBssid)) {
                    if (filterEffects) {
                        val sourceLayout = JSONObject(readFile(File(customEffectsFolderPath, File(fileEffectPath).name)))
                        // When filtering, only custom effects with a non-empty "source" are
                        // listed.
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


    override suspend fun isCompatibleEffect(device: DorvonixDeviceEntity, effect: EffectEntity): Boolean {
        val layoutEntity = layoutDataSource.get().getLayout(device)
        val ledProfile = device.ledProfile
        // A layout without a source is treated as 2d.
        val layoutSource = layoutEntity.source ?: "2d"
        return isCompatibleEffect(effect, ledProfile, layoutSource)
    }

    /**
     * Any read or mapping failure yields null.
     */
    private fun getEffectEntity(file: File): EffectEntity? {
        return try {
            effectMapper.toEntity(file.readText())
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Synchronized on this instance so reads don't interleave. Any failure returns an empty
     * string.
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
     * A null or empty uuid creates a new uppercase random UUID as the name. The database row
     * replaces an existing one only when the caller supplied the uuid. If nothing was written, no
     * row is inserted and only the name is returned.
     */
    suspend fun saveNativeEffect(nativeEffectFolder: String, effectString: String, uuid: String? = null, ledProfiles: List<Led.Profile>? = null): String {
        // Without ledProfiles, the default profiles of a new CustomEffectEntity are used.
        val profilesCompatible = ledProfiles?.let { getLedProfilesString(it) }
                ?: CustomEffectEntity().compatibleProfilesString
        val filename: String = if (uuid.isNullOrEmpty()) UUID.randomUUID().toString().uppercase() else uuid
        val effectSaved = saveNativeEffectToStorage(nativeEffectFolder, "$filename.json", effectString)
        return if (effectSaved) insertNativeEffect(
                NativeEffectDbModel(profilesCompatible, "$filename.json", filename), !uuid.isNullOrEmpty(), false)
        else filename
    }

    /**
     * An empty effect writes nothing and returns false. FileWriter overwrites any existing file of
     * the same name.
     */
    private fun saveNativeEffectToStorage(nativeEffectFolder: String, filename: String, effect: String): Boolean {
        if (effect.isNotEmpty()) {
            val file = File(nativeEffectFolder, filename)
            val writer = FileWriter(file)
            writer.write(effect)
            writer.flush()
            writer.close()
            return true
        }
        return false
    }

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
        // Bytes per frame is LEDs times bytes per LED. For example, 250 LEDs × 3 bytes gives 750,
        // so a 7500-byte buffer yields 10 frames. Integer division drops any trailing partial
        // frame, and zero LEDs throws ArithmeticException.
        val lenght = device.numberOfLeds * device.ledProfile.bytesPerLed
        val frames = animationHelper.convertBufferToList(effectRaw, lenght, effectRaw.size / lenght)
        val json = effectMapper.toJson(frames, cloudEffectEntity)
        // The name uses the device MAC address, following the "effect_<id>_<uuid>" pattern that
        // the custom effect listing parses.
        File(createFolderCustomEffects()).resolve("effect_${device.macAddress}_${cloudEffectEntity.uuid}.json")
                .bufferedWriter()
                .use { it.write(json) }
    }

    override suspend fun syncEffectsFromAssets(assetsOrigin: String, effectType: EffectType, destinationDir: String, sourceDestinationDir: String?) {
        when (effectType) {
            EffectType.NATIVE -> syncNativeEffectAssets(assetsOrigin, destinationDir)
            // Media sync runs only when a non-blank source folder is given; otherwise nothing
            // happens.
            EffectType.MEDIA -> sourceDestinationDir?.takeIf { it.isNotBlank() }?.let {
                syncLocalMediaEffectsFromAssets(assetsOrigin, destinationDir, it)
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Only local media and downloaded effects are supported. Every failure, including unsupported
     * types, is logged and not rethrown. The Triple holds the folder, the JSON to write and the
     * file base name.
     */
    override suspend fun updateEffectMode(device: DorvonixDeviceEntity, effect: GalleryEffectEntity, mode: EffectModeType) {
        try {
            val facePath = when {
                effect.isLocalMediaEffect -> {
                    val folderLocalMediaEffects = createFolderLocalMediaEffects(false)
                    val localMediaEffect = getEffectEntity(device, effect)
                            ?: throw IllegalStateException("Could not retrieve EffectEntity for effect:${effect.effectName}")
                    // A null paramMap is replaced by a map that holds only the mode.
                    val paramMapLocalMediaEffect = localMediaEffect.paramMap?.toMutableMap()
                    paramMapLocalMediaEffect?.set("mode", mode)
                    val updatedLocalMediaEffectEntity = localMediaEffect.copy(
                            paramMap = paramMapLocalMediaEffect ?: mapOf("mode" to mode)
                    )
                    Triple(folderLocalMediaEffects, effectMapper.toJson(updatedLocalMediaEffectEntity), localMediaEffect.uniqueId)
                }
                effect.isDownloadEffect -> {
                    val folderDownloadEffects = createFolderDownloadedEffects()
                    val downloadedEffectFile = File(folderDownloadEffects, effect.effectName)
                    val fileContentDownloadedEffect = downloadedEffectFile.readText()
                    val downloadedEffect = cloudEffectMapper.fromJson(fileContentDownloadedEffect)
                            ?: throw IllegalStateException("Could not retrieve OnlineStoreEffectEntity for effect:${effect.effectName}")
                    // Blank or unparsable params are replaced by params that carry only the mode.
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
            // A null unique id is routed to the throw below, which the catch turns into a log
            // entry.
            if (facePath != null && facePath.third != null) {
                File(facePath.first, "${facePath.third}.json").writeText(facePath.second)
            } else {
                throw IllegalStateException("Only LocalMedia and Downloaded Media effects are supported")
            }
        } catch (t: Throwable) {
            Timber.tag(TAG).e(t, "Update mode in FileSystem FAILED for effect:${effect.effectName}")
        }
    }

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
     * Folder name rules: colons in the bssid become underscores, and group folders get a "join_"
     * prefix plus the group id. For example, "AA:BB:CC:DD:EE:FF" maps to "AA_BB_CC_DD_EE_FF/", or
     * to "join_AA_BB_CC_DD_EE_FF_3/" for group 3. The returned path always ends with "/". An empty
     * bssid or any exception returns null.
     */
    override fun createFolderCompiledEffects(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?): String? {
        return try {
            if (TextUtils.isEmpty(bssid)) return null
            var deviceAddress = bssid?.replace(":", "_")
            val baseFolder = context.filesDir
            // A group device whose own bssid matches (ignoring case) takes precedence, and its
            // groupId is used instead of the isGroup and groupId arguments.
            deviceAddress = if (device != null && device.isGroup && device.deviceBssid != null && device.deviceBssid.equals(bssid, true)) {
                "join_${deviceAddress}_${device.groupId}"
            } else {
                if (isGroup) "join_${deviceAddress}_${groupId}" else deviceAddress
            }
            if (TextUtils.isEmpty(deviceAddress)) return null
            val deviceFolderPath = "$deviceAddress/"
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
}
