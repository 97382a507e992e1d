/*
 * Synchronises the locally stored user profile with the remote user endpoint in two chained steps.
 * syncUser first runs putUser, which sends any locally pending changes and merges them back into
 * storage on success. It then runs getUser, which fetches the server copy and merges it into the
 * persistent layer. Each step continues through a callback, so the final success result is
 * delivered only after both network calls have answered with success or an error.
 */
package com.dorvonix.architecture.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorvonix.architecture.data.DataLayerBase
import com.dorvonix.architecture.network.ApiResource
import com.dorvonix.architecture.network.NetworkLayer
import com.dorvonix.architecture.network.bean.user.UserInfo
import com.dorvonix.architecture.network.bean.user.userme.get.UserMeInformation
import com.dorvonix.architecture.network.bean.user.userme.put.PutUserMeRequest
import com.dorvonix.architecture.network.util.SyncResponse
import com.dorvonix.architecture.persistent.PersistentDataLayer
import com.dorvonix.extension.convertToPutUserMeRequest
import com.dorvonix.logger.LogLevel
import com.dorvonix.logger.Logger
import java.util.Locale

/**
 * Sync Layer Manager
 */
class SyncLayer(internal val persistentDataManager: PersistentDataLayer,
                private val networkManager: NetworkLayer) {

    /**
     * Marks whether the stored user data has local changes awaiting upload; putUser skips the
     * network call when the status is null or NONE.
     */
    enum class PendingStatus {
        PENDING_FLAG,
        NONE
    }

    private fun getUser(callback: () -> Unit) {
        Logger.getInstance().log("SYNC_USER", "Executing user get ", LogLevel.DEBUG)
        networkManager.getUserMe { apiResource: ApiResource<UserMeInformation> ->
            if (apiResource.isSuccess) {
                // Tags crash reports with the server-side user id before the fetched data is
                // merged locally.
                setCrashLyticsData(apiResource.data?.id.toString(), apiResource.data?.email)
                apiResource.data?.let {
                    persistentDataManager.mergeUserInformation(it)
                }
                callback()
            } else if (apiResource.error != null) {
                // A failed fetch still continues the chain, so the sync callback is reached even
                // on error.
                callback()
            }
        }
    }

    private fun putUser(callback: () -> Unit) {
        // Push locally pending user changes, if any
        val userInformation = persistentDataManager.getUserInformation()
        // The stored profile is turned into a request object; a missing profile yields null and
        // the put is skipped.
        val putRequest: PutUserMeRequest? = userInformation?.convertToPutUserMeRequest()
        if (putRequest == null ||
                putRequest.pendingStatus == null ||
                putRequest.pendingStatus == PendingStatus.NONE) {
            Logger.getInstance().log("SYNC_USER", "User put not found", LogLevel.DEBUG)
            callback()
            return
        }
        Logger.getInstance().log("SYNC_USER", "Executing user put ", LogLevel.DEBUG)
        // The pending marker is cleared on the request before it is sent.
        putRequest.pendingStatus = null

        // Every pushed request carries the data layer's source value, and an info block is created
        // when the profile has none.
        if (putRequest.info != null) {
            putRequest.info?.source = DataLayerBase.SOURCE
        } else {
            putRequest.info = UserInfo(source = DataLayerBase.SOURCE)
        }
        // Sends the device locale as a BCP 47 language tag, for example en-US.
        putRequest.locale = Locale.getDefault().toLanguageTag()
        networkManager.putUserMe(putRequest) { apiResource ->
            if (apiResource.isSuccess) {
                // Marking the request NONE before merging clears the stored pending state, so the
                // next sync skips the put unless new changes set the flag again.
                putRequest.pendingStatus = PendingStatus.NONE

                persistentDataManager.mergeUserInformation(putRequest)
                // Re-reads the stored profile after the merge so Crashlytics receives the merged
                // id.
                val userInformation = persistentDataManager.getUserInformation()
                setCrashLyticsData(userInformation?.id.toString(), userInformation?.email)

                callback()
            } else if (apiResource.error != null) {
                callback()
            }
        }
    }

    internal fun setCrashLyticsData(userId: String?, email: String?) {
        try {
            // Only the user id is forwarded; any Throwable from Crashlytics is swallowed so it
            // never interrupts syncing.
            if (userId != null) FirebaseCrashlytics.getInstance().setUserId(userId)
        } catch (t: Throwable) {
        }

    }

    /**
     * Sync user data to service
     * @param callback SyncResponse
     */
    fun syncUser(callback: (ApiResource<SyncResponse>) -> Unit) {
        // Put runs before get, so the fetch happens only after local edits have been sent.
        putUser {
            getUser {
                val response = SyncResponse()
                callback(ApiResource.success(response))
            }
        }
    }

}
