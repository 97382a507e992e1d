/*
 * Forwards push-token deletion, registration and replacement to SyncAndPushApi, wrapping the raw
 * token string in a FirebaseInfo request body for each suspend call.
 */
package com.android.app.datasource.firebase

import com.android.app.datasource.FirebaseDataSource
import com.dorvonix.entities.remote.installations.request.FirebaseInfo
import com.dorvonix.network.api.SyncAndPushApi
import javax.inject.Inject

class FirebaseDataSourceImpl @Inject constructor(
    private val syncAndPushApi: SyncAndPushApi,
) : FirebaseDataSource {
    override suspend fun deleteToken(token: String) {
        syncAndPushApi.deleteToken(FirebaseInfo(token = token))
    }

    override suspend fun sendToken(token: String) {
        // Registration goes to setToken, while updateToken below goes to changeToken, a separate
        // endpoint.
        syncAndPushApi.setToken(FirebaseInfo(token = token))
    }

    override suspend fun updateToken(token: String) {
        syncAndPushApi.changeToken(FirebaseInfo(token = token))
    }
}
