/*
 * Declares the app's stored settings, grouped by the section comments: legacy device and group
 * lists, favorites, flavor, Firebase token, tips, version tracking, Wi-Fi passwords, recompile and
 * mapping switches, and migration flags. Most calls are synchronous, and only the flavor setter,
 * the token getter and the new-feature popup pair are suspend functions.
 */
package com.android.app.datasource

import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.effect.GalleryEffectEntity

interface PreferencesDataSource {
    // DEVICE GROUPING
    @Deprecated(message = "Get devices from database instead")
    fun getDeviceListFromSharedPrefs(): List<DorvonixDeviceEntity>?
    @Deprecated(message = "Get groups from database instead")
    fun getGroupListFromSharedPrefs(): List<DorvonixDeviceEntity>?

    fun containsDeviceListKey(): Boolean

    /**
     * Together with containsDeviceListKey, this lets callers test for and remove the legacy device
     * list key, and the group list key has the same pair.
     */
    fun deleteDeviceListKey()

    fun containsGroupListKey(): Boolean

    fun deleteGroupListKey()

    //FAVORITES
    fun setFavorites(script: String?, value: Boolean)

    fun getFavoritesNames(): List<String>

    fun toggleFavorites(effectsGallery: GalleryEffectEntity?)

    //FLAVOR
    fun getFlavor(): String?

    suspend fun setFlavor(flavor: String): Boolean
    //FIREBASE
    fun setFirebaseToken(token: String)

    suspend fun getFirebaseToken(): String?

    fun startUpdateCheck()

    //TIPS
    var tipApply: Boolean

    var tipEdit: Boolean

    //FEEDBACK
    fun feedbackValidGapSize(): Int

    fun setDevicesDiscovered(ssid: String)

    //VERSIONING
    fun getCurrentVersion(): String

    /**
     * Both version setters take no argument, so the implementation decides which version value is
     * stored.
     */
    fun setCurrentVersion()

    fun getPreviousVersion(): String

    fun setPreviousVersion()

    fun isPermissionDenied(permission: String, isPermissionRequest: Boolean): Boolean

    //SSID
    fun saveSSidList(ssidList: List<String>)

    fun setLastPasswordAttempt(ssid: String, password: String)

    /**
     * Takes no arguments, so attempts recorded by setLastPasswordAttempt must be held by the
     * implementation between the two calls.
     */
    fun saveLastPasswordAttempts()

    fun getPasswordForSsid(ssid: String): String?

    fun clearLastPasswordAttempts()

    //LOCAL RECOMPILATION
    fun isToRecompilePreview(): Boolean

    fun setForceRecompilePreview(updated: Boolean)

    fun getAdvancedMappingEnabled(): Boolean

    fun setAdvancedMappingEnabled(checked: Boolean)

    fun getRequestPermission(): Boolean

    fun setForceRecompile(updated: Boolean)

    fun getRecompilePreview(): Boolean

    fun setRecompilePreview(updated: Boolean)

    suspend fun isNewFeaturePopupShown(): Boolean

    suspend fun setNewFeaturePopupShown(value: Boolean)

    fun getMappingDiagnosticsEnabled(): Boolean

    fun setMappingDiagnosticsEnabled(checked: Boolean)

    fun isRuntimeControlEnabled(): Boolean

    fun setRuntimeControlEnabled(enabled: Boolean)

    fun clearUserFiles()

    fun clearDevices()

    fun setLayoutsMigrated(value: Boolean)

    fun getIgnoreInstallationUuid(): Boolean

    fun setIgnoreInstallationUuid(value: Boolean)

    fun getForce4gMapping(): Boolean

    /**
     * Unlike the other setters, this one returns a Boolean.
     */
    fun setForce4gMapping(value: Boolean): Boolean

    /**
     * Reads the flag written by setLayoutsMigrated. clearLayoutKeys and cleanOldKeys take no key,
     * so the implementation sets which keys they remove.
     */
    fun isLayoutMigrated(): Boolean

    fun clearLayoutKeys()

    fun cleanOldKeys()

    fun setMyEffectsMigrated(value: Boolean)

    fun areMyEffectsMigrated(): Boolean

    fun setLocalMediaEffectsModeMigrated(value: Boolean)

    fun areLocalMediaEffectsModeMigrated(): Boolean

}
