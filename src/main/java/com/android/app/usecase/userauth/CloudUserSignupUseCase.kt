/*
 * Registers an account, then logs in with the same credentials and syncs the user, reporting
 * through a single callback. Registration and login failures are passed on with their own error.
 * After a successful login, the callback gets success as soon as syncUser calls back, whatever
 * that sync result holds. The login runs in a new coroutine on the IO dispatcher, started from
 * inside the registration callback and never awaited, so execute does not wait for it.
 */
package com.android.app.usecase.userauth

import com.android.app.entity.user.AuthResponse
import com.android.app.repository.UserAuthRepository
import com.android.app.repository.UserRepository
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CloudUserSignupUseCase @Inject constructor(
    private val userAuthRepository: UserAuthRepository,
    private val userRepository: UserRepository
) {

    @ExperimentalContracts
    suspend fun execute(
        name: String,
        lastname: String,
        email: String,
        password: String,
        callback: (AuthResponse) -> Unit
    ) {
        userAuthRepository
            .registerUser(name, lastname, email, password) { signupResponse ->
                if (signupResponse.isSuccess) {
                    // This scope has its own Job and is not a child of the caller's coroutine, so
                    // cancelling the caller does not cancel this login.
                    CoroutineScope(Dispatchers.IO).async(Dispatchers.IO, CoroutineStart.DEFAULT) {
                        userAuthRepository
                            .login(email, password) { loginResponse ->
                                if (loginResponse.isSuccess) {
                                    userRepository
                                        .syncUser { _ ->
                                            callback.invoke(AuthResponse().apply {
                                                success = true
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
                } else {
                    callback.invoke(AuthResponse().apply {
                        success = false
                        error = signupResponse.error
                    })
                }
            }
    }
}
