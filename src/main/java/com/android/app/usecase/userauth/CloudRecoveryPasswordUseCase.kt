/*
 * Starts password recovery for an email through the auth repository and turns the result into an
 * AuthResponse for the callback.
 */
package com.android.app.usecase.userauth

import com.android.app.entity.user.AuthResponse
import com.android.app.repository.UserAuthRepository
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts

class CloudRecoveryPasswordUseCase @Inject constructor(
    private val userAuthRepository: UserAuthRepository
) {

    @ExperimentalContracts
    suspend fun execute(email: String, callback: (AuthResponse) -> Unit) {
        userAuthRepository.recoveryPassword(email) { response ->
            if (response.isSuccess) {
                callback.invoke(AuthResponse().apply {
                    success = true
                })
            } else {
                // On failure, only the repository's error is passed on and no other field is set.
                callback.invoke(AuthResponse().apply {
                    success = false
                    error = response.error
                })
            }
        }
    }
}
