/*
 * Drives the installation screens end to end under Robolectric with Hilt. Each test opens a cloud
 * and a set of lights in nested use blocks, so both are closed even when an assertion fails. It
 * signs in through openDevicesTab and then walks the fragments and dialogs that main.screen()
 * returns. Every step waits on a condition read from one of three places: the view bindings, the
 * JSON the cloud gives for adaId's installations, or InstallationRepository. That lets each test
 * compare what the screen did with both the cloud's state and the app's stored state. The private
 * helpers find rows by their visible text, read the cloud's JSON and locate the toolbar's
 * navigation button.
 */
package com.android.app.ui.view.devices

import com.dorvonix.start.dropEarlierApplications
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.app.repository.InstallationRepository
import com.android.app.repository.SecretPersistenceRepository
import com.android.app.ui.view.devices.installations.SelectInstallationBottomSheet
import com.android.app.ui.view.installations.create.CreateInstallationFragment
import com.android.app.ui.view.installations.details.InstallationDetailFragment
import com.android.app.ui.view.installations.shareinstallation.ShareInstallationFragment
import com.android.app.ui.view.installations.changeroles.SelectRolesBottomSheet
import com.android.app.ui.view.dialog.WarningActionDialogFragment
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.entity.installation.UserStatusEntity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.cloud.CloudStandIn
import standin.device.DeviceStandIn

