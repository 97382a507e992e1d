package com.android.app.datasource

import com.android.app.entity.CloudEffectEntity
import com.android.app.entity.DetailModel
import com.android.app.entity.DeviceLayoutEntity
import com.android.app.entity.DeviceModel
import com.android.app.entity.Led
import com.android.app.entity.MigrationType
import com.android.app.entity.ScriptEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.EffectImportEditBundleEntity
import com.android.app.entity.effect.EffectModeType
import com.android.app.entity.effect.EffectType
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.layout.DecimationType
import com.android.app.entity.wizard.effect.CustomEffectEntity
import com.android.app.entity.wizard.effect.EffectEntity
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Paths pass as strings; only renameFile, deleteDirectory and readFile(File) work with File
 * objects.
 */
interface FileDataSource {
    // SERVICES FOLDERS
    fun getRootFolder(): String?
    fun getCompiledEffectsFolder(): String
    /**
     * Folder getters return non-null paths; only getRootFolder may yield null.
     */
    fun getNativeEffectsFolder(): String
    /**
     * forSource defaults to false here but has no default in createFolderLocalMediaEffects.
     */
    fun getLocalMediaEffectsFolder(forSource: Boolean = false): String
    /**
     * Takes the LED profile, so preview paths can differ per profile.
     */
    fun getPreviewEffectsFolderPath(ledProfile: Led.Profile): String
    fun getCustomEffectsFolder(): String
    fun getGridPreviewFolder(): String

    // EFFECTS SOURCE
    fun getPrecompiledFolderEffects(): String
    fun getDownloadedFolderEffects(): String
    fun getDownloadedFolderPreview(): String
    /**
     * Accepts a null filename and may return null.
     */
    fun getPrecompiledEffect(filename: String?): String?
    fun readFileFromRootFolder(fileName: String?): String

    // DEVICE
    fun createFolderCompiledEffects(): String
    /**
     * The two-argument overloads differ only in parameter order; unlike the no-argument form, they
     * accept nulls and may return null.
     */
    fun createFolderCompiledEffects(device: DorvonixDeviceEntity?, bssid: String?): String?
    fun createFolderCompiledEffects(bssid: String?, device: DorvonixDeviceEntity?): String?
    fun createFolderCompiledEffects(
        device: DorvonixDeviceEntity?,
        bssid: String?,
        isGroup: Boolean,
        groupId: String
    ): String?

    fun createFolderCompiledEffects(
        bssid: String?,
        isGroup: Boolean,
        groupId: String?,
        device: DorvonixDeviceEntity?
    ): String?

    fun createFolderNativeEffects(): String
    fun createFolderLocalMediaEffects(forSource: Boolean): String
    fun createFolderPrecompiledEffects(): String
    fun createFolderDownloadedEffects(): String
    fun createFolderPreviewEffects(ledProfile: Led.Profile): String
    fun createFolderCustomEffects(): String
    fun createFolderDownloadedPreview(): String
    /**
     * Both arguments may be null.
     */
    fun deleteFile(folder: String?, filename: String?)
    /**
     * Returns nothing, so unlike deleteDirectory no Boolean reports the outcome.
     */
    fun renameFile(origin: File, target: File)
    fun deleteDeviceDirectory(bssid: String?, device: DorvonixDeviceEntity?)
    /**
     * groupId is nullable here, matching the last createFolderCompiledEffects overload.
     */
    fun deleteDeviceDirectory(bssid: String?, isGroup: Boolean, groupId: String?, device: DorvonixDeviceEntity?)
    /**
     * All three arguments are non-null here, unlike deleteDirectoryDirectory's nullable groupId.
     */
    fun getFolderCompiledEffectsPath(bssid: String, isGroup: Boolean, groupId: String): String
    fun hasCompiledEffects(device: DorvonixDeviceEntity?, bssid: String): Boolean
    /**
     * Returns a mutable ArrayList; this form takes no filterEffects flag.
     */
    fun getCurrentCompiledEffectsForDevice(device: DorvonixDeviceEntity?, bssid: String): ArrayList<String>
    fun getCurrentCompiledEffectsForDevice(
        device: DorvonixDeviceEntity?,
        bssid: String,
        filterEffects: Boolean
    ): ArrayList<String>

