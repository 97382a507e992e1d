/*
 * Declares suspending calls that update, send and delete a token.
 */
package com.android.app.repository.firebase

interface FirebaseRepository {
    suspend fun updateToken(token: String)
    suspend fun sendToken(token: String)
    suspend fun deleteToken(token: String)
}
