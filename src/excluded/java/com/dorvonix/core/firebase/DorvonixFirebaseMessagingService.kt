/*
 * Receives Firebase Cloud Messaging callbacks for incoming messages and new push tokens. For a
 * message, the title and body come from the notification payload. If the application instance
 * reports it is in the background, a system notification is posted that opens the splash screen
 * when tapped. Otherwise the title/body pair is passed to the application's handleNotification.
 * New tokens are logged and passed to sendTokenToServer.
 */
package com.dorvonix.core.firebase

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Pair
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.gui.activity.SplashScreenActivity
import com.dorvonix.util.TLog

class DorvonixFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Both stay null for a message without a notification payload, and those nulls reach
        // either branch unchanged.
        var messageBody: String? = null
        var title: String? = null
        if (remoteMessage.notification != null) {
            messageBody = remoteMessage.notification!!.body
            title = remoteMessage.notification!!.title
        }

        val ctx = applicationContext
        val application = DorvonixApplication.getInstance()
        // This check alone decides between posting an OS notification and handing the message to
        // the running app.
        if (application != null && application.isBackground) {
            // create intent
            val intent = Intent(ctx, SplashScreenActivity::class.java)
            // FLAG_ONE_SHOT makes the pending intent usable only once, so the tap that opens the
            // splash screen consumes it.
            val pendingIntent = PendingIntent.getActivity(
                ctx,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT
            )

            // create notification
            val builder = NotificationCompat.Builder(ctx, "dorvonix")
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_main_launcher))
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(ContextCompat.getColor(ctx, R.color.colorAccent))
                .setContentTitle(title)
                .setContentText(messageBody)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
            val notificationManager = NotificationManagerCompat.from(ctx)
            // The id is the current time in milliseconds truncated to Int, so notifications posted
            // at different moments usually get different ids and do not replace each other.
            notificationManager.notify(System.currentTimeMillis().toInt(), builder.build())
        } else {
            // the app is not in the background, let the application handle it
            DorvonixApplication.getInstance()!!.handleNotification(Pair(title, messageBody))
        }
    }

    // Called when a new push token is generated.
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        TLog.log(this, "Push token is $token")
        sendTokenToServer(token)
    }

    private fun sendTokenToServer(newToken: String) {
        // no-op
    }
}
