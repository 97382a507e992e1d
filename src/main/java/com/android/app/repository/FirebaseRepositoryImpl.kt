/*
 * Singleton FirebaseRepository implementation that holds no state and adds no logic: each token
 * call (send, delete, update) is forwarded with the same token to the injected FirebaseDataSource.
 */
package com.android.app.repository

import com.android.app.datasource.FirebaseDataSource
import com.android.app.repository.firebase.FirebaseRepository

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FirebaseRepositoryImpl @Inject constructor(
    private val firebaseDataSource: FirebaseDataSource
) : FirebaseRepository {

    override suspend fun sendToken(token: String) {
        firebaseDataSource.sendToken(token)
    }

    override suspend fun deleteToken(token: String) {
        firebaseDataSource.deleteToken(token)
    }

    override suspend fun updateToken(token: String) {
        firebaseDataSource.updateToken(token)
    }
}
