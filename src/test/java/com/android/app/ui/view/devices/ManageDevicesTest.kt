/*
 * Checks a single light's life in the devices tab. It switches the light off from its row, renames
 * its object in the detail, opens its info screen and the Wi-Fi setup it launches, and then
 * deletes the object. Injection, Firebase and the HTTP client are set up inside the test, after
 * the cloud and both lights start. Each step waits on a condition read from the list row, the
 * light's own state, the cloud's installation JSON or InstallationRepository. The final asserts
 * prove that the delete removed only the first light, both from the object list and from the
 * device table.
 */
package com.android.app.ui.view.devices

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.app.entity.DorvonixDeviceEntity
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.component.selectors.DorvonixSwitch
import com.android.app.ui.view.devices.info.DeviceInfoFragment
import com.android.app.ui.view.devices.info.ObjectDetailFragment
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.onboarding.ConfigureActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * From the app's start: the devices tab lists the user's lights and switches one off; its detail
 * renames it (on the light, in the cloud), its info screen leads to the Wi-Fi setup again; deleting
 * it takes it out of the installation and the database.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageDevicesTest {

    /**
     * Hilt builds the test component through this rule; hilt.inject() inside the test fills the
     * fields below.
     */
    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * Used as the receiver of openDevicesTab, which signs in and returns the activity the test
     * drives.
     */
    @Inject
    lateinit var login: CloudUserLoginUseCase

    /**
     * Passed to NetworkContainer.initHttpClient right after injection; reading it before
     * hilt.inject() would throw, because it is lateinit.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    /**
     * Queried at the end to prove that the delete reached the app's database as well as the cloud.
     */
    @Inject
    lateinit var installationRepository: InstallationRepository

    @Test
    fun listPowerRenameInfoWifiAndDelete() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 2, 0)).use { stand ->
                printUncaught()
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                // Must come before the next line, which reads the lateinit persistenceRepository.
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                val lights = stand.devices()
                val main = login.openDevicesTab(cloud, lights, "devices")
                val tab = main.screen() as DevicesInstallationFragment
                val list = tab.binding.devicesRecycler
                // A row's switch being enabled is taken as its light being connected; every light
                // must reach that state before the switch is tapped.
                waitUntil(what = "both lights connected") {
                    lights.all { light -> list.row(light.deviceName())?.findViewById<View>(R.id.device_status_switch)?.isEnabled == true }
                }

                // power: the light goes off
                list.row(lights[0].deviceName())!!.findViewById<DorvonixSwitch>(R.id.device_status_switch).tap()
                // The tap is checked on the light's own led/mode, not on the switch's look.
                waitUntil(what = "the light off") { lights[0].get("led/mode")?.get("mode")?.asString == "off" }

                // rename in the object's detail
                list.row(lights[0].deviceName())!!.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is ObjectDetailFragment }
                val detail = main.screen() as ObjectDetailFragment
                // Waiting for the loaded name stops the edit from being overwritten by the
                // detail's own load.
                waitUntil(what = "the name field") { detail.binding.etObjectName.text.toString() == lights[0].deviceName() }
                detail.binding.etObjectName.setText("Porch")
                // The focus listener is called with false, as if the user had left the field; the
                // test then waits for the new name on the light and in the cloud.
                detail.binding.etObjectName.onFocusChangeListener.onFocusChange(detail.binding.etObjectName, false)
                // The quotes make the match a whole JSON string value, so a name that only
                // contains Porch would not count.
                waitUntil(what = "the rename") { lights[0].deviceName() == "Porch" && cloud.installationsOf(adaId).contains("\"Porch\"") }

                // the device's info, and the Wi-Fi setup again from its network row
                waitUntil(what = "the device row") { detail.binding.devicesList.childCount > 0 }
                // Child 0 is the first device of the renamed object.
                detail.binding.devicesList.getChildAt(0).findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is DeviceInfoFragment }
                val info = main.screen() as DeviceInfoFragment
                // Matching the light's own address proves that the info screen shows this light
                // and not the other one.
                waitUntil(what = "the device info") { info.binding.textIPAddress.text.toString() == lights[0].address }
                assertEquals("Porch", info.binding.textName.text.toString())
                info.binding.textNetwork.tap()
                var wifi: Intent? = null
                // nextStarted is polled until it yields an intent, and also keeps that intent in
                // wifi for the checks below.
                waitUntil(what = "the Wi-Fi setup") { nextStarted(main)?.also { wifi = it } != null }
                assertEquals(ConfigureActivity::class.java.name, wifi?.component?.className)
                // The extra is cast to DorvonixDeviceEntity; a missing or differently typed extra
                // fails here with a cast error.
                assertEquals(lights[0].mac, (wifi?.getSerializableExtra(ConfigureActivity.WIFI_DEVICE_EXTRA) as DorvonixDeviceEntity).macAddress)

                // delete from the object's detail
                main.onBackPressedDispatcher.onBackPressed()
                waitUntil { main.screen() is ObjectDetailFragment }
                val again = main.screen() as ObjectDetailFragment
                waitUntil(what = "the menu") { again.binding.toolbarView.toolbarWidget.menu.size() > 0 }
                // The confirmation is opened through the view model instead of a menu tap, once
                // the menu shows that the screen is ready.
                again.viewModel.showDeleteConfirmDialog()
                waitUntil(what = "the confirmation") { again.dialog<WarningActionDialogFragment>() != null }
                again.dialog<WarningActionDialogFragment>()!!.requireView().findViewById<View>(R.id.positiveButton).tap()
                // Passes only when the app is back on the tab and the cloud no longer lists the
                // quoted name.
                waitUntil(what = "the delete") { main.screen() is DevicesInstallationFragment && !cloud.installationsOf(adaId).contains("\"Porch\"") }
                // first() throws if the database holds no installation at all.
                val installation = runBlocking { installationRepository.getInstallationsMinimal() }.first()
                val left = runBlocking { installationRepository.getInstallationObjectsByInstallationUuidNoDeleted(installation.uuid) }
                // The first light must be gone from every remaining object while the second stays,
                // so the delete removed no more than one light.
                assertFalse(left.any { o -> o.devices.orEmpty().any { it.macAddress == lights[0].mac } })
                assertTrue(left.any { o -> o.devices.orEmpty().any { it.macAddress == lights[1].mac } })
                assertNull(runBlocking { installationRepository.getDeviceByMac(lights[0].mac) })
            }
        }
    }

    /** The row of the object named [name], if the list shows it. */
    private fun androidx.recyclerview.widget.RecyclerView.row(name: String): View? =
        (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.device_title_txt)?.text?.toString() == name }
}
