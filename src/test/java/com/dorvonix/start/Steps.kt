package com.dorvonix.start

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.android.app.DorvonixApplication
import com.android.app.datasource.PreferencesDataSource
import com.android.app.di.ApplicationScope
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.user.AuthResponse
import com.android.app.manager.network.UDPManager
import com.android.app.ui.view.base.BaseFragment
import com.android.app.ui.view.login.signin.SignInFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.oobe.CarouselFragment
import com.android.app.ui.view.oobe.JoinAndLoginFragment
import com.android.app.ui.view.oobe.WelcomeFragment
import com.android.app.ui.view.splash.SplashScreenActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.testing.HiltTestApplication
import dagger.hilt.android.testing.OnComponentReadyRunner
import dagger.hilt.components.SingletonComponent
import java.security.Permission
import java.time.Duration
import java.util.UUID
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.ContinuationInterceptor
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.json.JSONObject
import standin.cloud.CloudStandIn
import standin.device.LedDevice
import timber.log.Timber

/* Steps that the start command and the tests take through the app's own classes. */

/** Logs in through the app's login use case on an IO thread; its answer, or null when none came in 20 s. */
@OptIn(ExperimentalContracts::class)
fun CloudUserLoginUseCase.logIn(email: String, password: String): AuthResponse? {
    val answer = AtomicReference<AuthResponse>()
    val done = CountDownLatch(1)
    runBlocking {
        withContext(Dispatchers.IO) {
            execute(email, password) { answer.set(it); done.countDown() }
        }
    }
    done.await(20, TimeUnit.SECONDS)
    return answer.get()
}

/** Points the app's discovery at [hosts] (the setting UDPManager reads) and switches Wi-Fi on. */
fun pointDiscoveryAt(hosts: List<String>) {
    System.setProperty(UDPManager.DISCOVERY_HOSTS, hosts.joinToString(","))
    @Suppress("DEPRECATION")
    (ApplicationProvider.getApplicationContext<Context>().getSystemService(Context.WIFI_SERVICE) as WifiManager)
        .setWifiEnabled(true)
}

/**
 * Runs the scanner's discovery ([start], the LED devices' by default), letting the main looper run,
 * until [count] devices are found or 15 s pass.
 */
fun DeviceScannerManager.scanFor(
    count: Int,
    start: DeviceScannerManager.() -> Unit = { scan(discoveryTime = 5000) },
): List<DorvonixDeviceEntity> {
    val found = Collections.synchronizedList(mutableListOf<DorvonixDeviceEntity>())
    deviceScannerListener = object : DeviceScannerManager.DeviceScannerListener {
        override fun onNewDeviceDiscovered(device: DorvonixDeviceEntity) {
            found.add(device)
        }

        override fun noDeviceDiscovered() {}

        override fun scanEnded() {}
    }
    start()
    val until = System.currentTimeMillis() + 15_000
    while (found.size < count && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }
    return synchronized(found) { found.toList() }
}

/** The Compose roots in the app's windows (the activity's and those of its dialogs). */
private fun composeRoots(): List<ViewRootForTest> {
    val roots = mutableListOf<ViewRootForTest>()
    fun walk(view: View) {
        if (view is ViewRootForTest) roots.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList().forEach(::walk)
    // Compose lays out what changed on the next frame, and no frame is drawn here: lay it out.
    roots.filter { it.hasPendingMeasureOrLayout }.map { it.view }.forEach { v ->
        v.forceLayout()
        v.measure(View.MeasureSpec.makeMeasureSpec(v.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(v.height, View.MeasureSpec.EXACTLY))
        v.layout(v.left, v.top, v.right, v.bottom)
    }
    return roots
}

/** The texts shown by the Compose screens, for checks and for the start command's log. */
fun composeTexts(): List<String> = composeRoots().flatMap { root ->
    root.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
        node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
    }
}

/**
 * Taps the Compose element that shows [text] as a finger does (a touch down and up at its middle);
 * false when no such element is shown.
 */
fun tapText(text: String): Boolean {
    val (root, node) = composeRoots().flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(true).map { root to it } }
        .firstOrNull { (_, node) ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text.contains(text, ignoreCase = true) } &&
                node.config.contains(SemanticsActions.OnClick)
        } ?: return false
    val at = node.boundsInRoot.center
    val time = SystemClock.uptimeMillis()
    for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
        val event = MotionEvent.obtain(time, t, action, at.x, at.y, 0)
        root.view.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
    return true
}

