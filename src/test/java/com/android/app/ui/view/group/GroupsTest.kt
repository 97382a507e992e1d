/*
 * Drives group creation end to end under Robolectric with two lights and a cloud. onGroupScreens
 * prepares the app, reaches the group screens through the devices tab's create-group item and
 * builds GroupsActivity from the intent that tap started; each test then steps through it inside
 * that block. Both tests pick the lights with pickBothLights, which finds the shown step through
 * current(); the join test names the group with nameTheGroup, while the scene test builds the
 * started SceneActivity, moves a light with drag and hands the editor's result back. Each test
 * passes only once GroupsActivity finishes with RESULT_OK and the lights hold an application/group
 * entry.
 */
package com.android.app.ui.view.group

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.DevicesInstallationFragment
import com.android.app.ui.view.devices.idle
import com.android.app.ui.view.devices.nextStarted
import com.android.app.ui.view.devices.openDevicesTab
import com.android.app.ui.view.devices.printUncaught
import com.android.app.ui.view.devices.screen
import com.android.app.ui.view.devices.tap
import com.android.app.ui.view.devices.waitUntil
import com.android.app.ui.view.dialog.InputDialogFragment
import com.android.app.ui.view.group.create.CreateGroupDevicesFragment
import com.android.app.ui.view.scene.SceneActivity
import com.android.app.usecase.userauth.CloudUserLoginUseCase
import com.dorvonix.R
import com.dorvonix.network.device.NetworkContainer
import com.dorvonix.start.windowRoots
import com.dorvonix.start.allViews
import com.google.firebase.FirebaseApp
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn
import standin.device.LedDevice

