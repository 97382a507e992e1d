/*
 * Links app users to Klaviyo marketing push. init registers the SDK with the Application, optIn
 * logs and sends the Firebase token plus profile fields, and optOut resets the profile.
 * isMarketingMessage tests an incoming FCM message before handleMessage shows it as a
 * notification, and refreshed tokens reach Klaviyo only for logged-in users with marketing
 * consent.
 */
package com.dorvonix.manager

import android.app.Application

import com.android.app.entity.user.UserEntity
import com.android.app.repository.LogRepository
import com.android.app.repository.UserRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.klaviyo.analytics.Klaviyo
import com.klaviyo.analytics.model.ProfileKey
import com.klaviyo.pushFcm.KlaviyoNotification
import com.klaviyo.pushFcm.KlaviyoRemoteMessage

import javax.inject.Inject

class MarketingPushServiceManager @Inject constructor(
    private val klaviyo: Klaviyo,
    private val app: Application,
    private val userRepository: UserRepository,
    private val logRepository: LogRepository,
) {

    companion object {
        const val TAG = "ExternalPushServiceManager"
    }

    /**
     * Firebase returns the token asynchronously, so it can reach Klaviyo after the profile fields;
     * with a null user id only the token is sent, and a missing email or name is sent as an empty
     * string.
     */
    private fun setUserProfile(user: UserEntity) {
        val token = FirebaseMessaging.getInstance().token
        token.addOnSuccessListener {
            klaviyo.setPushToken(it)
        }
        user.id?.let {
            klaviyo.setExternalId(it.toInt().toString())
                .setEmail(user.email ?: "")
                .setProfileAttribute(ProfileKey.FIRST_NAME, user.firstName ?: "")
                .setProfileAttribute(ProfileKey.LAST_NAME, user.lastName ?: "")
        }
    }

    fun init() {
        klaviyo.initialize("YOUR_KLAVIYO_PUBLIC_API_KEY", app)
    }

    fun isMarketingMessage(remoteMessage: RemoteMessage) =
        KlaviyoRemoteMessage.isKlaviyoNotification(remoteMessage)

    fun handleMessage(remoteMessage: RemoteMessage) {
        KlaviyoNotification(remoteMessage).displayNotification(app)
    }

    fun optIn(user: UserEntity) {
        logRepository.tag(TAG)
            .i("User opted in for marketing notifications")
        setUserProfile(user)
    }

    fun optOut() {
        klaviyo.resetProfile()
    }

    fun updatePushToken(token: String) {
        // A null user or info counts as no consent, so the token is dropped.
        if (userRepository.isUserLogged()) {
            if (userRepository.getUser()?.info?.mktConsent == true) {
                klaviyo.setPushToken(token)
            }
        }
    }
}
