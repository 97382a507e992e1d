/*
 * Gets a device's authentication token on the IO dispatcher: the mac from gestalt feeds login, and
 * the token is returned only after verify completes.
 */
package com.brilalia.com.domain.usecase

import com.brilalia.com.domain.repository.DeviceAuthRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetDeviceTokenUseCase @Inject constructor(
    private val repository: DeviceAuthRepository,
) {

    data class Params(
        val host: String,
    )

    suspend fun execute(params: Params): String = withContext(Dispatchers.IO) {
        val dgest = repository.gestalt(params.host)
        val token = repository.login(params.host, dgest.mac)

        /**
         * Exceptions from any of the three calls propagate uncaught.
         */
        repository.verify(params.host, token.authenticationToken)

        return@withContext token.authenticationToken
    }
}
