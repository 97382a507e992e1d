/*
 * Forwards the title and body of each received OneSignal notification to
 * DorvonixApplication.handleNotification as an android.util.Pair.
 */
package com.android.app.service

import android.util.Pair
import androidx.compose.runtime.internal.StabilityInferred
import com.android.app.DorvonixApplication
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension

@StabilityInferred(parameters = 0)
class NotificationServiceExtension : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        val notification = event.notification
        // The title goes first in the Pair and the body second.
        DorvonixApplication.handleNotification(Pair(notification.title, notification.body))
    }
}
