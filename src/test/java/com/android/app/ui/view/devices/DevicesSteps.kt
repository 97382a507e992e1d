package com.android.app.ui.view.devices

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.shadows.ShadowDialog
import standin.cloud.CloudStandIn
import standin.device.LedDevice

/* Steps of the devices tab's tests: a user whose installation holds the light stand-ins, the app run
 * from its start to the devices tab, and waiting on the screens. */

/** A product of the Plus family (device family 10), the lights that replace and advanced settings serve. */
const val PLUS_PRODUCT = "TWX400PLS"

fun CloudStandIn.addPlusProduct() = addProduct(
    JSONObject().put("product_code", PLUS_PRODUCT).put("product_name", "Plus").put("commercial_name", "Plus 400 RGB")
        .put("default_name", "Plus").put("device_family", "PLUS").put("firmware_family", "G").put("min_fw_version", "3.1.0")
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
    adaId = user
    prepare(user)
    checkNotNull(logIn("ada@example.com", "secret-pass")) { "login did not answer" }
    pointDiscoveryAt(lights.map { it.address })
    val main = Screens(prefix).follow(SplashScreenActivity::class.java, quietMs = 10_000) as MainMenuActivity
    shownActivity = main
    main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_devices
    waitUntil { main.screen() is DevicesInstallationFragment }
    return main
}

/**
 * Prints what the app's threads leave uncaught: Crashlytics (started with FirebaseApp) hands such
 * exceptions to the default handler, and without one it ends the JVM. Call before FirebaseApp starts.
 */
fun printUncaught() = Thread.setDefaultUncaughtExceptionHandler { thread, e ->
    println("uncaught in ${thread.name}:")
    e.printStackTrace(System.out)
}

/** Lets the main looper run until [ms] have passed, both on this machine's clock and on the app's. */
fun idle(ms: Long) {
    val until = System.currentTimeMillis() + ms
    val appUntil = android.os.SystemClock.uptimeMillis() + ms
    while (System.currentTimeMillis() < until || android.os.SystemClock.uptimeMillis() < appUntil) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
}

/** The cloud's id of the user openDevicesTab logs in. */
var adaId = 0

/** The activity the test drives; its screen is saved when a wait fails. */
var shownActivity: Activity? = null

/** Lets the main looper run until [done] holds, or fails after [ms] (saving the screen under target/screens). */
fun waitUntil(ms: Long = 30_000, what: String = "the screen", done: () -> Boolean) {
    val until = System.currentTimeMillis() + ms
    while (!done()) {
        if (System.currentTimeMillis() >= until) {
            shownActivity?.window?.decorView?.let { view ->
                val bitmap = android.graphics.Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
                view.draw(android.graphics.Canvas(bitmap))
                java.io.File("../target/screens/failed-${what.replace(' ', '-')}.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            }
            error("waited ${ms / 1000} s for $what")
        }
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

/**
 * The activity the app starts next from [activity], if it started one. The main screen started again
 * is passed over: the finished splash, which Robolectric leaves alive, starts it at every sync.
 */
fun nextStarted(activity: Activity): Intent? = generateSequence { shadowOf(activity).nextStartedActivity }
    .firstOrNull { it.component?.className != MainMenuActivity::class.java.name }

/** The Compose semantics nodes shown under this view and in the dialogs shown over it. */
fun View.composeNodes(): List<SemanticsNode> = composeRoots().flatMap { it.rootNodes() }

/** The Compose roots under this view, then those of the dialogs shown (they have windows of their own). */
private fun View.composeRoots(): List<View> =
    (listOf(this) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }).flatMap { it.rootsIn() }
        .onEach { it.layOutIfPending() }

/** Compose lays out what changed on the next frame, and no frame is drawn here: lays the root out. */
private fun View.layOutIfPending() {
    if (!(this as ViewRootForTest).hasPendingMeasureOrLayout) return
    forceLayout()
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(left, top, right, bottom)
}

private fun View.rootsIn(): List<View> = when (this) {
    is ViewRootForTest -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).rootsIn() }
    else -> emptyList()
}

/** A root's nodes in the order they are seen, top to bottom. */
private fun View.rootNodes() = (this as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

private fun SemanticsNode.says(text: String) =
    config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        config.getOrNull(SemanticsProperties.EditableText)?.text == text ||
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

/** The [index]th Compose node under this view that shows [text], or its closest parent that answers a tap. */
fun View.composeNode(text: String, index: Int = 0): SemanticsNode? {
    var node = composeNodes().filter { it.says(text) }.getOrNull(index) ?: return null
    while (SemanticsActions.OnClick !in node.config && node.parent != null) node = node.parent!!
    return node
}

/** Taps the [index]th Compose element that shows [text], as a finger would. */
fun View.tapText(text: String, index: Int = 0) {
    val node = checkNotNull(composeNode(text, index)) { "no \"$text\" on the screen" }
    checkNotNull(node.config.getOrNull(SemanticsActions.OnClick)?.action) { "\"$text\" takes no tap" }.invoke()
    idle(300)
}

/** Replaces the text of the [index]th Compose text field that now shows [current] with [text]. */
fun View.typeInto(current: String, text: String, index: Int = 0) {
    val field = checkNotNull(composeNodes().filter { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }.getOrNull(index)) {
        "no field shows \"$current\""
    }
    checkNotNull(field.config.getOrNull(SemanticsActions.SetText)?.action) { "the field takes no text" }
        .invoke(androidx.compose.ui.text.AnnotatedString(text))
    idle(300)
}

/** Holds a finger on the [index]th Compose element that shows [text] for [ms], then lifts it. */
fun View.holdText(text: String, ms: Long, index: Int = 0) {
    val root = checkNotNull(composeRoots().firstOrNull { it.rootNodes().any { n -> n.says(text) } }) { "no \"$text\" on the screen" }
    val center = root.rootNodes().filter { it.says(text) }[index].boundsInRoot.center
    val down = android.os.SystemClock.uptimeMillis()
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, center.x, center.y, 0))
    idle(ms)
    val up = android.os.SystemClock.uptimeMillis()
    root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, center.x, center.y, 0))
    idle(300)
}
