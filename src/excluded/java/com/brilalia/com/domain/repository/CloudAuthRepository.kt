/*
 * Declares a suspending refresh-token call whose remote auth result may be null.
 */
package com.brilalia.com.domain.repository

import com.brilalia.com.presentation.api.response.CloudAuthRemote

interface CloudAuthRepository {

    suspend fun refreshToken(refreshToken: String): CloudAuthRemote?

}
