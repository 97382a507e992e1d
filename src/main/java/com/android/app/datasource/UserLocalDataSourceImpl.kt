/*
 * Stores the signed-in user's auth data, profile, pending-information flag and installation/object
 * selections in one private SharedPreferences file, with objects turned into JSON by the injected
 * mappers. Every read goes back to preferences, so stored values survive restarts; only the
 * refresh token lives in memory. A replaying shared flow mirrors the selected installation, and
 * saving or clearing keeps it in step with storage.
 */
package com.android.app.datasource

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.android.app.datasource.api.mapper.AuthMapper
import com.android.app.datasource.api.mapper.UserMapper
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.UserEntity
import com.dorvonix.data.NetworkUserLocalDataSource
import com.dorvonix.ext.network.toJson
import com.dorvonix.ext.network.toStringMap
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow

@Singleton
class UserLocalDataSourceImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val userMapper: UserMapper,
    private val authMapper: AuthMapper
) : UserLocalDataSource, NetworkUserLocalDataSource {

    companion object {
        private const val SHARED_USER_DATA = "SHARED_USER_DATA"
        private const val KEY_PENDING_INFORMATION = "KEY_PENDING_INFORMATION"
        private const val KEY_AUTH_RESPONSE = "KEY_AUTH_RESPONSE"
        private const val KEY_USER_DATA = "KEY_USER_DATA"
        private const val KEY_SELECTED_INSTALLATION = "KEY_SELECTED_INSTALLATION"
        private const val KEY_SELECTED_OBJECT = "KEY_SELECTED_OBJECT"
        private const val KEY_INSTALLATIONS_AND_SELECTED_OBJECTS = "KEY_SELECTED_INSTALLATIONS_AND_OBJECTS"
    }

    /**
     * Cold flow: each collector triggers one fresh read and gets a single value, null when no user
     * is stored, so a later setUser does not reach a finished collection.
     */
    override val userFlow = flow { emit(getUser()) }
    /**
     * Replay of one hands the current selection to each new collector.
     */
    private val selectedInstallationUuidFlowInternal = MutableSharedFlow<String?>(replay = 1)

    override val selectedInstallationUuidFlow get() = selectedInstallationUuidFlowInternal.asSharedFlow()

    /**
     * Seeds the replay cache from storage so collectors see the persisted selection before any
     * save.
     */
    init { selectedInstallationUuidFlowInternal.tryEmit(getSelectedInstallationUuid()) }

    /**
     * Held only in memory: null after each process start until setRefreshToken runs, and clear
     * does not reset it.
     */
    override var refreshToken: String? = null
        private set

    override var isPendingUserInformation: Boolean
        get() = getUserData().getBoolean(KEY_PENDING_INFORMATION, false)
        set(state) {
            setUserData(KEY_PENDING_INFORMATION, state)
        }

    /**
     * Leaves KEY_PENDING_INFORMATION in place, then emits null so selection collectors see the
     * logout; the commit result is returned.
     */
    override fun clear() = getUserData().edit().apply {
        remove(KEY_AUTH_RESPONSE)
        remove(KEY_USER_DATA)
        remove(KEY_SELECTED_INSTALLATION)
        remove(KEY_INSTALLATIONS_AND_SELECTED_OBJECTS)
        remove(KEY_SELECTED_OBJECT)
    }.commit().also { selectedInstallationUuidFlowInternal.tryEmit(null) }

    override val authEntity: AuthEntity?
        get() = getUserData().getString(KEY_AUTH_RESPONSE, null)?.let { authMapper.fromJson(it) }

    override fun getUser(): UserEntity? = getUserData().getString(KEY_USER_DATA, null)?.let { userMapper.toEntity(it) }

    override fun setAuthEntity(entity: AuthEntity) = setUserData(KEY_AUTH_RESPONSE, authMapper.toJson(entity))

    override fun getPendingUserInformation(): UserEntity? = if (isPendingUserInformation) getUser() else null

    override fun setUser(user: UserEntity) = setUserData(KEY_USER_DATA, userMapper.toJson(user))

    override fun setRefreshToken(token: String) {
        refreshToken = token
    }

    /**
     * A missing key gives an empty map, not null.
     */
    override fun getMapInstallationUuidAndSelectedObjectUuid(): Map<String, String> = getUserData()
        .getString(KEY_INSTALLATIONS_AND_SELECTED_OBJECTS, null)
        ?.toStringMap()
        ?: emptyMap()

    override fun saveMapInstallationUuidAndSelectedObjectUuid(map: Map<String, String>) {
        getUserData().edit()
            .putString(KEY_INSTALLATIONS_AND_SELECTED_OBJECTS, map.toJson())
            .commit()
    }

    /**
     * Null when no installation is selected or the map has no entry for it; selected "a" with map
     * {a=x} gives "x".
     */
    override fun getSelectedObjectUuidForSelectedInstallation(): String? = getSelectedInstallationUuid()
        ?.let { getMapInstallationUuidAndSelectedObjectUuid()[it] }

    override fun getSelectedInstallationUuid(): String? = getUserData().getString(KEY_SELECTED_INSTALLATION, null)

    /**
     * Writes before emitting, so a collector that calls getSelectedInstallationUuid reads the new
     * value.
     */
    override fun saveSelectedInstallationUuid(selectedInstallationUuid: String) {
        getUserData()
            .edit().putString(KEY_SELECTED_INSTALLATION, selectedInstallationUuid).commit()
        selectedInstallationUuidFlowInternal.tryEmit(selectedInstallationUuid)
    }

    private fun getUserData(): SharedPreferences = context.getSharedPreferences(SHARED_USER_DATA, Context.MODE_PRIVATE)

    /**
     * Writes only Boolean and String values; any other type commits an unchanged editor.
     */
    @SuppressLint("ApplySharedPref")
    private fun <T> setUserData(key: String, value: T) {
        val sharedPreferencesEditor = getUserData().edit()
        if (value is Boolean) { sharedPreferencesEditor.putBoolean(key, value) }
        if (value is String) { sharedPreferencesEditor.putString(key, value) }
        sharedPreferencesEditor.commit()
    }

}
