/*
 * Serves user, login and selection state. Account calls (put user, delete, sync, pending-sync
 * flag) go to the remote source, and user, token and selection reads go to the local source. The
 * per-installation map of selected object UUIDs is kept in local storage and mirrored into a
 * replayed shared flow, which is seeded from storage at construction.
 * setSelectedObjectUuidBySelectedInstallationUuid saves the updated map and then emits it. Flow
 * readers use that map, while the suspend readers re-read storage directly.
 */
package com.android.app.repository

import com.android.app.datasource.UserLocalDataSource
import com.android.app.datasource.UserRemoteDataSource
import com.android.app.entity.ApiResource
import com.android.app.entity.user.AuthEntity
import com.android.app.entity.user.UserEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine

@Singleton
class UserRepositoryImpl @Inject constructor(
    private val userRemoteDataSource: UserRemoteDataSource,
    private val userLocalDataSource: UserLocalDataSource,
) : UserRepository {

    companion object {
        private const val TAG = "UserRepo"
    }

    override val userFlow: Flow<UserEntity?> = userLocalDataSource.userFlow

    /**
     * The seeding tryEmit fills the single replay slot, so collectors receive the stored map even
     * before any selection is written.
     */
    private val mapInstallationUuidAndSelectedObjectUuidFlow = MutableSharedFlow<Map<String, String>>(

        /*
        * replay = 1 so that new collectors receive the latest map.
        * */
        replay = 1
    ).apply {
        tryEmit(value = userLocalDataSource.getMapInstallationUuidAndSelectedObjectUuid())
    }

    /**
     * Pairs the selected installation UUID with its object from the latest map. For example, "A"
     * with {A=x} gives ("A", "x"), and a UUID absent from the map pairs with null. Nothing is
     * emitted until both sources have emitted once.
     */
    private val selectedObjectUuidByInstallationUuidFlow =
        userLocalDataSource.selectedInstallationUuidFlow
            .combine(mapInstallationUuidAndSelectedObjectUuidFlow) { uuid, map ->
                uuid to map[uuid]
            }

    override suspend fun completeDataUser(userEntity: UserEntity) {
        userRemoteDataSource.putUser(userEntity)
    }

    override suspend fun delete(): Boolean {
        return userRemoteDataSource.deleteAccount()
    }

    override val selectedInstallationUuid: Flow<String?>
        get() = userLocalDataSource.selectedInstallationUuidFlow

    override suspend fun getSelectedInstallationUuidNoFlow(): String? {
        return userLocalDataSource.getSelectedInstallationUuid()
    }

    override fun getSelectedObjectUuidByInstallationUuid(installationUuid: String): Flow<String?> {
        // Maps each replayed or newly emitted map to this installation's entry. Equal consecutive
        // values are emitted again, and collection never completes because the shared flow never
        // completes.
        return object : Flow<String?> {
            override suspend fun collect(collector: FlowCollector<String?>) {
                mapInstallationUuidAndSelectedObjectUuidFlow.collect { map ->
                    collector.emit(map[installationUuid])
                }
            }
        }
    }

    /**
     * Reads storage rather than the flows. A null selected installation looks up a null key, which
     * no stored String key matches.
     */
    override suspend fun getSelectedObjectUuidForSelectedInstallation(): String? {
        val selectedInstallationUuid =
            userLocalDataSource.getSelectedInstallationUuid()
        val mapInstallationUuidAndSelectedObjectUuid =
            userLocalDataSource.getMapInstallationUuidAndSelectedObjectUuid()

        return mapInstallationUuidAndSelectedObjectUuid[selectedInstallationUuid]
    }


    override fun getSelectedObjectUuidForSelectedInstallationUuid(): Flow<Pair<String?, String?>> =
        selectedObjectUuidByInstallationUuidFlow

    override fun getUser(): UserEntity? = userLocalDataSource.getUser()

    override suspend fun isObjectSelectedForSelectedInstallation(): Boolean {
        return getSelectedObjectUuidForSelectedInstallation() != null
    }

    override fun isPendingSync(): Boolean = userRemoteDataSource.isPendingSync

    override fun setPendingSync(isPending: Boolean) {
        userRemoteDataSource.isPendingSync = isPending
    }

    /**
     * Logged in only means a stored auth entity with a non-empty access token; the refresh token
     * is not checked.
     */
    override fun isUserLogged(): Boolean {
        val persistentToken = getPersistentToken()
        return persistentToken != null
    }

    /**
     * This read can write. When the stored refresh token is null or empty and an auth entity
     * exists, its non-null refresh token is saved first.
     */
    private fun getPersistentToken(): AuthEntity? {
        val authToken = userLocalDataSource.authEntity
        val refreshToken = userLocalDataSource.refreshToken

        //check if refreshToken is empty, but authToken isn't, save its refresh token on UserLocalDataSource
        if ((refreshToken.isNullOrEmpty()) && authToken != null) {
            authToken.refresh_token?.apply {
                userLocalDataSource.setRefreshToken(this)
            }
        }
        // Traced cases: access token "" gives null, "abc" gives the entity, and a null access
        // token skips let and gives null.
        return authToken?.access_token?.isEmpty()?.let {
            if (it) {
                null
            } else {
                authToken
            }
        }
    }

    override fun setSelectedInstallationUuid(installationUuid: String) {
        userLocalDataSource.saveSelectedInstallationUuid(installationUuid)
    }

    override fun setSelectedObjectUuidBySelectedInstallationUuid(
        installationUuid: String,
        objectUuid: String
    ) {
        // Copies the stored map, overwrites one entry, saves it, then emits it. Subscribers
        // receive the whole map, not just the changed entry.
        val mapInstallationUuidAndSelectedObjectUuid =
            userLocalDataSource.getMapInstallationUuidAndSelectedObjectUuid().toMutableMap()

        mapInstallationUuidAndSelectedObjectUuid[installationUuid] = objectUuid
        userLocalDataSource.saveMapInstallationUuidAndSelectedObjectUuid(
            mapInstallationUuidAndSelectedObjectUuid
        )

        mapInstallationUuidAndSelectedObjectUuidFlow.tryEmit(mapInstallationUuidAndSelectedObjectUuid)
    }

    /**
     * Both the nullable request and the callback are passed to the remote source unchanged.
     */
    override fun syncUser(request: UserEntity?, callback: (result: ApiResource<Boolean>) -> Unit) {
        userRemoteDataSource.syncUser(request,callback)
    }

}