    /**
     * A null result is distinct from an empty list.
     */
    fun currentCompiledEffectList(device: DorvonixDeviceEntity?, bssid: String): List<String>?
    fun deleteDirectory(path: File): Boolean
    fun getPrecompiledEffects(): List<EffectEntity>
    /**
     * These lookups by source UUID may return null; the native lookup returns CustomEffectEntity
     * instead of EffectEntity.
     */
    fun getCustomEffect(sourceUUID: String): EffectEntity?
    fun getDownloadedEffect(sourceUUID: String): EffectEntity?
    fun getLocalMediaEffect(sourceUUID: String): EffectEntity?
    fun getNativeEffect(sourceUUID: String): CustomEffectEntity?
    fun getNativeEffectJson(uuid: String): String
    fun getMusicDriverName(uuid: String): String
    @Throws(FileNotFoundException::class)
    fun saveDownloadedEffect(effect: CloudEffectEntity)
    fun currentPrecompiledEffectList(): List<String>
    fun deleteLocalEffects(): Boolean
    /**
     * Returns an Array rather than a List, unlike the other list getters.
     */
    fun get2DEffectList(): Array<String>

    /**
     * jsonString may be null; a Boolean is returned.
     */
    fun saveFile(fileName: String, jsonString: String?): Boolean

    /**
     * May return null, while readFile(File) has a non-null return type.
     */
    fun readFile(fileName: String): String?

    /*
     * Read a file from a given path
     */
    fun readFile(file: File): String

    /*
     * Read a file from the assets folder and returns its raw ByteArray form
     */
    fun readFileBinaryFromAssets(filename: String): ByteArray?

    /*
     * Read a file from the assets folder and handles the conversion of ByteArray to String automatically for you
     */
    fun readFileFromAssets(filename: String): String

    /*
     * Read a firmware stage binary file from a given path
     */
    @Throws(IOException::class)
    fun readFirmwareStage(path: String): ByteArray

    /*
     * Loads the configuration script from the assets folder
     */
    suspend fun loadConfigScriptFromAsset(): String

    /*
     * Loads animations from assets folder
     */
    suspend fun loadAnimationFromAsset(fileName: String): ScriptEntity

    /**
     * Return true if the effects is compatible with the chip family.
     */
    suspend fun isCompatibleEffect(device: DorvonixDeviceEntity, effect: EffectEntity): Boolean

