package com.android.app.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.android.app.ui.view.dialog.TitleDialogFragment
import com.android.app.ui.view.login.LoginActivity
import com.android.app.ui.view.login.LoginUpdatesFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.dorvonix.services.pushnotification.service.PushNotificationService
import com.dorvonix.start.dialogMessage
import com.dorvonix.start.dropEarlierApplications
import com.dorvonix.start.launch
import com.dorvonix.start.shown
import com.dorvonix.start.signIn
import com.dorvonix.start.waitUntil
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.notifications.IDisplayableMutableNotification
import com.onesignal.notifications.INotificationReceivedEvent
import dagger.hilt.android.EntryPointAccessors
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.util.ReflectionHelpers
import standin.cloud.CloudStandIn
import timber.log.Timber

/**
 * In the application the manifest names: the connectivity receiver it registers, push
 * messages (Firebase and OneSignal), and its log tree sending to the cloud.
 */
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    private lateinit var cloud: CloudStandIn
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        dropEarlierApplications()
        cloud = CloudStandIn.start()
        // This is the account signIn uses in the connectivity test, through the EMAIL and PASSWORD
        // constants.
        cloud.addUser(EMAIL, PASSWORD, "Ada", "Lovelace")
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    /** The phone joins the Wi-Fi network [ssid] and the system tells the app its connectivity changed. */
    private fun joinWifi(ssid: String) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        @Suppress("DEPRECATION")
        wifi.isWifiEnabled = true
        // The connection info is set before the broadcast, so that anything reading the
        // WifiManager when the broadcast arrives already sees the phone on [ssid].
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test
    fun backOnTheInternetAfterALightsWifiASyncIsPendingAndTheLogsReachTheCloud() {
        val login = signIn(EMAIL, PASSWORD)
        assertTrue(waitUntil { login.shown<LoginUpdatesFragment>() != null })
        // The repository comes from the receiver's own Hilt entry point, so the pending-sync flag
        // checked below is read from the same repository the receiver works with.
        val users = EntryPointAccessors.fromApplication(app, InternetConnectionChangeReceiver.InternetConnectionChangeEntryPoint::class.java)
            .userRepository()
        // single() fails the test unless exactly one InternetConnectionChangeReceiver is
        // registered for the action.
        val receiver = shadowOf(app).getReceiversForIntent(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            .filterIsInstance<InternetConnectionChangeReceiver>().single()

        // The receiver keeps that the phone is on a light's Wi-Fi once the cloud answered its check.
        joinWifi("dorvonix_4f2a01")
        // The field is read by reflection because the test has no other access to it. waitUntil
        // polls for it, since the flag is set only after the cloud's answer comes back.
        assertTrue(waitUntil { ReflectionHelpers.getField<Boolean>(receiver, "wasConnectedToDorvonixNetwork") })
        // Moving from the light's network to an ordinary one is the change after which a sync is
        // expected to be pending.
        joinWifi("Home")

        assertTrue(waitUntil { users.isPendingSync() })
        // An error logged in the app reaches the cloud through the log tree that its start planted.
        Timber.tag("Sync").e("sync left pending")
        // The expected text joins the tag and the message as "Sync: sync left pending", the form
        // in which it is looked for in the cloud's logs.
        assertTrue(waitUntil { cloud.logs().any { "Sync: sync left pending" in it } })
    }

    @Test
    fun pushMessageNotifiesAndOpensTheMainScreen() {
        // create() runs the service's onCreate before any message is delivered.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // The data keys title and desc carry the notification's title and text. The desc value is
        // the one asserted as EXTRA_TEXT below.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Shared with you")
            putString("desc", "Grace shared her lights")
        }))

        // single() fails the test if no notification was posted, or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The content intent's saved intent shows which activity a tap on the notification would
        // open.
        assertEquals(MainMenuActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        assertEquals("Grace shared her lights", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun oneSignalNotificationShowsOnTheVisibleScreen() {
        val login = launch(SplashScreenActivity::class.java) { it is LoginActivity }
        // The extension is created directly, not by the OneSignal SDK, and is handed the proxied
        // event.
        NotificationServiceExtension().onNotificationReceived(receivedEvent("Lights", "Your lights are online"))

        assertTrue(waitUntil { login.dialogMessage<TitleDialogFragment>() == "Your lights are online" })
    }

    /** A notification as OneSignal hands it to the app's extension. */
    private fun receivedEvent(title: String, body: String): INotificationReceivedEvent {
        // The proxy answers only getTitle and getBody. Every other method returns null, so a
        // method with a primitive return type would throw if it were called.
        val notification = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IDisplayableMutableNotification::class.java)) { _, method, _ ->
            when (method.name) {
                "getTitle" -> title
                "getBody" -> body
                else -> null
            }
        } as IDisplayableMutableNotification
        // The event returns the notification proxy and the test's application as its context, and
        // null for anything else.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INotificationReceivedEvent::class.java)) { _, method, _ ->
            when (method.name) {
                "getNotification" -> notification
                "getContext" -> app
                else -> null
            }
        } as INotificationReceivedEvent
    }

    companion object {
        const val EMAIL = "ada@example.com"
        const val PASSWORD = "secret-pass"
    }
}
