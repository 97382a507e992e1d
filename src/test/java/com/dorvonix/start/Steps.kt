package com.dorvonix.start

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.entity.user.AuthResponse
import com.android.app.manager.network.UDPManager
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import java.time.Duration
import java.util.UUID
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudStandIn
import standin.device.LedDevice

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

/** A finger goes down at [x] and [y] (fractions of [view]'s width and height) and comes up there. */
fun tap(view: View, x: Float = 0.5f, y: Float = 0.5f) {
    val x = view.width * x
    val y = view.height * y
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}
