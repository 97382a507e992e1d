/*
 * Persists app settings, Wi-Fi credentials, favorite scripts and version-migration flags in
 * Android SharedPreferences, spread over a main file, a Wi-Fi file and an environment file. Most
 * public methods delegate to the private getRegistryValue, setRegistryValue and removeKey helpers,
 * which choose the main or Wi-Fi file by SharedPrefsType, run under one shared lock and write
 * synchronously. Wi-Fi passwords move in two steps: setLastPasswordAttempt stages an encrypted
 * attempt, and saveLastPasswordAttempts copies it into a JSON map keyed by SSID, which
 * getPasswordForSsid reads back and decrypts. checkVersion compares the installed version with the
 * stored one, lowers migration flags on upgrade, then records the installed version.
 */
package com.android.app.datasource

import android.content.Context
import android.text.TextUtils
import androidx.core.content.edit
import com.android.app.datasource.api.mapper.DorvonixDeviceMapper
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity
import com.android.app.entity.versioning.Semver
import com.android.app.ui.ext.getVersionName
import com.android.app.utils.AES
import com.dorvonix.ext.network.toJson
import com.dorvonix.ext.network.toStringMap
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.deleteRecursively
import org.json.JSONArray
import timber.log.Timber

/**
 * Provided as a singleton by Hilt, so every injected caller shares the same lock instance below.
 */
@Singleton
class PreferencesDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val fileDataSource: FileDataSource,
    private val dorvonixDeviceMapper: DorvonixDeviceMapper,
) : PreferencesDataSource {

    /**
     * Monitor for all helper reads, writes and removals; the environment-file methods open that
     * file directly and do not take it.
     */
    private val lock = Any()

    /**
     * Builds the key by appending the permission, e.g. "CAMERA" reads "K_PERMISSION_CAMERA"; the
     * default is returned when the key is absent.
     */
    override fun isPermissionDenied(permission: String, default: Boolean) = getRegistryValue("K_PERMISSION_$permission", default)

    /**
     * Stages the attempt in the Wi-Fi file only; nothing reaches the per-SSID dictionary until
     * saveLastPasswordAttempts runs.
     */
    override fun setLastPasswordAttempt(ssid: String, password: String) {
        setRegistryValue(K_SSID_LAST_SSID, ssid, SharedPrefsType.Wifi)
        // If encryption yields null the stored value is "", which saveLastPasswordAttempts then
        // treats as nothing to save.
        setRegistryValue(K_SSID_LAST_PWD, AES.encrypt(password, "AES_KEY_PLACEHOLDER").orEmpty(), SharedPrefsType.Wifi)
    }

    /**
     * Copies the staged pair into the SSID dictionary when both values are non-empty, and leaves
     * the staged values in place; clearLastPasswordAttempts resets them.
     */
    override fun saveLastPasswordAttempts() {
        val ssid = getRegistryValue(K_SSID_LAST_SSID, SharedPrefsType.Wifi)
        val passwordEncrypted = getRegistryValue(K_SSID_LAST_PWD, SharedPrefsType.Wifi)
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(passwordEncrypted)) {
            try {
                savePasswordEncrypted(passwordEncrypted, ssid)
            } catch (t: Throwable) {
                // Any failure while updating the dictionary is logged at debug level and not
                // rethrown.
                Timber.tag(TAG).d(t)
            }
        }
    }

    /**
     * Writes empty strings instead of removing the keys; reads still see "" because the string
     * getter defaults to "".
     */
    override fun clearLastPasswordAttempts() {
        setRegistryValue(K_SSID_LAST_SSID, "", SharedPrefsType.Wifi)
        setRegistryValue(K_SSID_LAST_PWD, "", SharedPrefsType.Wifi)
    }

    /**
     * Returns null when the SSID has no entry; otherwise returns whatever AES.decrypt yields for
     * the stored ciphertext.
     */
    override fun getPasswordForSsid(ssid: String): String? {
        val encryptedPwd = getPasswordsDictionary()[ssid]
        if (encryptedPwd != null)
            return AES.decrypt(encryptedPwd, "AES_KEY_PLACEHOLDER")
        return null
    }

    /**
     * Read-modify-write of the whole map: an existing entry for the same SSID is replaced and the
     * full map is serialized again.
     */
    private fun savePasswordEncrypted(encrypt: String?, ssid: String) {
        encrypt ?: return

        val passwordsDictionary = getPasswordsDictionary().toMutableMap()
        passwordsDictionary[ssid] = encrypt
        setPasswordsDictionary(passwordsDictionary)
    }

    override fun getRequestPermission() = getRegistryValue(K_REQUEST_PERMISSION, false)

    /**
     * Each removal clears the name from both the main and Wi-Fi files, including keys that merely
     * contain it.
     */
    override fun cleanOldKeys() {
        removeKey(K_LEDS)
        removeKey("K_HOSTS")
        removeKey("K_LAYOUT")
        // Obsolete SharedPreference keys
        removeKey("firstSeen")
    }

    /**
     * Substring matching means K_CUSTOM_LED_POSITION already removes both
     * K_CUSTOM_LED_POSITION_WAS_* keys, so the next two calls find nothing more to remove.
     */
    override fun clearLayoutKeys() {
        removeKey(K_CUSTOM_LED_POSITION)
        removeKey(K_CUSTOM_LED_POSITION_WAS_MAPPED)
        removeKey(K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED)
        removeKey(K_MAPPED)
    }

    /**
     * Deletes only the subdirectories of the root folder; plain files at the top level stay. A
     * null or empty root folder does nothing.
     */
    override fun clearUserFiles() {
        runCatching {
            val rootFolder: String? = fileDataSource.getRootFolder()

            if (rootFolder?.isNotEmpty() == true) {
                val fileList: Array<out String?>?

                val file = File(rootFolder)
                if (file.isDirectory) {
                    fileList = file.list()
                    Timber.tag(TAG).d("Logout: Filelist=${fileList?.toJson()}")
                    if (fileList != null) {
                        for (fileName in fileList) {
                            // The declared array type permits null entries, so they are skipped
                            // along with empty names.
                            fileName ?: continue
                            if (fileName.isEmpty()) continue

                            // A failure on one entry is swallowed so the loop goes on to the
                            // remaining directories.
                            try {
                                val fullFileName = File(rootFolder, fileName)
                                if (fullFileName.isDirectory) fullFileName.deleteRecursively()
                            } catch (e: Exception) {
                                // TODO manage exception
                            }
                        }
                    }
                }
            }
        }.onFailure {
            Timber.tag(TAG).e("Clear user files failed with e:$it")
        }
    }

    /**
     * Favorites are a JSON array of script strings. Adding appends the full string; removing
     * compares only the last path segment, ignoring case, so removing "/a/Fire.js" also drops
     * "b/fire.js". A null script does nothing, and a parse error leaves the stored value
     * unchanged.
     */
    override fun setFavorites(script: String?, value: Boolean) {
        script ?: return

        try {
            val scriptsFavorites = getRegistryValue(K_FAVORITES)
            val jsonArray = if (TextUtils.isEmpty(scriptsFavorites)) JSONArray() else JSONArray(scriptsFavorites)
            if (value) {
                // Appends without checking for an existing entry; toggleFavorites checks
                // membership before it calls this.
                jsonArray.put(script)
                setRegistryValue(K_FAVORITES, jsonArray.toString())
            } else {
                val newArray = JSONArray()

                val scriptToRemove = File(script).name

                val length = jsonArray.length()
                for (i in 0..<length) {
                    val csv = jsonArray.optString(i)

                    val scriptOnPreferences = File(csv).name
                    if (!scriptOnPreferences.equals(scriptToRemove, true))
                        newArray.put(csv)
                }
                setRegistryValue(K_FAVORITES, newArray.toString())
            }
        } catch (e: Exception) {
            // TODO manage exception
        }
    }

    /**
     * Example: a script not yet favorite gives isFavoritesFromScript false, so
     * setFavorites(script, true) adds it. A null gallery entry yields a null script, which
     * setFavorites ignores.
     */
    override fun toggleFavorites(effectsGallery: GalleryEffectEntity?) {
        val script = getScriptFromEffectsGallery(effectsGallery)
        setFavorites(script, !isFavoritesFromScript(script))
    }

    /**
     * Returns file names only, never full paths. If an element fails, the names collected before
     * the failure are still returned.
     */
    override fun getFavoritesNames(): List<String> {
        val favoritesNames: MutableList<String> = ArrayList()
        try {
            val scriptsFavorites = getRegistryValue(K_FAVORITES)
            val jsonArray =
                if (TextUtils.isEmpty(scriptsFavorites)) JSONArray() else JSONArray(scriptsFavorites)
            val length = jsonArray.length()
            for (i in 0..<length) {
                val csv = jsonArray.getString(i)
                val scriptTrimmed = File(csv).name
                favoritesNames.add(scriptTrimmed)
            }
        } catch (e: Exception) {
            // TODO manage exception
        }
        return favoritesNames
    }

    /**
     * Copies the stored current version into the previous slot, so it must run before
     * setCurrentVersion overwrites that value.
     */
    override fun setPreviousVersion() = setRegistryValue(K_PREVIOUS_VERSION, getRegistryValue(K_CURRENT_VERSION))

    override fun getRecompilePreview() = getRegistryValue(K_RECOMPILE_PREVIEW, false)

    override fun isToRecompilePreview() = getRegistryValue(K_FORCE_RECOMPILE_PREVIEW, false)

    override fun setRecompilePreview(updated: Boolean) = setRegistryValue(K_RECOMPILE_PREVIEW, updated)

    override fun setForceRecompilePreview(updated: Boolean) = setRegistryValue(K_FORCE_RECOMPILE_PREVIEW, updated)

    override fun setLayoutsMigrated(value: Boolean) = setRegistryValue(K_LAYOUTS_MIGRATED, value)

    override fun setMyEffectsMigrated(value: Boolean) = setRegistryValue(K_MY_EFFECTS_MIGRATED, value)

    override fun setLocalMediaEffectsModeMigrated(value: Boolean) = setRegistryValue(K_LOCAL_MEDIA_MODE_MIGRATED, value)

    /**
     * The migrated flags default to true, so a key that was never written counts as migrated; only
     * continueExecution sets them false.
     */
    override fun isLayoutMigrated(): Boolean = getRegistryValue(K_LAYOUTS_MIGRATED, true)

    override fun areMyEffectsMigrated(): Boolean = getRegistryValue(K_MY_EFFECTS_MIGRATED, true)

    override fun areLocalMediaEffectsModeMigrated(): Boolean = getRegistryValue(K_LOCAL_MEDIA_MODE_MIGRATED, true)

    override suspend fun isNewFeaturePopupShown(): Boolean = getRegistryValue(K_NEW_FEATURE_POPUP_SHOWN, false)

    override suspend fun setNewFeaturePopupShown(value: Boolean) = setRegistryValue(K_NEW_FEATURE_POPUP_SHOWN, value)

    override fun setFirebaseToken(token: String) = setRegistryValue(FIREBASE_TOKEN, token)

    override suspend fun getFirebaseToken(): String? = getRegistryValue(FIREBASE_TOKEN)

    /**
     * Reads default to true until a value is stored under K_TIP_EDIT.
     */
    override var tipEdit: Boolean
        get() = getRegistryValue(K_TIP_EDIT, true)
        set(value) = setRegistryValue(K_TIP_EDIT, false)

    override var tipApply: Boolean
        get() = getRegistryValue(K_TIP_APPLY, true)
        set(value) = setRegistryValue(K_TIP_APPLY, false)

    /**
     * Reads the environment file directly, outside the lock, with false as the default.
     */
    override fun getForce4gMapping(): Boolean = context.getSharedPreferences(KEY_SHARED_PREFS_ENV, Context.MODE_PRIVATE).run {
        getBoolean(K_FORCE_4G_MAPPING, false)
    }

    /**
     * Returns commit's result, true only when the write was persisted.
     */
    override fun setForce4gMapping(value: Boolean): Boolean {
        val editor = context.getSharedPreferences(KEY_SHARED_PREFS_ENV, Context.MODE_PRIVATE).edit()
        editor.putBoolean(K_FORCE_4G_MAPPING, value)
        return editor.commit()
    }

    override fun getIgnoreInstallationUuid(): Boolean = getRegistryValue(KEY_IGNORE_INST_UUID, false)

    override fun setIgnoreInstallationUuid(value: Boolean) = setRegistryValue(KEY_IGNORE_INST_UUID, value)

    override fun getAdvancedMappingEnabled(): Boolean = getRegistryValue(KEY_ADVANCED_MAPPING, false)

    override fun setAdvancedMappingEnabled(checked: Boolean) = setRegistryValue(KEY_ADVANCED_MAPPING, checked)

    override fun getMappingDiagnosticsEnabled(): Boolean = getRegistryValue(KEY_MAPPING_DIAGNOSTICS, false)

    override fun setMappingDiagnosticsEnabled(checked: Boolean) = setRegistryValue(KEY_MAPPING_DIAGNOSTICS, checked)

    /**
     * Defaults to 3 when no value is stored; this class has no setter for this key.
     */
    override fun feedbackValidGapSize() = context.getSharedPreferences(KEY_SHARED_PREFS_ENV, Context.MODE_PRIVATE).getInt(K_FEEDBACK_VALID_GAP_SIZE, 3)

    override suspend fun setFlavor(flavor: String): Boolean {
        val editor = context.getSharedPreferences(KEY_SHARED_PREFS_ENV, Context.MODE_PRIVATE).edit()
        editor.putString(K_FLAVOR, flavor)
        return editor.commit()
    }

    override fun getFlavor(): String? = context.getSharedPreferences(KEY_SHARED_PREFS_ENV, Context.MODE_PRIVATE).run {
        getString(K_FLAVOR, null)
    }

    override fun setRuntimeControlEnabled(enabled: Boolean) = setRegistryValue(IS_REMOTE_CONTROL_ENABLED, enabled)

    override fun isRuntimeControlEnabled(): Boolean = getRegistryValue(IS_REMOTE_CONTROL_ENABLED, false)

    override fun startUpdateCheck() = checkVersion()

    override fun getCurrentVersion() = getRegistryValue(K_CURRENT_VERSION, "")

    /**
     * Clears the main and Wi-Fi files entirely, removing passwords, favorites and flags as well as
     * devices; the environment file is untouched.
     */
    override fun clearDevices() = clearPrefs()

    @Deprecated("Get devices from database instead")
    override fun getDeviceListFromSharedPrefs(): List<DorvonixDeviceEntity>? {
        // An absent key reaches the mapper as "".
        return getDeviceListAsString().let(dorvonixDeviceMapper::toEntities)
    }

    /**
     * Matching is by substring, so any key containing K_DEVICES_DISCOVERED_V2_ALL_V2 is also
     * removed from both files.
     */
    override fun deleteDeviceListKey() = removeKey(keyDevicesDiscovered)

    /**
     * Checks only the main file, although deleteDeviceListKey clears both files.
     */
    override fun containsDeviceListKey() = context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE).contains(keyDevicesDiscovered)

    /**
     * The key is the prefix plus the SSID, e.g. "Home" writes "K_DEVICES_DISCOVERED_V2Home" with
     * an empty JSON array "[]".
     */
    override fun setDevicesDiscovered(ssid: String) = setRegistryValue(K_DEVICES_DISCOVERED + ssid, JSONArray().toString())

    override fun setForceRecompile(updated: Boolean) = setRegistryValue(K_FORCE_RECOMPILE, updated)

    override fun saveSSidList(ssidList: List<String>) {
        runCatching {
            val jsonArraySsid = ssidList.toJson()
            // A null JSON result is stored as "".
            setRegistryValue(K_SSID_LAST_LIST, jsonArraySsid ?: "", SharedPrefsType.Wifi)
        }.onFailure {
            Timber.tag(TAG).w(it, "saveSSidList failed")
        }
    }

    @Deprecated("Get groups from database instead")
    override fun getGroupListFromSharedPrefs(): List<DorvonixDeviceEntity>? {
        return getGroupListAsString().let(dorvonixDeviceMapper::toEntities)
    }

    override fun deleteGroupListKey() = removeKey(K_DORVONIX_DEVICES_GROUP)

    override fun containsGroupListKey() = context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE).contains(K_DORVONIX_DEVICES_GROUP)

    /**
     * Overwrites the stored version with the installed version name.
     */
    override fun setCurrentVersion() = setRegistryValue(K_CURRENT_VERSION, context.getVersionName())

    /**
     * Returns "" when the key is absent; any type other than Normal reads from the Wi-Fi file.
     */
    private fun getRegistryValue(keyValue: String, type: SharedPrefsType = SharedPrefsType.Normal): String =
        synchronized(lock) {
            context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).getString(keyValue, "") ?: ""
        }

    /**
     * core-ktx edit with commit = true writes synchronously while the lock is held.
     */
    private fun setRegistryValue(keyValue: String, value: String, type: SharedPrefsType = SharedPrefsType.Normal) = synchronized(lock) {
        context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).edit(commit = true) {
            putString(keyValue, value)
        }
    }

    private fun getRegistryValue(keyValue: String, defaultValue: String, type: SharedPrefsType = SharedPrefsType.Normal): String =
        synchronized(lock) {
            context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).getString(keyValue, defaultValue) ?: defaultValue
        }

    private fun setRegistryValue(keyValue: String, value: Boolean, type: SharedPrefsType = SharedPrefsType.Normal) = synchronized(lock) {
        context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).edit(commit = true) {
            putBoolean(keyValue, value)
        }
    }

    /**
     * Boolean read with the caller's default when the key is absent.
     */
    private fun getRegistryValue(keyValue: String, defaultValue: Boolean, type: SharedPrefsType = SharedPrefsType.Normal): Boolean =
        synchronized(lock) {
            context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).getBoolean(keyValue, defaultValue)
        }

    /**
     * JVM monitors are reentrant, so the nested removeKey calls can acquire the lock again without
     * blocking.
     */
    private fun removeKey(key: String) = synchronized(lock) {
        removeKey(key, SharedPrefsType.Normal)
        removeKey(key, SharedPrefsType.Wifi)
    }

    // Removes every key that equals (ignoring case) or contains the given key
    private fun removeKey(key: String, type: SharedPrefsType): Unit = synchronized(lock) {
        val sharedPreferences = context.getSharedPreferences(if (type == SharedPrefsType.Normal) KEY_SHARED_PREFS else KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        // The keys are collected from the current contents first, and the removals are queued on
        // one editor.
        sharedPreferences.all
            .keys
            .filter { it.equals(key, true) || it.contains(key) }
            .forEach(editor::remove)
        // One commit applies every queued removal together.
        editor.commit()
    }

    /**
     * Both commits run under the lock, so no helper call can interleave between clearing the two
     * files.
     */
    private fun clearPrefs(): Unit = synchronized(lock) {
        context.getSharedPreferences(KEY_SHARED_PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        context.getSharedPreferences(KEY_SHARED_PREFS_WIFI, Context.MODE_PRIVATE).edit().clear().commit()
    }

    private fun getDeviceListAsString(): String {
        return getRegistryValue(keyDevicesDiscovered)
    }

    private fun getGroupListAsString(): String {
        return getRegistryValue(K_DORVONIX_DEVICES_GROUP)
    }

    /**
     * Example: with 3.8.0 installed and 3.7.4 stored, the versions differ, so the migrations run
     * first and then 3.8.0 is stored. On the next launch they are equal and nothing happens.
     */
    private fun checkVersion() {
        val versionName = context.getVersionName()
        val currentVersionInt = Semver(versionName)
        val latestVersionInt = Semver(getCurrentVersion())

        Timber.tag(TAG).d("latestVersion = $latestVersionInt - currentVersion = $currentVersionInt")
        // Runs before setCurrentVersion so the migration checks still see the old stored version.
        continueExecution(currentVersionInt, latestVersionInt)

        if (currentVersionInt != latestVersionInt) {
            setCurrentVersion()
        }
    }

    private fun continueExecution(
        currentVersionInt: Semver,
        latestVersionInt: Semver,
    ) {
        // Returns without flagging anything when the stored version equals a default-constructed
        // Semver.
        if (latestVersionInt == Semver()) return

        // Acts only on upgrades; for an equal or lower installed version no flags change, although
        // checkVersion still stores the installed version when the two differ.
        if (currentVersionInt > latestVersionInt) {
            Timber.tag(TAG).d("AppUpdateManager - Start migration check")

            // Example: an upgrade from a stored 3.7.4 sets both recompile flags (3.7.4 ≤ 3.7.10),
            // skips layouts (3.7.4 > 3.4) and clears both effects flags (3.7.4 ≤ 3.7.4). An
            // upgrade from 3.7.11 changes nothing.
            if (latestVersionInt <= Semver("3.7.10")) setForceRecompilePreview(true)
            if (latestVersionInt <= Semver("3.7.10")) setRecompilePreview(true)
            if (latestVersionInt <= Semver("3.4")) setLayoutsMigrated(false)
            if (latestVersionInt <= Semver("3.7.4")) setMyEffectsMigrated(false)
            if (latestVersionInt <= Semver("3.7.4")) setLocalMediaEffectsModeMigrated(false)
        }
    }

    /**
     * Returns "3.20.2" when no previous version has been stored.
     */
    override fun getPreviousVersion() = getRegistryValue(K_PREVIOUS_VERSION, "3.20.2")

    private fun getPasswordsDictionary(): Map<String, String> {
        // Reads from the Wi-Fi file; an absent key gives "" to toStringMap.
        return getRegistryValue(K_SSID_PASSWORDS, SharedPrefsType.Wifi).toStringMap()
    }

    private fun setPasswordsDictionary(dict: Map<String, String>) {
        setRegistryValue(K_SSID_PASSWORDS, dict.toJson(), SharedPrefsType.Wifi)
    }

    private fun getScriptFromEffectsGallery(effectsGallery: GalleryEffectEntity?): String? {
        effectsGallery ?: return null
        // A non-null file takes precedence over scriptName, so the favorite string can be a full
        // path or a bare name.
        return if (effectsGallery.file != null) effectsGallery.file.toString() else effectsGallery.scriptName
    }

    private fun isFavoritesFromScript(script: String?): Boolean {
        script ?: return false

        // Only the file name is compared, e.g. "/x/Glow.js" matches a stored "glow.js".
        val scriptTrimmed = File(script).name
        // This membership check ignores case, as removal in setFavorites does.
        return getFavoritesNames().any { it.equals(scriptTrimmed, true) }
    }

    companion object {
        private const val TAG = "PreferencesDS"

        /**
         * Returns the same constant on every access.
         */
        val keyDevicesDiscovered: String
            get() {
                return K_DEVICES_DISCOVERED_ALL
            }

        /**
         * These three file names separate the main, environment and Wi-Fi stores, and the helpers
         * pick between the main and Wi-Fi ones.
         */
        private const val KEY_SHARED_PREFS = "KEY_DORVONIX_V2"
        private const val KEY_SHARED_PREFS_ENV = "KEY_DORVONIX_ENV"
        private const val KEY_SHARED_PREFS_WIFI = "KEY_DORVONIX_WIFI_V2"

        private const val K_DEVICES_DISCOVERED = "K_DEVICES_DISCOVERED_V2"
        private const val K_DEVICES_DISCOVERED_ALL = "K_DEVICES_DISCOVERED_V2_ALL_V2"
        private const val KEY_IGNORE_INST_UUID = "KEY_IGNORE_INST_UUID"
        private const val K_FEEDBACK_VALID_GAP_SIZE = "K_FEEDBACK_VALID_GAP_SIZE"
        private const val K_DORVONIX_DEVICES_GROUP = "K_DORVONIX_DEVICES_GROUP"
        private const val K_REQUEST_PERMISSION = "K_REQUEST_PERMISSION"
        private const val K_CUSTOM_LED_POSITION = "K_CUSTOM_LED_POSITION"
        private const val K_MAPPED = "K_MAPPED"
        private const val K_LEDS = "K_LEDS"
        private const val K_FAVORITES = "K_FAVORITES"
        private const val K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED = "K_CUSTOM_LED_POSITION_WAS_SYNTHESIZED"
        private const val K_CUSTOM_LED_POSITION_WAS_MAPPED = "K_CUSTOM_LED_POSITION_WAS_MAPPED"
        private const val K_CURRENT_VERSION = "K_CURRENT_VERSION"
        private const val K_FLAVOR = "K_FLAVOR"
        private const val K_PREVIOUS_VERSION = "K_PREVIOUS_VERSION"
        private const val K_RECOMPILE_PREVIEW = "K_RECOMPILE_PREVIEW"
        private const val K_FORCE_RECOMPILE_PREVIEW = "K_FORCE_RECOMPILE_PREVIEW"
        private const val K_FORCE_RECOMPILE = "K_FORCE_RECOMPILE"
        private const val K_LAYOUTS_MIGRATED = "K_LAYOUTS_MIGRATED"
        private const val K_MY_EFFECTS_MIGRATED = "K_MY_EFFECTS_MIGRATED"
        private const val K_LOCAL_MEDIA_MODE_MIGRATED = "K_LOCAL_MEDIA_MODE_MIGRATED"
        private const val K_NEW_FEATURE_POPUP_SHOWN = "K_NEW_FEATURE_POPUP_SHOWN"
        private const val K_TIP_EDIT = "K_TIP_EDIT"
        private const val K_TIP_APPLY = "K_TIP_APPLY"

        /**
         * These keys and K_SSID_LAST_LIST are written only to the Wi-Fi file through
         * SharedPrefsType.Wifi.
         */
        private const val K_SSID_PASSWORDS = "K_SSID_PASSWORDS_V2"
        private const val K_SSID_LAST_SSID = "K_SSID_LAST_SSID_V2"
        private const val K_SSID_LAST_PWD = "K_SSID_LAST_PWD_V2"
        private const val K_SSID_LAST_LIST = "K_SSID_LAST_LIST"
        private const val FIREBASE_TOKEN = "FIREBASE_TOKEN"
        private const val IS_REMOTE_CONTROL_ENABLED = "IS_REMOTE_CONTROL_ENABLED"
        private const val K_FORCE_4G_MAPPING = "K_FORCE_4G_MAPPING"
        private const val KEY_ADVANCED_MAPPING = "KEY_ADVANCED_MAPPING"
        private const val KEY_MAPPING_DIAGNOSTICS = "KEY_MAPPING_DIAGNOSTICS"
    }

    /**
     * The helpers test only for Normal, so any other value, Environment included, selects the
     * Wi-Fi file; the environment file is opened by name instead.
     */
    enum class SharedPrefsType {
        Normal,
        Wifi,
        Environment,
    }
}
