/*
 * Logs in with email and password, then triggers a user sync and builds the response from the user
 * the repository holds once the sync calls back. The sync's own result is ignored, so success
 * depends only on getUser returning a user. A failed login skips the sync and passes on the login
 * error.
 */
package com.android.app.usecase.userauth

import com.android.app.entity.user.AuthResponse
import com.android.app.repository.UserAuthRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts

class CloudUserLoginUseCase @Inject constructor(
    private val userAuthRepository: UserAuthRepository,
    private val userRepository: UserRepository
) {

    @ExperimentalContracts
    suspend fun execute(
        email: String,
        password: String,
        callback: (AuthResponse) -> Unit
    ) {
        userAuthRepository
            .login(email, password) { loginResponse ->
                if (loginResponse.isSuccess) {
                    userRepository
                        .syncUser { _ ->
                            userRepository.getUser()?.also {
                                callback.invoke(AuthResponse().apply {
                                    success = true
                                    mktConsent = it.info?.mktConsent ?: false
                                })
                            } ?: callback.invoke(AuthResponse().apply {
                                success = false
                            })
                        }
                } else {
                    callback.invoke(AuthResponse().apply {
                        success = false
                        error = loginResponse.error
                    })

                }
            }
    }
}