    /*
     * Loads a javascript effect file from ASSET Folder
     */
    fun loadJsEffect(effectName: String): GalleryEffectEntity
    /**
     * Suspends, so it must run from a coroutine.
     */
    suspend fun migrateEffects(migration: MigrationType)
    /**
     * Unlike the native and local-media loaders, these two do not suspend and never return null.
     */
    fun loadDownloadedEffectForDevice(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    fun loadCustomEffectForDevice(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity

    /**
     * Loads a custom effect (usually a native/base64 effect or a simple not-compiled mp4 effect) file
     * @param device the device the effect is loaded for
     * @param fileName used to define the file name of the effect
     */
    suspend fun loadNativeEffectForDevice(device: DorvonixDeviceEntity, fileName: String): GalleryEffectEntity
    suspend fun loadLocalMediaEffectForDevice(device: DorvonixDeviceEntity, effectName: String): GalleryEffectEntity

    /**
     * Checks if we should generate a "GIF-preview" like preview screen or gl-view like preview
     * based on the layout source and firmware version
     *
     * @param ledProfile The profile of the device
     * @param effectUuid Optional uuid of the effect to check
     * @param layoutSource Layout source to determine whether we have a preview or not
     * @param settingsHash Settings hash to store in case we are creating the GIF again
     */
    suspend fun checkIfGifPreviewIsSupported(
        effectUuid: String?,
        ledProfile: Led.Profile,
        layoutSource: String,
        settingsHash: String? = null
    ): Pair<Boolean, String?>

    /**
     * For compiled effects used to cache the effects
     */
    suspend fun getCompiledUUID(
        device: DorvonixDeviceEntity,
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        deviceLayoutUUID: String
    ): String?

    /**
     * To know if we should generate the GIF animation for some effects in some devices
     */
    suspend fun getPreviewCompiledUUID(
        parsedEffect: EffectEntity?,
        ledProfile: Led.Profile,
        layoutUUID: String
    ): String?

    /**
     * Function used to detect when the changes on the layout were too big and might create a problem on the compiled effect scripts saved on the local folder.
     * On these cases the compiled effect is removed from the selected effects to force the (re)compilation of the effect script
     *
     * @param compiledUuids the list of the preview favorite effects for a given device
     * @param layoutUUID the layoutUUID for the current device and movie session
     */
    suspend fun deleteEffectsForChanges(compiledUuids: List<String>, layoutUUID: String)

    /*
     * Create the wanted effect based on the gallery [effect]
     */
    fun getEffectEntity(device: DorvonixDeviceEntity, effect: GalleryEffectEntity): EffectEntity?

    /**
     * Updates an effect mode
     */
    suspend fun updateEffectMode(
        device: DorvonixDeviceEntity,
        effect: GalleryEffectEntity,
        mode: EffectModeType
    )

    /*
     * Copies the effects of the given type from the assets into the destination directory
     */
    suspend fun syncEffectsFromAssets(
        assetsOrigin: String,
        effectType: EffectType,
        destinationDir: String,
        sourceDestinationDir: String? = null
    )

    /**
     * Return an effect device compatible model list
     */
    suspend fun loadGalleryEffectsForDevice(
        device: DorvonixDeviceEntity,
        deviceLayout: DeviceLayoutEntity
    ): List<GalleryEffectEntity>

    /**
     * Declares IOException for Java callers, like saveCache, readFirmwareStage and saveRaw.
     */
    @Throws(IOException::class)
    suspend fun saveNative(uuid: String, effect: CloudEffectEntity)

    /** load the LedProfile & BSSID from fileName
     */
    fun loadCache(): Map<String, DeviceModel>

    /** save the LedProfile & BSSID in the fileName
     */
    @Throws(IOException::class)
    fun saveCache(effectsCache: Map<String, DeviceModel>)

    /** return the timezone as String
     */
    fun getTimeZone(): String
    /**
     * Only the compiled variant below declares IOException; both may return null.
     */
    suspend fun getPreviewEffectByteArray(effectId: String, ledProfile: Led.Profile): ByteArray
    @Throws(IOException::class)
    suspend fun getCompiledEffectByteArray(effectId: String): ByteArray
    suspend fun getCustomEffects(device: DorvonixDeviceEntity): List<EffectEntity>

    /** return the detail model given the [device]
     */
    suspend fun getDetailModel(device: DorvonixDeviceEntity, decimationType: DecimationType?): DetailModel
    /**
     * Suspends and returns a Boolean for the removal.
     */
    suspend fun removeEffect(effect: GalleryEffectEntity): Boolean
    /**
     * userId may be null.
     */
    suspend fun loadAndCompileLocalEffects(userId: Int?)

    /**
     * Loads effect entity from the given project name associated with the eventual source if needed.
     * @param entityName project name to load
     * @return [EffectImportEditBundleEntity] object ready to be edited by the edit screen
     */
    suspend fun getLocalMediaBundleForEdit(entityName: String): EffectImportEditBundleEntity
    fun saveMedia(effect: EffectEntity): String?
    @Throws(IOException::class)
    fun saveRaw(device: DorvonixDeviceEntity, effectRaw: ByteArray, cloudEffectEntity: CloudEffectEntity)
}
