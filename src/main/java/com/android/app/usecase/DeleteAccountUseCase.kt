/*
 * Calls the user repository's delete on the IO dispatcher and returns its Boolean result to the
 * suspended caller.
 */
package com.android.app.usecase

import com.android.app.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAccountUseCase @Inject constructor(
    private val userRepository: UserRepository
) {

    suspend fun execute(): Boolean {
        return withContext(Dispatchers.IO) {
            userRepository.delete()
        }
    }
}