/** Lets the main looper and the app's background work run until [done] holds or [ms] pass; whether it held. */
fun waitUntil(ms: Long = 20_000, done: () -> Boolean): Boolean {
    val until = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < until) {
        // The app's clock goes on with this one, so its delays and animation frames come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

/**
 * Starts [first] as the system would, then each activity the app starts in turn, until [until]
 * holds for the one shown or [ms] pass; returns the last activity shown.
 */
fun launch(first: Class<out Activity>, ms: Long = 30_000, intent: Intent? = null, until: (Activity) -> Boolean): Activity {
    var activity: Activity =
        (if (intent != null) Robolectric.buildActivity(first, intent) else Robolectric.buildActivity(first)).setup().get()
    waitUntil(ms) {
        shadowOf(activity).nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<out Activity>, next).setup().get()
        }
        until(activity)
    }
    return activity
}

/** The fragment of type [T] shown in the activity (at any depth), or null. */
inline fun <reified T : Fragment> Activity.shown(): T? = shown(this, T::class.java)

fun <T : Fragment> shown(activity: Activity, type: Class<T>): T? {
    fun find(fm: FragmentManager): T? = fm.fragments.firstNotNullOfOrNull {
        (if (type.isInstance(it) && it.isVisible) type.cast(it) else null) ?: find(it.childFragmentManager)
    }
    return find((activity as FragmentActivity).supportFragmentManager)
}

/** A new user's way from the launcher to the join-or-login screen: splash, welcome, and the tour when it shows. */
fun toJoinAndLogin(): Activity {
    val login = launch(SplashScreenActivity::class.java) { it.shown<WelcomeFragment>() != null }
    tapText(login.getString(R.string.oobe_start))
    waitUntil { login.shown<CarouselFragment>() != null || login.shown<JoinAndLoginFragment>() != null }
    if (login.shown<CarouselFragment>() != null) tapText(login.getString(R.string.get_started_textbutton))
    waitUntil { login.shown<JoinAndLoginFragment>() != null }
    return login
}

/** The message of the dialog of type [T] shown in the activity, or null. */
inline fun <reified T : DialogFragment> Activity.dialogMessage(): String? =
    shown<T>()?.view?.findViewById<TextView>(R.id.message)?.text?.toString()

/** The app's preferences, as its screens reach them. */
fun preferences(): PreferencesDataSource = EntryPointAccessors
    .fromApplication(ApplicationProvider.getApplicationContext(), BaseFragment.BaseFragmentEntryPoint::class.java)
    .preferencesDataSource()

/** The sign-in screen, reached as a new user reaches it from the launcher. */
fun toSignIn(): Pair<Activity, SignInFragment> {
    val login = toJoinAndLogin()
    tapText(login.getString(R.string.join_and_login_log_in_to_dorvonix))
    waitUntil { login.shown<SignInFragment>() != null }
    return login to login.shown<SignInFragment>()!!
}

/** Logs in on the sign-in screen as the user does; the login activity. */
fun signIn(email: String, password: String): Activity {
    val (login, screen) = toSignIn()
    screen.binding.editEmail.setText(email)
    screen.binding.editPassword.setText(password)
    screen.binding.connect.performClick()
    return login
}

/**
 * Logs [email] in through the app's login use case and runs the app from its launcher, finding
 * [light] on the LAN, to the main screen (the user's installation holds the light).
 */
@OptIn(ExperimentalContracts::class)
fun CloudUserLoginUseCase.toMainScreen(email: String, password: String, light: LedDevice): MainMenuActivity {
    checkNotNull(logIn(email, password)) { "the login did not answer" }
    pointDiscoveryAt(listOf(light.address))
    return Screens("main").follow(SplashScreenActivity::class.java, quietMs = 10_000) as MainMenuActivity
}

/**
 * Runs [block] with the process's exit refused: the app starts again (restartApp) by starting the
 * splash and ending its process, which would end the tests. Whether the app asked to exit.
 */
