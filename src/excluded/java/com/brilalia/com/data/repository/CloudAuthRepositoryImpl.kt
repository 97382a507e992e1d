/*
 * Implements CloudAuthRepository by passing token refresh straight to the injected
 * CloudAuthDataSource and returning its nullable CloudAuthRemote unchanged.
 */
package com.brilalia.com.data.repository

import com.brilalia.com.data.datasource.CloudAuthDataSource
import com.brilalia.com.domain.repository.CloudAuthRepository
import com.brilalia.com.presentation.api.response.CloudAuthRemote
import javax.inject.Inject

class CloudAuthRepositoryImpl @Inject constructor(val cloudDataSource : CloudAuthDataSource) : CloudAuthRepository {

    override suspend fun refreshToken(refreshToken: String): CloudAuthRemote? {
        return cloudDataSource.refreshToken(refreshToken)
    }

}
