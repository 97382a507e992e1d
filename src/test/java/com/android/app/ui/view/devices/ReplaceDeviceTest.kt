package com.android.app.ui.view.devices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.InstallationRepository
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
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * J29 from the app's start: in a group of Plus lights, one light is replaced by a Plus light of the
 * installation; the new light takes the old one's place in the group (cloud and database) and its
 * group configuration.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReplaceDeviceTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Inject
    lateinit var installationRepository: InstallationRepository

    @Test
    fun aLightOfTheInstallationTakesTheOldOnesPlace() {
        CloudStandIn.start().use { cloud ->
            // three lights of the same kind: a replacement has the old light's LED count and profile
            val same = (2..4).map { host ->
                val mac = "02:54:57:00:01:%02x".format(host)
                LedDevice("${DeviceStandIn.NET}.$host", "Plus_$host", mac, false, "RGB", 100)
            }
            DeviceStandIn.start(*same.toTypedArray()).use { stand ->
                printUncaught()
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                val (old, other, new) = stand.devices()
                stand.devices().forEach { it.makePlus() }
                cloud.addPlusProduct()
                val main = login.openDevicesTab(cloud, stand.devices(), "replace") { user ->
                    cloud.addPlusGroup(user, "Tree", listOf(old, other))
                    cloud.addPlusLight(user, new)
                }
                val tab = main.screen() as DevicesInstallationFragment
                waitUntil(what = "the group's row") { tab.binding.devicesRecycler.rowSaying("Tree") != null }
                tab.binding.devicesRecycler.rowSaying("Tree")!!.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is ObjectDetailFragment }
                val detail = main.screen() as ObjectDetailFragment
                waitUntil(what = "the group's lights") { detail.binding.devicesList.rowSaying(old.deviceName()) != null }
                detail.binding.devicesList.rowSaying(old.deviceName())!!.findViewById<View>(R.id.cta_button).tap()
                waitUntil { main.screen() is DeviceInfoFragment }
                val info = main.screen() as DeviceInfoFragment
                waitUntil(what = "the replace row") { info.binding.textName.text.isNotEmpty() }
                androidx.lifecycle.ViewModelProvider(info)[com.android.app.ui.view.devices.info.DeviceInfoViewModel::class.java].deviceInfo.value?.let {
                    println("DEBUG info: group=${it.isGroup} replace=${it.canReplace} members=${it.device.macAddress}")
                }
                println("DEBUG group: " + kotlinx.coroutines.runBlocking { installationRepository.getInstallationObjectsByInstallationUuidNoDeleted(installationRepository.getInstallationsMinimal().first().uuid) }.joinToString { o -> "${o.name} ${o.devices?.map { d -> "${d.macAddress} group=${d.isGroup} members=${d.groupDevices.map { m -> m.macAddress + " plus=" + m.isPlus }} allPlus=${d.isAllPlus()}" }}" })
                assertEquals(View.VISIBLE, info.binding.replaceLayout.visibility)
                info.binding.replaceLayout.tap()
                waitUntil { main.screen() is ReplaceDeviceFragment }
                val screen = main.screen()!!.requireView()
                waitUntil(what = "the lights that can take its place") { screen.composeNode(new.deviceName()) != null }
                screen.tapText(new.deviceName())
                screen.tapText("OK")
                waitUntil(ms = 60_000, what = "the replacement") { screen.composeNode(main.getString(R.string.replace_device_completed_title)) != null }
                screen.tapText("OK")
                waitUntil(what = "back on the devices") { main.screen() is DevicesInstallationFragment }

                // the group holds the new light in the old one's place, in the cloud and in the app
                val objects = JSONArray(cloud.installationsOf(adaId)).getJSONObject(0).getJSONArray("objects")
                val tree = (0 until objects.length()).map { objects.getJSONObject(it) }.first { it.getString("name") == "Tree" }
                val macs = tree.getJSONArray("devices").let { d -> (0 until d.length()).map { d.getJSONObject(it).getJSONObject("device").getString("mac").lowercase() } }
                assertEquals(setOf(new.mac.lowercase(), other.mac.lowercase()), macs.toSet())
                val group = runBlocking {
                    installationRepository.getInstallationObjectsByInstallationUuidNoDeleted(installationRepository.getInstallationsMinimal().first().uuid)
                }.first { it.name == "Tree" }
                assertEquals(setOf(new.mac.lowercase(), other.mac.lowercase()), group.devices.orEmpty().map { it.macAddress.lowercase() }.toSet())
                // the new light has the old one's group mode
                assertTrue(new.get("application/group").toString().contains(tree.getString("uuid")))
            }
        }
    }

    private fun RecyclerView.rowSaying(text: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { row ->
        row.findViewById<TextView>(R.id.device_title_txt)?.text?.toString() == text
    }
}