/**
 * From the app's start: the devices tab's "create group" joins two lights (each light
 * then holds the group, the first as its master); a scene group goes through the scene editor,
 * where a light is moved before the scene is saved.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject
    lateinit var login: CloudUserLoginUseCase

    /**
     * Handed to NetworkContainer.initHttpClient, so hilt.inject() must run before that call or
     * reading this lateinit throws.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    @Test
    fun joiningTwoLightsPutsTheGroupOnBoth() = onGroupScreens("join") { groups, lights ->
        // 2.10.0 is later than 2.5.0, so the lights take the group setting, not the older movie sync
        lights.forEach { it.setFirmwareVersion("2.10.0") }
        groups.findViewById<View>(R.id.textJoin).tap()
        groups.findViewById<View>(R.id.buttonNext).tap()
        val devices = pickBothLights(groups)
        devices.requireView().findViewById<View>(R.id.buttonNext).tap()
        nameTheGroup(devices, "Desk")
        // GroupsActivity finishing is taken as the sign that the group was saved; the wait allows
        // up to 60 seconds.
        waitUntil(60_000, "the group saved") { groups.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(groups).resultCode)
        // checkNotNull fails naming the light that holds nothing under application/group; the next
        // line then asks that both entries carry the same uid, so both lights hold one group.
        val group = lights.map { checkNotNull(it.get("application/group")) { "${it.deviceName()} holds no group" } }
        assertEquals(group[0]["uid"], group[1]["uid"])
    }

    @Test
    fun aSceneGroupIsArrangedInTheSceneEditor() = onGroupScreens("scene") { groups, lights ->
        groups.findViewById<View>(R.id.textScene).tap()
        groups.findViewById<View>(R.id.buttonNext).tap()
        groups.findViewById<View>(R.id.area_editor_button).performClick()
        groups.findViewById<View>(R.id.go_next).tap()
        pickBothLights(groups).requireView().findViewById<View>(R.id.buttonNext).tap()

        // The peek leaves the started request in place; the next line takes it off the queue for
        // its intent.
        waitUntil(what = "the scene editor") {
            shadowOf(groups).peekNextStartedActivityForResult()?.intent?.component?.className == SceneActivity::class.java.name
        }
        val started = shadowOf(groups).nextStartedActivityForResult.intent
        // Robolectric does not launch a started activity by itself, so the editor is built from
        // that intent and taken through setup.
        val editor = Robolectric.buildActivity(SceneActivity::class.java, started).setup().get()
        // The editor places both lights; one is dragged, then the scene is saved under a name.
        waitUntil(what = "both lights placed") { editor.binding.sceneEditor.binding.layoutsContainer.childCount >= 2 }
        // The second light's placed view, found by its MAC; the non-null assertion fails if the
        // editor never placed it.
        val light = editor.binding.sceneEditor.getItem(lights[1].mac)!!
        val before = light.x
        // Starts at the view's centre and drags 80 right and 40 down; light.x changing afterwards
        // shows the editor moved it.
        drag(editor.binding.sceneEditor, light.x + light.width / 2f, light.y + light.height / 2f, 80f, 40f)
        waitUntil(what = "the light moved") { light.x != before }
        editor.findViewById<View>(R.id.saveLabel).tap()
        // The name dialog lives in the editor's own fragment manager here, not in a child manager
        // as in nameTheGroup; single() fails on none or several.
        val name = editor.supportFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        name.requireView().findViewById<EditText>(R.id.inputText).setText("Room")
        name.requireView().findViewById<View>(R.id.positiveButton).tap()
        waitUntil(what = "the editor closed") { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // The editor's result goes back to the group screen, which saves the scene group.
        shadowOf(groups).receiveResult(started, Activity.RESULT_OK, null)
        waitUntil(60_000, "the group saved") { groups.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(groups).resultCode)
        // Unlike the join test, the group's uid is not compared here, only its presence on each
        // light.
        lights.forEach { assertTrue("${it.deviceName()} holds no group", it.get("application/group") != null) }
    }

    /** Two lights in the user's installation; the devices tab's "create group" opens the group screens. */
    private fun onGroupScreens(prefix: String, block: (FragmentActivity, List<LedDevice>) -> Unit) {
        // use closes the lights, then the cloud, when the block ends, also when an assertion
        // throws.
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 2, 0)).use { stand ->
                printUncaught()
                FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
                hilt.inject()
                NetworkContainer.initHttpClient(persistenceRepository)
                val lights = stand.devices()
                val main = login.openDevicesTab(cloud, lights, prefix)
                val tab = main.screen() as DevicesInstallationFragment
                // The tap waits for the toolbar's menu item, since it may not be there yet when
                // the tab first shows.
                waitUntil(what = "the group menu") {
                    tab.binding.toolbar.toolbarWidget.menu.findItem(R.id.menu_create_group_or_add_installation) != null
                }
                tab.binding.toolbar.toolbarWidget.menu.findItem(R.id.menu_create_group_or_add_installation).actionView!!.tap()
                // The create-group item is searched across every window's views rather than only
                // main's, and first() throws if none has that id.
                windowRoots().flatMap { it.allViews() }.first { it.id == R.id.item_create_group }.tap()
                // checkNotNull turns a missing started intent into a clear failure.
                val intent = checkNotNull(nextStarted(main)) { "no group screen started" }
                // The group screens are built from that intent, since Robolectric starts no
                // activity by itself; the block receives them with the two lights.
                block(Robolectric.buildActivity(GroupsActivity::class.java, intent).setup().get(), lights)
            }
        }
    }

    /** The group devices screen once it lists both lights, with both picked. */
    private fun pickBothLights(groups: FragmentActivity): Fragment {
        // current() is the primary fragment of the navigation host, so this waits for the group
        // devices step to be the one shown.
        waitUntil(what = "the group devices screen") { groups.current() is CreateGroupDevicesFragment }
        val screen = groups.current()!!
        val list = screen.requireView().findViewById<RecyclerView>(R.id.recyclerDevices)
        // childCount counts the rows laid out, so both lights have views before their holders are
        // looked up and tapped.
        waitUntil(what = "both lights listed") { list.childCount >= 2 }
        idle(500)
        (0 until 2).forEach { list.findViewHolderForAdapterPosition(it)!!.itemView.tap() }
        return screen
    }

    private fun nameTheGroup(screen: Fragment, name: String) {
        waitUntil(what = "the name dialog") { screen.childFragmentManager.fragments.any { it is InputDialogFragment } }
        val dialog = screen.childFragmentManager.fragments.filterIsInstance<InputDialogFragment>().single()
        dialog.requireView().findViewById<EditText>(R.id.inputText).setText(name)
        dialog.requireView().findViewById<View>(R.id.positiveButton).tap()
    }

    /** A finger goes down on [view] at [x], [y], moves by [dx], [dy] in steps and comes up. */
    private fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // All events share one down time t; the moves fall at t+20 to t+80 ms, each a quarter
        // further, so with dx 80 x steps by 20 up to x+80.
        val t = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        (1..4).forEach { view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * it, MotionEvent.ACTION_MOVE, x + dx * it / 4, y + dy * it / 4, 0)) }
        // The finger comes up at the full offset (x+dx, y+dy), 100 ms after it went down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle(300)
    }

    /**
     * Null when the navigation host fragment is not found; otherwise the host's primary navigation
     * fragment, the step on screen.
     */
    private fun FragmentActivity.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.navigationFragmentGroups)?.childFragmentManager?.primaryNavigationFragment
}
