/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived hands marketing
 * messages to MarketingPushServiceManager and sends every other message to
 * handleInstallationsEvents. That method makes sure the notification channel exists and posts a
 * notification built from the data's "title" and "desc" entries. It also starts an installations
 * sync when "sync" is "true". onNewToken gives the new token to the marketing manager directly and
 * to UpdateTokenUseCase in a coroutine on syncScope.
 */
package com.dorvonix.services.pushnotification.service

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.android.app.repository.SyncInstallationsRepository
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.usecase.firebase.UpdateTokenUseCase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorvonix.R
import com.dorvonix.manager.MarketingPushServiceManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint(FirebaseMessagingService::class)
class PushNotificationService : Hilt_PushNotificationService() {

    @Inject
    lateinit var marketingPushServiceManager: MarketingPushServiceManager

    @Inject
    lateinit var syncInstallationsRepository: SyncInstallationsRepository

    @Inject
    lateinit var updateTokenUseCase: UpdateTokenUseCase

    /**
     * Background scope for the sync and token-update work, on the IO dispatcher so these calls run
     * off the thread that delivers the callbacks.
     */
    private val syncScope = CoroutineScope(Dispatchers.IO + Job())

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createNotification(notificationManager: NotificationManager, title: String, desc: String) {
        val intent = Intent(applicationContext, MainMenuActivity::class.java)
        // Request code 0 and an intent with no extras mean every tap just opens MainMenuActivity,
        // whatever the message said. FLAG_IMMUTABLE sets the mutability that Android 12 and later
        // require.
        val pendingIntent = PendingIntent.getActivity(
            /* context = */ applicationContext,
            /* requestCode = */ 0,
            /* intent = */ intent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE,
        )

        val notificationBuilder = NotificationCompat
            .Builder(applicationContext, getString(R.string.default_notification_channel_id))
            .apply {
                setSmallIcon(R.drawable.ic_notification)
                setContentTitle(title)
                setContentText(desc)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                setContentIntent(pendingIntent)
                setAutoCancel(true)
            }

        // Collapsed, desc shows on one line; the expanded BigTextStyle view shows it in full.
        notificationBuilder.setStyle(
            NotificationCompat.BigTextStyle()
                .bigText(desc),
        )

        // The fixed id 1 makes each new notification replace the one already shown instead of
        // stacking.
        notificationManager.notify(1, notificationBuilder.build())
    }

    private fun createNotificationChannel(): NotificationManager {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. On older versions the channel id on the builder is
        // ignored. Creating a channel that already exists does not duplicate it, so running this
        // on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = "Push"

            val channel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )

            channel.description = "Desc"
            notificationManager.createNotificationChannel(channel)
        }

        return notificationManager
    }

    private fun handleInstallationsEvents(
        remoteMessage: RemoteMessage,
    ) {
        val data = remoteMessage.data
        val notificationManager = createNotificationChannel()
        // Missing keys become empty strings, so a notification is still posted even when the title
        // or text is absent.
        val title = data["title"] ?: ""
        val desc = data["desc"] ?: ""
        val sync = data["sync"] ?: ""

        createNotification(
            notificationManager = notificationManager,
            title = title,
            desc = desc,
        )
        // The sync starts only when the value is exactly the string "true". It runs after the
        // notification has been posted.
        if (sync == "true") {
            openSync()
        }
    }

    private fun openSync() {
        syncScope.launch {
            syncInstallationsRepository.startSync("From push notification")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // 1. Check if is marketing push notification
        if (marketingPushServiceManager.isMarketingMessage(remoteMessage)) {
            marketingPushServiceManager.handleMessage(remoteMessage)
        } else {
            // 2. If not, it's a generic Push Notification
            handleInstallationsEvents(remoteMessage)
        }
    }

    /**
     * Called when the token changes; forwards the new token to the marketing manager
     * and to the update token use case.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Send marketing push notification token refresh as first line
        marketingPushServiceManager.updatePushToken(token)

        // The use case runs asynchronously, so onNewToken returns before the token update
        // finishes.
        syncScope.launch {
            updateTokenUseCase.execute(token)
        }
    }
}
