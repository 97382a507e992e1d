/*
 * Declares suspend operations that send, update and delete a token.
 */
package com.android.app.datasource

interface FirebaseDataSource {
    suspend fun sendToken(token: String)
    suspend fun updateToken(token: String)
    suspend fun deleteToken(token: String)
}