/**
 * From the app's start, on the devices tab: an installation is created, chosen, renamed and
 * deleted. The cloud and the app's database keep the same installations. Members are invited, given
 * a role, removed, and the ownership goes to a member who accepted.
 */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InstallationsTest {

    @get:Rule
    val hilt = HiltAndroidRule(this)

    /**
     * Used as the receiver of openDevicesTab, which hands back the MainMenuActivity that both
     * tests drive.
     */
    @Inject
    lateinit var login: CloudUserLoginUseCase

    /**
     * Only handed to NetworkContainer.initHttpClient, so it must already be injected when setUp
     * reaches that call.
     */
    @Inject
    lateinit var persistenceRepository: SecretPersistenceRepository

    /**
     * Read inside runBlocking to check that the app's own database agrees with the cloud after a
     * delete or a refresh.
     */
    @Inject
    lateinit var installationRepository: InstallationRepository

    @Before
    fun setUp() {
        // Runs before the Firebase and Hilt steps, so that it also comes first in every test of
        // this class.
        dropEarlierApplications()
        printUncaught()
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext())
        // Must come before the next line, because persistenceRepository is lateinit and reading it
        // earlier throws UninitializedPropertyAccessException.
        hilt.inject()
        NetworkContainer.initHttpClient(persistenceRepository)
    }

    @Test
    fun createSwitchRenameAndDelete() {
        // Closing happens from the inside out: the lights close first, then the cloud.
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(2, 1, 0)).use { stand ->
                val main = login.openDevicesTab(cloud, stand.devices(), "installations")
                // This cast throws ClassCastException if sign-in lands on any screen other than
                // the devices tab.
                val tab = main.screen() as DevicesInstallationFragment

                // create, from the tab's menu
                waitUntil(what = "the menu") { tab.binding.toolbar.toolbarWidget.menu.findItem(R.id.menu_create_group_or_add_installation) != null }
                // The item's actionView is tapped rather than the menu item itself; the !! fails
                // loudly if the item has no action view.
                tab.binding.toolbar.toolbarWidget.menu.findItem(R.id.menu_create_group_or_add_installation).actionView!!.tap()
                // The popup window lives outside the activity's view tree, so it is reached
                // through Robolectric's shadow of the application and its latestPopupWindow.
                shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.item_create_installation).tap()
                waitUntil { main.screen() is CreateInstallationFragment }
                val create = main.screen() as CreateInstallationFragment
                create.binding.installationNameInput.setText("Studio")
                waitUntil(what = "OK enabled") { create.binding.buttonOK.isEnabled }
                create.binding.buttonOK.tap()
                // Both conditions are needed: the form must be closed, and the cloud must list the
                // new name.
                waitUntil(what = "the new installation") { main.screen() is DevicesInstallationFragment && installationNames(cloud).contains("Studio") }

                // switch to it
                val devices = main.screen() as DevicesInstallationFragment
                // Tapping the toolbar's selection opens SelectInstallationBottomSheet, which is
                // then found through dialog().
                devices.binding.toolbar.selection.tap()
                waitUntil(what = "the installations") { devices.dialog<SelectInstallationBottomSheet>()?.view != null }
                devices.dialog<SelectInstallationBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.rvInstallations).rowSaying("Studio")!!.tap()
                // The switch counts as done only when the toolbar shows the chosen name, not
                // merely when the sheet closes.
                waitUntil(what = "the switch") { devices.binding.toolbar.installationName.text.toString() == "Studio" }

                // rename it in its detail
                devices.binding.toolbar.toolbarWidget.navigationView().tap()
                waitUntil { main.screen() is InstallationDetailFragment }
                val detail = main.screen() as InstallationDetailFragment
                // Waiting for the loaded name stops the edit below from being written into a field
                // that loading would still overwrite.
                waitUntil(what = "the name") { detail.binding.installationNameInput.text.toString() == "Studio" }
                detail.binding.installationNameInput.setText("Loft")
                // The focus listener is called directly with false, as if the user had left the
                // field; the test then waits for the cloud to show the new name.
                detail.binding.installationNameInput.onFocusChangeListener.onFocusChange(detail.binding.installationNameInput, false)
                waitUntil(what = "the rename") { installationNames(cloud).contains("Loft") }

                // delete it: the delete button is held down until its bar is full
                detail.binding.toolbarView.toolbarWidget.menu.findItem(R.id.menuDelete).let { detail.binding.toolbarView.toolbarWidget.menu.performIdentifierAction(it.itemId, 0) }
                // The text is read from resources, so the match follows whatever string the build
                // provides.
                val delete = main.getString(R.string.installation_delete_confirm_cta)
                // The delete popup is composed UI, so it is found by its text under the window's
                // decor view rather than by an id.
                waitUntil(what = "the delete popup") { main.window.decorView.composeNode(delete) != null }
                // The button is held for 6000 ms, long enough for its bar to fill.
                main.window.decorView.holdText(delete, ms = 6_000)
                waitUntil(what = "the delete") { !installationNames(cloud).contains("Loft") }
                // The cloud side can finish before the database does, so the app's copy gets a
                // wait of its own.
                waitUntil(what = "the app's copy") { runBlocking { installationRepository.getInstallationsMinimal() }.none { it.name == "Loft" } }
                // Exactly "Home" is left, so the cloud held only that installation before "Studio"
                // was added; any other leftover makes the list longer and fails.
                assertEquals(listOf("Home"), installationNames(cloud))
            }
        }
    }

    @Test
    fun membersRolesRemovalAndOwnership() {
        CloudStandIn.start().use { cloud ->
            DeviceStandIn.start(*DeviceStandIn.devices(44, 1, 0)).use { stand ->
                val bob = cloud.addUser("bob@example.com", "bob-pass", "Bob", "Builder")
                val cy = cloud.addUser("cy@example.com", "cy-pass", "Cy", "Young")
                val main = login.openDevicesTab(cloud, stand.devices(), "members")
                openDetail(main)
                invite(main, "bob@example.com")
                invite(main, "cy@example.com")
                // Ada's own entry is filtered out, so this checks that exactly two invitations
                // exist and that both are still pending.
                assertEquals(listOf("pending", "pending"), members(cloud).filter { it.getInt("id") != adaId }.map { it.getString("status") })

                // Bob becomes an installer; Cy is removed
                chooseForMember(main, "Bob Builder", main.getString(R.string.user_installation_role_installer))
                // The roles array is compared as a serialized string, so it must be exactly
                // ["installer"], in that form and with nothing else in it.
                waitUntil(what = "Bob's role") { member(cloud, bob).getJSONArray("roles").toString() == "[\"installer\"]" }
                chooseForMember(main, "Cy Young", main.getString(R.string.user_installation_role_delete))
                // The delete choice from the role sheet needs the warning dialog's positive button
                // before the cloud drops Cy.
                confirm(main)
                waitUntil(what = "Cy removed") { members(cloud).none { it.getInt("id") == cy } }

                // Bob accepts on his phone; Ada pulls the devices tab to refresh, reopens the detail and hands him the ownership
                cloud.acceptInvitations(bob)
                // Going back leaves the detail and returns to the devices tab, where the refresh
                // lives.
                main.onBackPressedDispatcher.onBackPressed()
                waitUntil { main.screen() is DevicesInstallationFragment }
                val tab = main.screen() as DevicesInstallationFragment
                // SwipeRefreshLayout offers no public way to fire its listener, so the private
                // mListener field is read by reflection and onRefresh is called on it, as a
                // pull-down gesture would.
                SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                    .let { (it.get(tab.binding.swipeToRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
                // Searches the users of every installation in the database, so the check holds
                // whichever installation Bob joined.
                waitUntil(what = "Bob active in the app") {
                    runBlocking { installationRepository.getInstallationsMinimal().flatMap { installationRepository.getInstallationUsersByInstallationUuid(it.uuid) } }
                        .any { it.id == bob && it.status == UserStatusEntity.ACTIVE }
                }
                openDetail(main)
                // The same role sheet serves roles, removal and the ownership transfer; only the
                // chosen row's text differs.
                chooseForMember(main, "Bob Builder", main.getString(R.string.user_installation_role_transfer_ownership))
                confirm(main)
                waitUntil(what = "the new owner") { member(cloud, bob).getJSONArray("roles").toString().contains("owner") }
                // The transfer must also take "owner" away from Ada, not only add it for Bob.
                assertFalse(member(cloud, adaId).getJSONArray("roles").toString().contains("owner"))
            }
        }
    }

    /**
     * Leaves the activity on InstallationDetailFragment; invite and chooseForMember both cast
     * main.screen() to that type and rely on this.
     */
    private fun openDetail(main: MainMenuActivity) {
        val devices = main.screen() as DevicesInstallationFragment
        // An empty toolbar name means no installation has loaded yet, so the navigation button
        // would not lead to its detail.
        waitUntil(what = "the installation") { devices.binding.toolbar.installationName.text.isNotEmpty() }
        devices.binding.toolbar.toolbarWidget.navigationView().tap()
        waitUntil { main.screen() is InstallationDetailFragment }
    }

    private fun invite(main: MainMenuActivity, email: String) {
        val detail = main.screen() as InstallationDetailFragment
        // clMember becomes visible before the invite button is tapped.
        waitUntil(what = "the invite button") { detail.binding.clMember.visibility == View.VISIBLE }
        detail.binding.btInviteMemeber.tap()
        waitUntil { main.screen() is ShareInstallationFragment }
        val share = main.screen() as ShareInstallationFragment
        waitUntil(what = "the roles") { share.binding.rvRoles.rowSaying(main.getString(R.string.user_installation_role_user)) != null }
        // The email goes into the share screen's installationNameInput, and the role is chosen
        // from rvRoles by its label.
        share.binding.installationNameInput.setText(email)
        share.binding.rvRoles.rowSaying(main.getString(R.string.user_installation_role_user))!!.tap()
        // The button is tapped only after it is enabled, once an email and the plain user role are
        // set.
        waitUntil(what = "the invite enabled") { share.binding.btInvite.isEnabled }
        share.binding.btInvite.tap()
        // Returns only after the detail is back, so the next invite or chooseForMember finds that
        // screen.
        waitUntil(what = "the invitation") { main.screen() is InstallationDetailFragment }
    }

    /**
     * Finds the member's row by the name it shows, taps that row's btRole and then taps the row
     * that reads choice in SelectRolesBottomSheet.
     */
    private fun chooseForMember(main: MainMenuActivity, name: String, choice: String) {
        val detail = main.screen() as InstallationDetailFragment
        waitUntil(what = "$name listed") { detail.binding.rvUsers.rowSaying(name) != null }
        detail.binding.rvUsers.rowSaying(name)!!.findViewById<View>(R.id.btRole).tap()
        // Waits for the choice's row itself and not just the sheet, because the role list fills
        // after the sheet opens.
        waitUntil(what = "the role sheet") { detail.dialog<SelectRolesBottomSheet>()?.view?.findViewById<RecyclerView>(R.id.rvRoles)?.rowSaying(choice) != null }
        detail.dialog<SelectRolesBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.rvRoles).rowSaying(choice)!!.tap()
    }

    /**
     * Taps the positive button of the WarningActionDialogFragment opened from the detail; the
     * dialog must be open or about to open.
     */
    private fun confirm(main: MainMenuActivity) {
        val detail = main.screen() as InstallationDetailFragment
        waitUntil(what = "the confirmation") { detail.dialog<WarningActionDialogFragment>()?.view != null }
        detail.dialog<WarningActionDialogFragment>()!!.requireView().findViewById<View>(R.id.positiveButton).tap()
    }

    /**
     * Reads only the first installation of adaId's installations, and parses fresh JSON on each
     * call, so each wait sees the cloud's current state.
     */
    private fun members(cloud: CloudStandIn): List<JSONObject> {
        val users = JSONArray(cloud.installationsOf(adaId)).getJSONObject(0).getJSONArray("users")
        return (0 until users.length()).map { users.getJSONObject(it) }
    }

    /**
     * first throws NoSuchElementException when no member has the id, for example once a user is
     * removed.
     */
    private fun member(cloud: CloudStandIn, id: Int) = members(cloud).first { it.getInt("id") == id }

    /**
     * Returns the names of all of adaId's installations in the cloud's order, for example ["Home",
     * "Studio"] after the create step.
     */
    private fun installationNames(cloud: CloudStandIn): List<String> =
        JSONArray(cloud.installationsOf(adaId)).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("name") } }

    /** The list's row that shows [text]. */
    private fun RecyclerView.rowSaying(text: String): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { row ->
        row.texts().any { it == text }
    }

    /**
     * Walks the tree depth first; a TextView subclass such as a Button or an EditText counts as
     * text too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** The toolbar's navigation button. */
    private fun androidx.appcompat.widget.Toolbar.navigationView(): View =
        (0 until childCount).map { getChildAt(it) }.first { it is android.widget.ImageButton && it.drawable != null }
}
