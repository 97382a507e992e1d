package com.dorvonix.usecase.groups

import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DeviceFamilyEntity
import com.android.app.repository.DeviceRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.manager.deviceScanner.DeviceScannerManager
import com.dorvonix.models.groups.DeviceWithLayoutProps
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.logIn
import com.dorvonix.start.pointDiscoveryAt
import com.dorvonix.start.scanFor
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlin.contracts.ExperimentalContracts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * The grouping rules decide from what the app knows of the lights which ones may join the lights
 * already chosen, before any group call goes to a light.
 */
@OptIn(ExperimentalContracts::class)
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
class GroupingRulesTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * The use case under test; the other injected fields only prepare the lights it judges.
     */
    @Inject
    lateinit var rules: GroupingRulesUseCase

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var scanner: DeviceScannerManager

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun lightsOfAnotherProfileOrGenerationCantJoinTheChosenOnes() {
        val net = DeviceStandIn.NET
        val rgb = LedDevice("$net.60", "Dorvonix_A", "02:54:57:00:00:3c", false, "RGB", 100)
        val rgbw = LedDevice("$net.61", "Dorvonix_B", "02:54:57:00:00:3d", false, "RGBW", 100)
        val aww = LedDevice("$net.62", "Dorvonix_C", "02:54:57:00:00:3e", false, "AWW", 100)
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(rgb, rgbw, aww).use {
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                // Fills the lateinit fields; none of them is used before this call.
                hilt.inject()
                // The test application does not run the app's own start-up, so the HTTP client is
                // made here from the injected repository.
                NetworkContainer.initHttpClient(persistenceRepository)
                cloud.addUser("ada@example.com", "secret-pass", "Ada", "Lovelace")
                login.logIn("ada@example.com", "secret-pass")
                pointDiscoveryAt(listOf(rgb.address, rgbw.address, aww.address))
                // Sorting by address makes found[0], [1] and [2] the RGB (.60), RGBW (.61) and AWW
                // (.62) lights, which the indexed changes below rely on.
                val found = scanner.scanFor(3).sortedBy { it.hostAddress }
                scanner.stop()
                // scanFor returns whatever it has after 15 s, so a short scan fails here instead
                // of at an index below.
                assertEquals(3, found.size)
                runBlocking { found.forEach { deviceRepository.forceUpdateSummaryByDevice(it) } }
                // Taken after the repository updates, so only requests made while the rules decide
                // could change these counts.
                val requestsBefore = listOf(rgb, rgbw, aww).map { it.requests().size }

                val lights = found.map { DeviceWithLayoutProps(it, mapped = true, linear = false) }
                // One isGroupable flag per item the rules return, with [selected] as the lights
                // already chosen.
                fun groupable(selected: List<DeviceWithLayoutProps>) = runBlocking {
                    rules.execute("join", lights, selected).map { it.isGroupable }
                }

                // RGB and RGBW lights go together; an AWW light doesn't join them.
                assertEquals(listOf(true, true, false), groupable(lights.take(1)))
                // A light of the first generation doesn't join a Plus light.
                found[0].deviceFamily = DeviceFamilyEntity.DORVONIX_PLUS
                found[0].firmwareVersion = "3.2.0"
                found[1].firmwareFamily = "D"
                // The first light is now a Plus light on firmware 3.2.0 and the second has
                // firmware family D, so the second may no longer join it.
                assertEquals(false, groupable(lights.take(1))[1])
                // Deciding asked the lights nothing.
                assertEquals(requestsBefore, listOf(rgb, rgbw, aww).map { it.requests().size })
                // Besides the equal counts, no logged request may contain a group or movie/config
                // path.
                assertTrue(listOf(rgb, rgbw, aww).none { l -> l.requests().any { "group" in it || "movie/config" in it } })
            }
        }
    }
}
