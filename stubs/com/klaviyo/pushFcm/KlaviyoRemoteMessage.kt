// Stand-in for com.klaviyo.pushFcm.KlaviyoRemoteMessage of the Klaviyo SDK (not on Maven
// Central): tells a Klaviyo push apart by the marker key in its data.
package com.klaviyo.pushFcm

import com.google.firebase.messaging.RemoteMessage

object KlaviyoRemoteMessage {
    internal const val KLAVIYO_KEY = "_k"

    fun isKlaviyoNotification(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey(KLAVIYO_KEY)
}
