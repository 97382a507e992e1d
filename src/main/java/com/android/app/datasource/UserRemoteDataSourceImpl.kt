/*
 * Keeps the signed-in user's profile in step between the remote user APIs and a local store. Users
 * returned by the server are mapped to entities and saved locally, while a failed or bodiless push
 * instead merges the outgoing entity into the stored user and marks the data as still pending. The
 * suspend putUser and the callback-based putUserSync apply the same update rules. syncUser either
 * pushes pending local data straight away or first fetches the server copy and then pushes the
 * merge. Each user received from the server also sets the Crashlytics user id.
 */
package com.android.app.datasource

import com.android.app.DeleteAccountException
import com.android.app.datasource.api.CloudApi
import com.android.app.datasource.api.UserApi
import com.android.app.datasource.api.mapper.UserMapper
import com.android.app.datasource.api.remote.request.ApiRequest
import com.android.app.datasource.api.remote.user.UserRemote
import com.android.app.entity.ApiResource
import com.android.app.entity.user.UserEntity
import com.android.app.manager.FirebaseManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class UserRemoteDataSourceImpl @Inject constructor(
    private val userApi: UserApi,
    private val cloudApi: CloudApi,
    private val userLocalDataSource: UserLocalDataSource,
    private val userMapper: UserMapper,
    private val firebaseManager: FirebaseManager,
) : UserRemoteDataSource {

    override var isPendingSync: Boolean = false

    /**
     * Returns false instead of throwing when the call fails, after reporting the status and error
     * body text to firebaseManager.
     */
    override suspend fun deleteAccount(): Boolean {
        val response = cloudApi.deleteAccount()
        return if (response.isSuccessful) true
        else {
            firebaseManager.recordException(
                DeleteAccountException("Error deleting account: Response = $response, error body = ${response.errorBody()?.string()}")
            )
            false
        }
    }

    /**
     * Suspend counterpart of putUserSync, with the same local-store and pending-flag rules.
     */
    override suspend fun putUser(entity: UserEntity) {
        val request = userMapper.toPutUserRequest(entity)
        val response = userApi.putUserMe(request, true)
        if (response.isSuccessful) {
            val userRemote = response.body()
            val data = if (userRemote != null) {
                Timber.tag(TAG).d("putUser entity: $entity")
                Timber.tag(TAG).d("Executing putUser...")
                Timber.tag(TAG).d("putUser response: $userRemote")
                setCrashlyticsUserId(userRemote.id.toString())
                userMapper.toEntity(userRemote)?.also {
                    userLocalDataSource.setUser(it)
                }
            } else null

            // Null either when the body is missing or when the mapper cannot turn it into an
            // entity; both cases keep the local data instead of the server copy.
            if (data == null) {
                Timber.tag(TAG).e("putUser returns empty data")
                // The stored user is merged with the entity; with no stored user the entity is
                // saved as it is.
                val merged = userLocalDataSource.getUser()?.merge(entity) ?: entity
                userLocalDataSource.setUser(merged)
            }
            userLocalDataSource.isPendingUserInformation = false
        } else {
            val merged = userLocalDataSource.getUser()?.merge(entity) ?: entity
            userLocalDataSource.setUser(merged)
            // A failed push stays pending, so a later syncUser resends it through
            // getPendingUserInformation.
            userLocalDataSource.isPendingUserInformation = true
        }
    }

    override fun syncUser(
        request: UserEntity?,
        callback: (ApiResource<Boolean>) -> Unit
    ) {
        // When pending local data exists, it is merged with request and pushed without fetching,
        // so the server copy does not overwrite it.
        val pendingUserInformation = userLocalDataSource.getPendingUserInformation()
        if (pendingUserInformation != null) {
            val entity = pendingUserInformation.merge(request)
            putUserSync(entity) {
                // Reports success whatever the push outcome; a failure shows only through the
                // pending flag and the merged local user.
                callback(ApiResource.success(true))
            }
        } else {
            getUserSync {
                // Fallback order: stored user merged with request, then request alone, then an
                // empty UserEntity, so a push is made even with nothing known.
                val mergedEntity = userLocalDataSource.getUser()?.merge(request) ?: request ?: UserEntity()
                putUserSync(mergedEntity) {
                    callback(ApiResource.success(true))
                }
            }
        }
    }

    private fun getUser(
        onComplete: (ApiResource<UserRemote>) -> Unit
    ) {
        Timber.tag(TAG).d("getUserMe()")
        object : ApiRequest<UserRemote>() {
            override suspend fun doAsync() = userApi.getUserMe()
        }.execute(onComplete)
    }

    /**
     * Errors and empty bodies leave the local user unchanged, but onComplete still runs, so
     * syncUser goes on to push.
     */
    private fun getUserSync(onComplete: () -> Unit) =
        getUser { response ->
            Timber.tag(TAG).d("Executing getUser...")
            if (response.isSuccess) {
                response.data?.let { user ->
                    Timber.tag(TAG).d("getUser response: $user")
                    setCrashlyticsUserId(user.id.toString())
                    userMapper.toEntity(user)?.let { userLocalDataSource.setUser(it) }
                } ?: Timber.tag(TAG).e("getUser returns empty data")
            } else {
                Timber.tag(TAG).e("getUser error: ${response.error?.description}")
            }
            onComplete()
        }

    private fun putUser(
        entity: UserEntity,
        onComplete: (ApiResource<UserRemote>) -> Unit
    ) {
        Timber.tag(TAG).d("putUserMe()")
        object : ApiRequest<UserRemote>() {
            override suspend fun doAsync() =
                userMapper.toPutUserRequest(entity).let { userApi.putUserMe(it, true) }
        }.execute(onComplete)
    }

    private fun putUserSync(entity: UserEntity, onComplete: () -> Unit) {
        Timber.tag(TAG).d("putUser entity: $entity")
        putUser(entity) { response ->
            Timber.tag(TAG).d("Executing putUser...")
            if (response.isSuccess) {
                // The elvis branch also runs when toEntity returns null, because the let block's
                // value is then null.
                response.data?.let { user ->
                    Timber.tag(TAG).d("putUser response: $user")
                    setCrashlyticsUserId(user.id.toString())
                    userMapper.toEntity(user)?.let {
                        userLocalDataSource.setUser(it)
                    }
                } ?: run {
                    Timber.tag(TAG).e("putUser returns empty data")
                    val merged = userLocalDataSource.getUser()?.merge(entity) ?: entity
                    userLocalDataSource.setUser(merged)
                }
                // Only a successful response clears the pending flag, even when the body was
                // empty.
                userLocalDataSource.isPendingUserInformation = false
            } else {
                Timber.tag(TAG).e("putUser error: ${response.error?.description}")
                val merged = userLocalDataSource.getUser()?.merge(entity) ?: entity
                userLocalDataSource.setUser(merged)
                userLocalDataSource.isPendingUserInformation = true
            }
            onComplete()
        }
    }

    /**
     * Wrapped in runCatching so a Crashlytics exception is only logged and cannot interrupt the
     * save that follows.
     */
    private fun setCrashlyticsUserId(userId: String) {
        runCatching {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }.onFailure { error ->
            Timber.tag(TAG).e(error, "setCrashlyticsUserId failed")
        }
    }

    companion object {
        private const val TAG = "UserRemoteDS"
    }
}