@Suppress("DEPRECATION")
fun refusingExit(block: () -> Unit): Boolean {
    val asked = AtomicBoolean()
    val thread = Thread.currentThread()
    val handler = thread.uncaughtExceptionHandler
    val before = System.getSecurityManager()
    System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: Permission) {}

        override fun checkExit(status: Int) {
            asked.set(true)
            throw SecurityException("exit refused")
        }
    })
    // The refusal ends the coroutine that asked; it is not the test's failure.
    thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e -> if (e !is SecurityException) handler.uncaughtException(t, e) }
    try {
        block()
    } finally {
        System.setSecurityManager(before)
        thread.uncaughtExceptionHandler = null
    }
    return asked.get()
}

/**
 * Puts [light] in the user's installation in the cloud stand-in, as onboarding leaves it: an object
 * holding the device; with [local] the device's LAN address goes with it.
 */
fun CloudStandIn.addLight(userId: Int, light: LedDevice, local: Boolean): Int {
    val objectJson = JSONObject().put("name", light.deviceName()).put("ledCount", light.numberOfLeds)
        .put("ledProfile", light.ledProfile).put("uuid", UUID.randomUUID().toString())
    val deviceJson = JSONObject().put("mac", light.mac).put("name", light.deviceName())
        .put("family", if (light.music) 5 else 1).put("firmware", light.firmwareVersion())
        .put("productCode", if (light.music) "TWM01" else "TWS250STP").put("ledCount", light.numberOfLeds)
        .put("ledProfile", light.ledProfile).put("networkMode", 1)
    if (local) deviceJson.put("ip", light.address)
    return addObject(userId, objectJson.toString(), deviceJson.toString())
}

/** The application's process-long scope, which dropEarlierApplications ends. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ApplicationScopeEntryPoint {
    @ApplicationScope
    fun scope(): CoroutineScope
}

private val earlierScopes = mutableListOf<CoroutineScope>()

/**
 * Ends what earlier tests' applications left in this JVM, as a new process starts without it: their
 * log trees (which would send every line again) and the background thread that the app's internet
 * checks share (where their callbacks would queue before this application's). Compose's main-thread
 * dispatcher stays too: a run it had posted when an earlier test ended went with that test's main
 * looper queue, and it would wait for that run for ever; it is posted again. Their compositions are
 * ended, as their screens' ends would: an endless animation of a screen left open (a spinner) would
 * ask for frames for ever, and the looper would never idle. Their process-long work (the
 * application scope, where the ping round logs in to a light again) ends, as it would with their
 * process; this test application's scope is kept for the next call. Called in set-up.
 */
fun dropEarlierApplications() {
    earlierScopes.forEach(CoroutineScope::cancel)
    earlierScopes.clear()
    // A test application's graph is made at the test's inject and cleared when the test ends. (The
    // app's own application, which the start and login tests run, has a graph of the main code alone,
    // without this entry point; those tests hold no light.)
    val app = ApplicationProvider.getApplicationContext<Application>()
    if (app is HiltTestApplication) OnComponentReadyRunner.addListener(app, ApplicationScopeEntryPoint::class.java) { earlierScopes.add(it.scope()) }
    Recomposer.runningRecomposers.value.forEach { ReflectionHelpers.getField<Recomposer>(it, "this\$0").cancel() }
    Timber.forest().dropLast(1).forEach(Timber::uproot)
    ReflectionHelpers.getStaticField<Any?>(DorvonixApplication::class.java, "mDispatcher")?.let { (it as ExecutorCoroutineDispatcher).close() }
    ReflectionHelpers.setStaticField(DorvonixApplication::class.java, "mDispatcher", null)
    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val run = ReflectionHelpers.getField<Any>(ui, "dispatchCallback")
    ReflectionHelpers.getField<Handler>(ui, "handler").post(run as Runnable)
    ui.choreographer.postFrameCallback(run as Choreographer.FrameCallback)
}

/** A finger goes down at [x] and [y] (fractions of [view]'s width and height) and comes up there. */
fun tap(view: View, x: Float = 0.5f, y: Float = 0.5f) {
    val x = view.width * x
    val y = view.height * y
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}
