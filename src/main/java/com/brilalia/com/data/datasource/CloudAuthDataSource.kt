/*
 * Declares suspending cloud calls that refresh an auth token and download an effect as text.
 */
package com.brilalia.com.data.datasource

import com.brilalia.com.presentation.api.response.CloudAuthRemote

interface CloudAuthDataSource {
    suspend fun refreshToken(refreshToken: String): CloudAuthRemote
    suspend fun downloadEffect(url: String): String
}
