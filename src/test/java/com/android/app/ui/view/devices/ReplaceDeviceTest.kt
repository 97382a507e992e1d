/*
 * Replaces the first light of a Plus group with another light from the replace screen, and checks
 * the result in the cloud and on the lights. Three lights are made Plus and started. The cloud
 * gets a Plus product, a group "Porch" of A and the other light, and B as a single Plus light; it
 * gets these from the callback passed to openDevicesTab. The test then walks from the tab to the
 * group, on to A's info screen, and then to the replace flow. The final checks read the cloud's
 * objects and B's application/group state.
 */
package com.android.app.ui.view.devices

import com.dorvonix.start.dropEarlierApplications
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.info.DeviceInfoFragment
import com.android.app.ui.view.devices.info.ObjectDetailFragment
import com.android.app.ui.view.devices.replace.ReplaceDeviceFragment
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * From the app's start: light A, the first of a Plus group, is replaced from its info screen by
 * light B, a light of the same kind (LED count and profile) in the installation and on the LAN. B
 * takes A's part in the group (in the cloud) and A's group role (on the light).
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReplaceDeviceTest {

    /**
     * Hilt builds the test component through this rule; setUp calls hilt.inject() to fill the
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
     * Only handed to NetworkContainer.initHttpClient, after injection has filled it.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Before
    fun setUp() {
        dropEarlierApplications()
        printUncaught()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // Must come before the next line, which reads the lateinit persistenceRepository.
        hilt.inject()
        NetworkContainer.initHttpClient(persistenceRepository)
    }

    @Test
    fun aGroupsLightReplacedByAnotherOfTheSameKind() {
        // one light per call: each is then the same kind (RGB, 100 LEDs)
        val (a, other, b) = listOf(50, 52, 51).map { DeviceStandIn.devices(it, 1, 0)[0].apply { makePlus() } }
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(a, other, b).use {
                // The Plus product is added before sign-in, ahead of the group and the light made
                // in the callback.
                cloud.addPlusProduct()
                // The callback receives the signed-in user and builds the cloud's objects for it:
                // a group of a and other named "Porch", and b as a separate Plus light.
                val main = login.openDevicesTab(cloud, listOf(a, other, b), "replace") { user ->
                    cloud.addPlusGroup(user, "Porch", listOf(a, other))
                    cloud.addPlusLight(user, b)
                }
                val tab = main.screen() as DevicesInstallationFragment
                waitUntil(what = "the group's row") { tab.binding.devicesRecycler.row("Porch") != null }
                tab.binding.devicesRecycler.row("Porch")!!.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is ObjectDetailFragment }
                val detail = main.screen() as ObjectDetailFragment
                // Exactly two rows means both of the group's lights are listed; child 0 is taken
                // to be A, and the name check below confirms it.
                waitUntil(what = "the group's lights") { detail.binding.devicesList.childCount == 2 }
                detail.binding.devicesList.getChildAt(0).findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is DeviceInfoFragment }
                val info = main.screen() as DeviceInfoFragment
                waitUntil(what = "the replace row") {
                    // The replace row is tapped only once it is visible on A's own info screen.
                    info.binding.textName.text.toString() == a.deviceName() && info.binding.replaceLayout.visibility == View.VISIBLE
                }
                info.binding.replaceLayout.tap()
                waitUntil { main.screen() is ReplaceDeviceFragment }
                val screen = main.screen()!!.requireView()
                waitUntil(what = "the candidate") { screen.composeNode(b.deviceName()) != null }
                screen.tapText(b.deviceName())
                waitUntil(what = "the confirmation") { screen.composeNode("OK") != null }
                // The first OK confirms the choice of B; the second, after completion, dismisses
                // the result.
                screen.holdText("OK", ms = 100)
                // The replacement is given 60 seconds, far longer than the other waits.
                waitUntil(ms = 60_000, what = "the replacement") { screen.composeNode(main.getString(R.string.replace_device_completed_title)) != null }
                screen.holdText("OK", ms = 100)
                waitUntil(what = "the devices tab") { main.screen() is DevicesInstallationFragment }

                // The macs are sorted by part, so [b, other] means B now holds the part A had.
                waitUntil(what = "the cloud's group") { macsOf(objectOf(cloud, "Porch")) == listOf(b.mac, other.mac) }
                // A must stay in the cloud as an object holding only its own mac, not disappear.
                waitUntil(what = "A on its own") { objects(cloud).any { macsOf(it) == listOf(a.mac) } }
                // The group role is read from B's own application/group state, not from the cloud.
                val group = b.get("application/group")!!.getAsJsonObject("group")
                assertEquals("master", group.get("mode").asString)
                // B's uid must equal the uuid of the cloud's "Porch" object.
                assertEquals(objectOf(cloud, "Porch").getString("uuid"), group.get("uid").asString)
                // B takes A's place in the group, so it gets A's offset: 0, as A was its first light
                assertEquals(0, group.get("offset").asInt)
            }
        }
    }

    /**
     * Reads only the first installation of adaId's installations, and parses fresh JSON on each
     * call.
     */
    private fun objects(cloud: CloudStandIn): List<JSONObject> =
        JSONArray(cloud.installationsOf(adaId)).getJSONObject(0).getJSONArray("objects").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /**
     * first throws NoSuchElementException when no object has that name.
     */
    private fun objectOf(cloud: CloudStandIn, name: String): JSONObject = objects(cloud).first { it.getString("name") == name }

    /** The macs of the object's devices, by part. */
    private fun macsOf(o: JSONObject): List<String> = o.getJSONArray("devices").let { d ->
        (0 until d.length()).map { d.getJSONObject(it) }.sortedBy { it.getInt("part") }.map { it.getJSONObject("device").getString("mac").lowercase() }
    }

    /**
     * Matches the device_title_txt of laid-out rows only, and needs an exact match of the text.
     */
    private fun androidx.recyclerview.widget.RecyclerView.row(name: String): View? =
        (0 until childCount).map { getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.device_title_txt)?.text?.toString() == name }
}
