// Stand-in for com.klaviyo.pushFcm.KlaviyoNotification of the Klaviyo SDK (not on Maven
// Central): shows a Klaviyo push's title and body as a plain notification.
package com.klaviyo.pushFcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage

class KlaviyoNotification(private val message: RemoteMessage) {

    fun displayNotification(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Shows only the title and body; unlike the Klaviyo SDK, it sets no tap action or image
        // from the message.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(message.data["title"])
            .setContentText(message.data["body"])
            .setAutoCancel(true)
            .build()
        manager.notify(message.messageId?.hashCode() ?: 0, notification)
        return true
    }

    private companion object {
        const val CHANNEL_ID = "default"
    }
}
