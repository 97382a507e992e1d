/*
 * Keeps one authentication entity per device in a private SharedPreferences file, stored as a JSON
 * string keyed by MAC address. Reads parse the JSON through the mapper, and writes serialize it
 * and commit synchronously. Token lookups go through getAuthModel.
 */
package com.android.app.datasource

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.android.app.entity.DeviceAuthenticationEntity
import com.android.app.entity.DorvonixDeviceEntity
import com.dorvonix.mappers.DeviceAuthenticationMapper
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class EncryptPreferencesDataSourceImpl @Inject constructor(
    app: Application,
    private val deviceAuthenticationMapper: DeviceAuthenticationMapper
) : EncryptPreferencesDataSource {
    private val sharedPreferences: SharedPreferences = app.getSharedPreferences(
        FILE_NAME,
        Context.MODE_PRIVATE
    )

    override suspend fun getAuthModel(macAddress: String): DeviceAuthenticationEntity? {
        // A missing key gives an empty string, which still goes to the mapper. A null parse
        // becomes a default entity, and any thrown exception is logged and returned as null.
        val json = sharedPreferences.getString(macAddress, "") ?: ""
        return runCatching {
            val entity = deviceAuthenticationMapper.fromJson(json) ?: DeviceAuthenticationEntity()
            Timber.tag(TAG).d("TEST_ENCRYPT >> Fetching model for $macAddress")
            entity
        }.fold(
            onSuccess = {
                it
            },
            onFailure = {
                Timber.tag(TAG).e(it)
                null
            }
        )
    }

    override suspend fun getAuthModels(): Map<String, DeviceAuthenticationEntity> {
        // Every key in the file yields one entry. A non-string value or a null parse becomes a
        // default entity.
        return sharedPreferences.all.mapValues {
            val value = (it.value as? String)
            value?.let { json ->
                deviceAuthenticationMapper.fromJson(json)
            } ?: DeviceAuthenticationEntity()
        }
    }

    /**
     * Returns an empty string when there is no model or its token is null.
     */
    override suspend fun getToken(macAddress: String) = getAuthModel(macAddress)?.token ?: ""

    override suspend fun getToken(device: DorvonixDeviceEntity) = getToken(device.macAddress)

    override suspend fun saveAuthModel(
        macAddress: String,
        deviceAuthModel: DeviceAuthenticationEntity
    ): Boolean {
        val json = deviceAuthenticationMapper.toJson(deviceAuthModel)
        Timber.tag(TAG).d("TEST_ENCRYPT >> Saving authModel for $macAddress")
        // commit() writes synchronously and returns whether it succeeded, which becomes the
        // result.
        return sharedPreferences.edit().putString(
            macAddress,
            json
        ).commit()
    }

    override suspend fun wipeAll() {
        // apply() clears asynchronously and reports no outcome.
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        private const val FILE_NAME = "secure-shared-prefs"
        private const val TAG = "EncryptPreferencesDataSource"
    }
}
