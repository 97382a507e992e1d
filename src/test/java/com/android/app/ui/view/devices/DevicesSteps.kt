package com.android.app.ui.view.devices

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.start.Screens
import com.dorvonix.start.addLight
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import java.util.UUID
import kotlin.contracts.ExperimentalContracts
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn
import standin.device.LedDevice

/* Steps of the devices tab's tests: a user whose installation holds the light stand-ins, the app run
 * from its start to the devices tab, and waiting on the screens. */

/** A product of the Plus family (device family 10), the lights that replace and advanced settings serve. */
const val PLUS_PRODUCT = "TWX400PLS"

fun CloudStandIn.addPlusProduct() = addProduct(
    JSONObject().put("product_code", PLUS_PRODUCT).put("product_name", "Plus").put("commercial_name", "Plus 400 RGB")
        .put("default_name", "Plus").put("device_family", "10").put("firmware_family", "G").put("min_fw_version", "3.1.0")
        .put("led_profile", "RGB").put("led_number", 2).put("number_of_led", 2).put("layout_type", "1D")
        .put("default_layout_type", "1D").put("licensed", true).put("mapping_allowed", true).put("max_fps", 25)
        .toString(),
)

/** The light becomes a Plus light on firmware that offers the advanced settings (3.1.0-beta or later). */
fun LedDevice.makePlus() {
    setProductCode(PLUS_PRODUCT)
    setFirmwareVersion("3.2.0")
}

private fun LedDevice.deviceJson(): String = JSONObject().put("mac", mac).put("name", deviceName())
    .put("family", 10).put("firmware", firmwareVersion()).put("productCode", PLUS_PRODUCT)
    .put("ledCount", numberOfLeds).put("ledProfile", ledProfile).put("networkMode", 1).put("ip", address).toString()

/** Puts a Plus light in the user's installation, as onboarding leaves it. */
fun CloudStandIn.addPlusLight(userId: Int, light: LedDevice): Int = addObject(
    userId,
    JSONObject().put("name", light.deviceName()).put("ledCount", light.numberOfLeds).put("ledProfile", light.ledProfile)
        .put("uuid", UUID.randomUUID().toString()).toString(),
    light.deviceJson(),
)

/** Puts a group of Plus lights in the user's installation, as the group screens leave it. */
fun CloudStandIn.addPlusGroup(userId: Int, name: String, lights: List<LedDevice>): Int = addGroup(
    userId,
    JSONObject().put("name", name).put("ledCount", lights.sumOf { it.numberOfLeds }).put("ledProfile", lights[0].ledProfile)
        .put("uuid", UUID.randomUUID().toString()).toString(),
    *lights.map { it.deviceJson() }.toTypedArray(),
)

/**
 * Logs the user in, lets the app find [lights] on the LAN, runs the app from its launcher to the
 * main screen and opens the devices tab. [prepare] puts the user's lights in the cloud.
 */
@OptIn(ExperimentalContracts::class)
fun CloudUserLoginUseCase.openDevicesTab(
    cloud: CloudStandIn,
    lights: List<LedDevice>,
    prefix: String,
    prepare: (userId: Int) -> Unit = { user -> lights.forEach { cloud.addLight(user, it, local = true) } },
): MainMenuActivity {
    val user = cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
    prepare(user)
    checkNotNull(logIn("ada@example.com", "secret-pass")) { "login did not answer" }
    pointDiscoveryAt(lights.map { it.address })
    val main = Screens(prefix).follow(SplashScreenActivity::class.java, quietMs = 10_000) as MainMenuActivity
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_devices
    waitUntil { main.screen() is DevicesInstallationFragment }
    return main
}

/** Lets the main looper run for [ms]. */
fun idle(ms: Long) {
    val until = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}

/** Lets the main looper run until [done] holds, or fails after [ms]. */
fun waitUntil(ms: Long = 30_000, what: String = "the screen", done: () -> Boolean) {
    val until = System.currentTimeMillis() + ms
    while (!done()) {
        check(System.currentTimeMillis() < until) { "waited ${ms / 1000} s for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}

/** The screen the main screen's navigation shows. */
fun FragmentActivity.screen(): Fragment? =
    supportFragmentManager.findFragmentById(R.id.nav_host_container)?.childFragmentManager?.primaryNavigationFragment

/** The dialog of type [T] a screen shows, if any. */
inline fun <reified T : DialogFragment> Fragment.dialog(): T? =
    (childFragmentManager.fragments + parentFragmentManager.fragments).filterIsInstance<T>().lastOrNull { it.isAdded }

fun View.tap() {
    check(performClick()) { "nothing answers a tap on ${resources.getResourceEntryName(id)}" }
    idle(300)
}

/** The activity the app starts next from [activity], if it started one. */
fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity
