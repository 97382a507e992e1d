package com.android.app.ui.view.onboarding

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.app.ui.view.onboarding.devicetypeselector.DeviceTypeSelectorFragment
import androidx.test.core.app.ApplicationProvider
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.runUntil
import com.google.firebase.FirebaseApp
import java.util.Locale
import kotlin.contracts.ExperimentalContracts
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWifiInfo
import standin.cloud.CloudStandIn

/* Steps the onboarding tests take: the user, the phone's Wi-Fi, and the app from its start. */

/** What DorvonixApplication.onCreate does first (the test application leaves it out); a user logged in, its id. */
@OptIn(ExperimentalContracts::class)
fun CloudStandIn.loggedIn(login: CloudUserLoginUseCase, email: String = "ada@example.com"): Int {
    FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
    val id = addUser(email, "secret-pass", "Ada", "Lovelace")
    assertNotNull("login did not answer", login.logIn(email, "secret-pass"))
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
    )
    return id
}

/** The phone joins the Wi-Fi ssid, from where it reaches the lights at hosts. */
fun phoneOn(ssid: String, vararg hosts: String) {
    pointDiscoveryAt(hosts.toList())
    val wifi = ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID(ssid)
    shadowOf(wifi).setConnectionInfo(info)
}

/** Starts the app's launcher and follows it to the activity it starts next (onboarding for a user without lights). */
fun startApp(): ActivityController<OnBoardingActivity> {
    val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    var next: Intent? = null
    val deadline = System.currentTimeMillis() + 20_000
    while (next == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        next = shadowOf(splash).nextStartedActivity
        Thread.sleep(50)
    }
    assertNotNull("the launcher started nothing", next)
    return Robolectric.buildActivity(OnBoardingActivity::class.java, next).setup()
}

/** The screen the onboarding graph shows. */
val OnBoardingActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.onboardingNavigationFragment)
        ?.childFragmentManager?.primaryNavigationFragment

/** Runs the app until it shows a screen of type T, which it returns; the looper's clock steps by [tick] ms. */
inline fun <reified T : Fragment> OnBoardingActivity.waitFor(ms: Long = 30_000, tick: Long = 100): T {
    runUntil(ms, tick) { (screen as? T)?.isResumed == true }
    return screen as? T ?: throw AssertionError("expected ${T::class.simpleName}, the app shows ${screen?.javaClass?.simpleName}")
}

/** Taps the view with the id on the screen. */
fun Fragment.tap(id: Int) {
    requireView().findViewById<View>(id).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A light product of the cloud's catalogue with LED counts 100 or 250 on one port; family as the app
 * names it (PLUS, SQR, ...); unless [mapping], its onboarding leaves out the camera mapping.
 */
fun CloudStandIn.addLightProduct(code: String, family: String = "DORVONIX", features: String = "", mapping: Boolean = false) = addProduct(
    """{"product_code":"$code","product_name":"Lights","commercial_name":"$code","default_name":"Lights",""" +
        """"device_family":"$family","firmware_family":"G","min_fw_version":"2.4.0","led_profile":"RGB","led_number":250,""" +
        """"number_of_led":250,"layout_type":"2D","default_layout_type":"2D","bluetooth":true,"microphone":false,""" +
        """"licensed":true,"mapping_allowed":true,"mapping_algorithm":"2D","max_fps":25,"pixel_shape":"round",""" +
        """"disabled_features":[${if (mapping) "" else "\"onboardingMapping\""}],"features":[$features],"led_configurations":[[0],[100,250]]}"""
)

/** Taps a device type on the selector: page 0 holds Plus, Gen2, Music, Squares (item_1..4), page 1 Gen1. */
fun DeviceTypeSelectorFragment.choose(page: Int, item: Int) {
    val pages = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    pages.scrollToPosition(page)
    runUntil { pages.findViewHolderForAdapterPosition(page) != null }
    pages.findViewHolderForAdapterPosition(page)!!.itemView.findViewById<View>(item).performClick()
}

/** Bluetooth and location switched on. */
fun bluetoothOn() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.enable()
    shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(true)
}

/** The phone's Bluetooth scan sees a light advertising under its name. */
fun bluetoothSees(name: String, mac: String) {
    val adapter = (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val device = adapter.getRemoteDevice(mac.uppercase(Locale.ROOT))
    shadowOf(device).setName(name)
    @Suppress("DEPRECATION")
    shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(device, null, -50, 0L))
}

/** On the Wi-Fi settings screen: picks the network, types the password and connects. */
fun NetworkSettingsFragment.connectTo(ssid: String, password: String) {
    runUntil { availableWiFiNetworks.isNotEmpty() }
    requireView().findViewById<android.widget.Spinner>(R.id.spinnerWifi).setSelection(availableWiFiNetworks.indexOf(ssid))
    runUntil(500) { false }
    requireView().findViewById<android.widget.EditText>(R.id.password).setText(password)
    tap(R.id.connect)
}

/** Names the light on the name screen. */
fun OnBoardingActivity.nameLight(name: String) {
    val naming = waitFor<com.android.app.ui.view.onboarding.changename.OnBoardingNameFragment>(60_000)
    naming.requireView().findViewById<android.widget.EditText>(R.id.name).setText(name)
    naming.tap(R.id.save)
}

/** Names the light, then picks the first LED count the product offers when asked. */
fun OnBoardingActivity.nameAndCount(name: String) {
    nameLight(name)
    runUntil(60_000) { screen is LedsNumberFragment || screen is FinishOnboardingFragment }
    (screen as? LedsNumberFragment)?.let { counts ->
        val options = counts.requireView().findViewById<RecyclerView>(R.id.rv)
        runUntil { options.findViewHolderForAdapterPosition(0) != null }
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.optionBackground).performClick()
        counts.tap(R.id.goToFinish)
    }
}

/** On the last screen: "start using the app", which syncs the installation with the cloud and opens the main screen. */
fun OnBoardingActivity.startUsingTheApp() {
    waitFor<FinishOnboardingFragment>(60_000).tap(R.id.goToApp)
    val main = com.android.app.ui.view.main.MainMenuActivity::class.java.name
    if (!runUntil { shadowOf(this).peekNextStartedActivity()?.component?.className == main }) throw AssertionError("the main screen did not start")
}

/** On the mapping screen: hands the light over to the camera mapping (the layout part's), which maps it. */
fun OnBoardingActivity.mapWithTheCamera() {
    waitFor<OnBoardingMappingFragment>(60_000).tap(R.id.startMapping)
    val mapping = com.dorvonix.mapping.NewMappingActivity::class.java.name
    var request: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    runUntil {
        request = shadowOf(this).nextStartedActivityForResult?.takeIf { it.intent.component?.className == mapping } ?: request
        request != null
    }
    val handedOver = request ?: throw AssertionError("the camera mapping did not start")
    shadowOf(this).receiveResult(handedOver.intent, Activity.RESULT_OK, null)
}
