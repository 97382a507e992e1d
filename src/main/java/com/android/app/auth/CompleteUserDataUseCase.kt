/*
 * Fills in a missing locale for the stored user on the IO dispatcher and sends the updated entity
 * through the repository. Users that are absent or already have a locale are left untouched. Any
 * failure is logged rather than thrown, so callers never get an exception from execute.
 */
package com.android.app.auth

import com.android.app.entity.user.UserInfoEntity
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.dorvonix.ext.LocaleExt.toSimpleLanguageTag
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompleteUserDataUseCase @Inject constructor(
    private val userRepository: UserRepository,
    private val logRepository: LogRepository
) {
    /**
     * Has no fields, and execute takes no arguments.
     */
    class Params

    suspend fun execute() = withContext(Dispatchers.IO) {
        try {
            val userEntity = userRepository.getUser()

            if (null != userEntity && null == userEntity.locale) {
                // info is replaced outright, keeping only the source field.
                val userToUpdate = userEntity.copy(
                    locale = Locale.getDefault().toSimpleLanguageTag(),
                    info = UserInfoEntity(
                        source = "android"
                    )
                )

                userRepository.completeDataUser(userToUpdate)
            }
        } catch (e: Throwable) {
            logRepository.e("CompleteUserDataUseCase errore $e")
        }
    }

}
