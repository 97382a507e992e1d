/*
 * Reads the Firebase token kept in preferences and, if there is one, passes it to the Firebase
 * repository's sendToken on the IO dispatcher, returning whether a token was found.
 */
package com.android.app.usecase.firebase

import com.android.app.repository.PreferencesRepository
import com.android.app.repository.firebase.FirebaseRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendFirebaseTokenUseCase @Inject constructor(
  private val firebaseRepository: FirebaseRepository,
  private val preferencesRepository: PreferencesRepository
) {
  suspend fun execute(): Boolean {
    val token = preferencesRepository.getFirebaseToken()
    // A null or blank token returns false, and the repository is never called.
    if (token.isNullOrBlank()) return false

    withContext(Dispatchers.IO) {
      firebaseRepository.sendToken(token)
    }
    return true
  }
}
