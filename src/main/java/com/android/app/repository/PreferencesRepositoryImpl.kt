/*
 * Implements PreferencesRepository as a thin layer over the injected PreferencesDataSource: every
 * override passes its arguments through and returns the data source result unchanged, with no
 * caching, checks or conversions. The @Singleton and @Inject constructor let the dependency
 * injector build one shared instance and hand it the data source. Suspend overrides keep the
 * suspension of the matching data source call, so their threading is decided there.
 */
package com.android.app.repository

import com.android.app.datasource.PreferencesDataSource
import com.android.app.entity.DorvonixDeviceEntity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferencesRepositoryImpl
@Inject
constructor(
    private val preferencesDataSource: PreferencesDataSource,
) : PreferencesRepository {

    // K_DEVICE_CALIBRATED and K_DEVICES_DISCOVERED are public, so other code can refer to them as
    // PreferencesRepositoryImpl.K_DEVICE_CALIBRATED; the other constants are visible only inside
    // this class.
    companion object {
        private const val TAG = "PreferencesRepo"
        private const val SHARED_USER_DATA = "SHARED_USER_DATA"
        private const val KEY_PENDING_INFORMATION = "KEY_PENDING_INFORMATION"
        private const val KEY_AUTH_RESPONSE = "KEY_AUTH_RESPONSE"
        private const val KEY_USER_DATA = "KEY_USER_DATA"
        const val K_DEVICE_CALIBRATED = "K_DEVICE_CALIBRATED"
        const val K_DEVICES_DISCOVERED = "K_DEVICES_DISCOVERED_V2"
    }

    /* Devices saved in shared prefs */
    @Deprecated("Get devices from database instead")
    override fun getDeviceListFromSharedPrefs(): List<DorvonixDeviceEntity>? {
        // Returns whatever the data source yields, null included, without merging it with any
        // database data.
        return preferencesDataSource.getDeviceListFromSharedPrefs()
    }

    /* Groups saved in shared prefs */
    @Deprecated("Get groups from database instead")
    override fun getGroupListFromSharedPrefs(): List<DorvonixDeviceEntity>? {
        return preferencesDataSource.getGroupListFromSharedPrefs()
    }

    override suspend fun getFirebaseToken(): String? {
        return preferencesDataSource.getFirebaseToken()
    }

    override fun getIgnoreInstallationUuid(): Boolean {
        return preferencesDataSource.getIgnoreInstallationUuid()
    }

    override fun setIgnoreInstallationUuid(value: Boolean) {
        preferencesDataSource.setIgnoreInstallationUuid(value)
    }

    override fun getFlavor(): String? {
        return preferencesDataSource.getFlavor()
    }

    override suspend fun isRuntimeControlEnabled(): Boolean {
       return preferencesDataSource.isRuntimeControlEnabled()
    }

    override suspend fun setRuntimeControlEnabled(enabled: Boolean) {
        preferencesDataSource.setRuntimeControlEnabled(enabled)
    }

    // Plain in-memory property outside the interface: it is never written to
    // preferencesDataSource, so its value lasts only as long as this singleton instance and is
    // reachable only through the concrete class type.
    var refreshToken: String? = null

    // Forwards the ssid as given; any key naming or storage format is handled by the data source.
    override fun setDevicesDiscovered(ssid: String) {
        preferencesDataSource.setDevicesDiscovered(ssid)
    }

    override fun containsDeviceListKey(): Boolean {
        return preferencesDataSource.containsDeviceListKey()
    }

    override fun containsGroupListKey(): Boolean {
        return preferencesDataSource.containsGroupListKey()
    }

    // The delete calls pair with the contains checks above, letting callers test whether a stored
    // list key exists before removing it.
    override fun deleteGroupListKey() {
        preferencesDataSource.deleteGroupListKey()
    }

    override fun deleteDeviceListKey() {
        preferencesDataSource.deleteDeviceListKey()
    }

    override fun feedbackValidGapSize(): Int {
        return preferencesDataSource.feedbackValidGapSize()
    }

    override fun setAdvancedMappingEnabled(checked: Boolean) {
        preferencesDataSource.setAdvancedMappingEnabled(checked)
    }

    override fun getAdvancedMappingEnabled(): Boolean {
        return preferencesDataSource.getAdvancedMappingEnabled()
    }

    override fun getMappingDiagnosticsEnabled(): Boolean {
       return preferencesDataSource.getMappingDiagnosticsEnabled()
    }

    override fun setMappingDiagnosticsEnabled(checked: Boolean) {
        preferencesDataSource.setMappingDiagnosticsEnabled(checked)
    }

    override fun getForce4gMapping(): Boolean {
        return preferencesDataSource.getForce4gMapping()
    }
    // The Boolean result comes straight from the data source; this layer adds no meaning to it.
    override fun setForce4gMapping(value : Boolean) : Boolean {
        return preferencesDataSource.setForce4gMapping(value)
    }


    override suspend fun isNewFeaturePopupShown(): Boolean {
        return preferencesDataSource.isNewFeaturePopupShown()
    }

    override suspend fun setNewFeaturePopupShown(value: Boolean) {
        preferencesDataSource.setNewFeaturePopupShown(value)
    }

    override suspend fun saveLastPasswordAttempts() {
        preferencesDataSource.saveLastPasswordAttempts()
    }

    // Like setForce4gMapping, returns the data source's Boolean untouched, but unlike getFlavor
    // this call suspends.
    override suspend fun setFlavor(flavor: String): Boolean {
        return preferencesDataSource.setFlavor(flavor)
    }

    override fun clearLayoutKeys() {
        preferencesDataSource.clearLayoutKeys()
    }
}
