package com.dorvonix.manager.deviceScanner

import com.android.app.datasource.DeviceAuthDataSourceImpl
import com.android.app.manager.network.UDPManager
import com.dorvonix.device.network.api.LocalDeviceApi
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.scanFor
import com.slack.eithernet.ApiResult
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.device.DeviceStandIn

/**
 * The program's discovery finds the stand-in's devices on this machine and its device client
 * logs in to them (gestalt, challenge, verify, token), all joined by the program's Hilt graph.
 */
@HiltAndroidTest
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApplication::class)
class DeviceDiscoveryLoginTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * All three fields are filled by hilt.inject(), which setUp runs before anything else.
     */
    @Inject
    lateinit var deviceScannerManager: DeviceScannerManager

    @Inject
    lateinit var localDeviceApi: LocalDeviceApi

    @Inject
    lateinit var deviceAuthDataSource: DeviceAuthDataSourceImpl

    private lateinit var standIn: DeviceStandIn

    @Before
    fun setUp() {
        hilt.inject()
        // two LED devices at .41 and .42
        standIn = DeviceStandIn.start(*DeviceStandIn.devices(41, 2, 0))
        // .43 has no device behind it, so a scan reporting it would fail the set comparison in
        // devicesAreFoundAndLoggedIn.
        pointDiscoveryAt(listOf(41, 42, 43).map { "${DeviceStandIn.NET}.$it" })
    }

    @After
    fun tearDown() {
        // Stopped before the devices close, so the scanner does not keep probing closed addresses.
        deviceScannerManager.stop()
        // Clears UDPManager.DISCOVERY_HOSTS so no host list carries into the next test.
        System.clearProperty(UDPManager.DISCOVERY_HOSTS)
        standIn.close()
    }

    @Test
    fun devicesAreFoundAndLoggedIn() {
        val found = deviceScannerManager.scanFor(2)
        // Compared as sets, because the scan's order is not fixed.
        assertEquals(standIn.devices().map { it.address }.toSet(), found.map { it.hostAddress }.toSet())

        // the first call carries no token: the client logs in and the call goes through
        for (device in found) {
            val host = device.hostAddress!!
            // The empty token forces the client to log in before the call.
            val result = runBlocking { localDeviceApi.getLedMode(host, "xled", "") }
            assertTrue("$host: $result", result is ApiResult.Success)
            // A token held by the device shows the login reached it.
            assertNotNull(standIn.device(host).token())
        }
    }

    @Test
    fun wrongChallengeResponseIsRefused() {
        val device = standIn.devices()[0]
        // Makes the device answer the challenge wrongly, so the client must stop before verify.
        device.answerWrongChallenge(true)
        try {
            runBlocking { deviceAuthDataSource.login(device.address, "xled", device.mac) }
            // fail throws an AssertionError, which the catch below does not take, so an accepted
            // login fails the test.
            fail("a device that answers the challenge wrongly was accepted")
        } catch (e: IllegalStateException) {
            // refused before verify: the device never hands out a working token
        }
        // No token was issued, and a later call with an empty token must fail too.
        assertNull(device.token())
        val result = runBlocking { localDeviceApi.getLedMode(device.address, "xled", "") }
        assertTrue(result is ApiResult.Failure)
    }

    @Test
    fun expiredTokenLeadsToANewLogin() {
        val device = standIn.devices()[1]
        // The first call logs in and leaves a token on the device.
        runBlocking { localDeviceApi.getLedMode(device.address, "xled", "") }
        val first = device.token()!!
        device.expireToken()

        // The stale token is sent on purpose; the call must still succeed through a new login, and
        // the device then holds a different token.
        val result = runBlocking { localDeviceApi.getLedMode(device.address, "xled", first) }

        assertTrue("$result", result is ApiResult.Success)
        assertNotEquals(first, device.token())
    }
}
