/*
 * Declares the app's preference operations: reading and writing flags and values, checking for and
 * deleting the stored device and group list keys, and clearing layout keys. Some members are
 * suspend and must be called from a coroutine, while the rest are plain calls.
 */
package com.android.app.repository

import com.android.app.entity.DorvonixDeviceEntity

interface PreferencesRepository {

    /**
     * The two list getters are deprecated in favour of the database, and each may return null
     * instead of a list, so callers must handle that case.
     */
    @Deprecated("Get groups from database instead")
    fun getGroupListFromSharedPrefs(): List<DorvonixDeviceEntity>?

    @Deprecated("Get devices from database instead")
    fun getDeviceListFromSharedPrefs(): List<DorvonixDeviceEntity>?

    suspend fun getFirebaseToken(): String?
    fun getIgnoreInstallationUuid(): Boolean
    fun setIgnoreInstallationUuid(value: Boolean)
    fun getFlavor(): String?
    suspend fun isRuntimeControlEnabled(): Boolean
    fun setDevicesDiscovered(ssid: String)
    fun containsDeviceListKey(): Boolean
    fun containsGroupListKey(): Boolean
    fun deleteGroupListKey()
    fun deleteDeviceListKey()

    fun feedbackValidGapSize(): Int
    fun setAdvancedMappingEnabled(checked: Boolean)
    fun getAdvancedMappingEnabled(): Boolean
    fun getMappingDiagnosticsEnabled(): Boolean
    fun setMappingDiagnosticsEnabled(checked: Boolean)
    fun getForce4gMapping(): Boolean
    fun setForce4gMapping(value : Boolean) : Boolean
    suspend fun isNewFeaturePopupShown(): Boolean
    suspend fun setNewFeaturePopupShown(value: Boolean)
    suspend fun saveLastPasswordAttempts()
    suspend fun setFlavor(flavor: String): Boolean
    suspend fun setRuntimeControlEnabled(enabled: Boolean)
    fun clearLayoutKeys()

}
