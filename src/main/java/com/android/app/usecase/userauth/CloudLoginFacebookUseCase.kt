/*
 * Signs a user in with a Facebook token, then syncs a newly built profile (image URL, language
 * tag, source "android") through the user repository, and reports the outcome as one AuthResponse
 * to the callback. Control moves through nested callbacks: the sync starts only after login
 * succeeds, and the marketing-consent flag is read back from the repository's stored user only
 * after the sync succeeds. A failure at either step ends the chain with that step's error.
 */
package com.android.app.usecase.userauth

import com.android.app.entity.user.AuthResponse
import com.android.app.entity.user.LoginProvider
import com.android.app.entity.user.UserEntity
import com.android.app.entity.user.UserInfoEntity
import com.android.app.repository.UserAuthRepository
import com.android.app.repository.UserRepository
import com.dorvonix.ext.LocaleExt.toSimpleLanguageTag
import java.util.Locale
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts

class CloudLoginFacebookUseCase @Inject constructor(
    private val userAuthRepository: UserAuthRepository,
    private val userRepository: UserRepository
) {

    @ExperimentalContracts
    suspend fun execute(token: String, imageUrl: String?, callback: (AuthResponse) -> Unit) {
        userAuthRepository
            .login(LoginProvider.facebook, token) { loginResponse ->
                if (loginResponse.isSuccess) {
                    // The language tag is taken from the JVM default locale when the login
                    // callback runs, not when execute is called.
                    val lang = Locale.getDefault().toSimpleLanguageTag()

                    val user = UserEntity(
                        imageUrl = imageUrl,
                        locale = lang,
                        info = UserInfoEntity(source = "android")
                    )

                    userRepository
                        .syncUser(user) { saveResponse ->
                            if (saveResponse.isSuccess) {
                                callback.invoke(AuthResponse().apply {
                                    success = true
                                    // This reads the repository's user after the sync has
                                    // succeeded; a missing user, missing info or a null consent
                                    // value all give false.
                                    mktConsent = userRepository.getUser()?.info?.mktConsent==true
                                })
                            } else {
                                callback.invoke(AuthResponse().apply {
                                    success = false
                                    error = saveResponse.error
                                })
                            }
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
