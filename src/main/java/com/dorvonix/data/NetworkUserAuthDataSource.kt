/*
 * Declares one suspending call that exchanges a refresh token for a non-null AuthEntity.
 */
package com.dorvonix.data

import com.android.app.entity.user.AuthEntity

interface NetworkUserAuthDataSource {
    suspend fun refreshToken(refreshToken: String): AuthEntity
}
