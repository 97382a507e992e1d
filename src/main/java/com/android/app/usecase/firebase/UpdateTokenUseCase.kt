/*
 * Passes the given token straight to the Firebase repository's updateToken, with no blank check or
 * dispatcher switch.
 */
package com.android.app.usecase.firebase

import com.android.app.repository.firebase.FirebaseRepository
import javax.inject.Inject

class UpdateTokenUseCase @Inject constructor(private val firebaseRepository: FirebaseRepository) {
  suspend fun execute(token: String) {
    firebaseRepository.updateToken(token)
  }
}
