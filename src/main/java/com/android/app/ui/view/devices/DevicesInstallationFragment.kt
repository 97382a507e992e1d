/*
 * Shows the objects of the currently selected installation, with a toolbar for switching
 * installation and a menu whose entries depend on permissions. setupUI builds the list adapter and
 * click handlers, which all forward to a view model shared across the devices navigation graph.
 * setupData then feeds that view model's flows into the toolbar, list, menu and installation
 * picker while the view is at least STARTED. A separate collection turns navigation routes into
 * NavController moves. A successful return from the group screen asks for a review and can open
 * the layout in the hosting MainMenuActivity.
 */
package com.android.app.ui.view.devices

import com.android.app.ui.view.base.BaseFragmentV2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.android.app.ui.ext.navigateSafe
import com.android.app.ui.view.devices.installations.SelectInstallationBottomSheet
import com.android.app.ui.view.group.GroupsActivity
import com.android.app.ui.view.main.MainMenuActivity
import com.android.app.ui.view.onboarding.OnBoardingActivity
import com.android.app.utils.NetworkUtils
import com.dorvonix.R
import com.dorvonix.databinding.FragmentInstallationBinding
import com.dorvonix.models.navigation.NavigationRoute
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint(BaseFragmentV2::class)
class DevicesInstallationFragment : Hilt_DevicesInstallationFragment<FragmentInstallationBinding>() {
    /**
     * Scoped to the navigation_devices graph, so other fragments in that graph get the same
     * instance and see the same selected installation.
     */
    private val viewModel by hiltNavGraphViewModels<DevicesViewModel>(R.id.navigation_devices)

    /**
     * Nullable so releaseBinding can drop the reference when the view goes away; the collectors
     * use safe calls in case a value arrives after that.
     */
    private var objectsAdapter: ObjectsAdapter? = null
    private var selectInstallationBottomSheet: SelectInstallationBottomSheet? = null
    /**
     * Holds the provider added most recently, so the next permissions emission can remove it
     * before adding its replacement.
     */
    private var menuProvider: MenuProvider? = null

    /**
     * Registered as a field initializer, because launchers must be registered before the fragment
     * is created; the onboarding result is ignored.
     */
    private val onBoardingLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {}

    private val groupActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // Only RESULT_OK acts; a cancelled group screen changes nothing here.
        if (it.resultCode == Activity.RESULT_OK) {
            activity?.let { activity -> viewModel.requestReview(activity) }
            // A null intent, missing extras or an absent key all end up false, because anything
            // other than an exact true falls to the else branch.
            val goToLayout = if (it.data?.extras?.getBoolean(GO_TO_LAYOUT) == true) {
                true
            } else {
                false
            }
            if (goToLayout) {
                // A safe cast, so when the host is not a MainMenuActivity the layout is simply not
                // opened.
                val mainActivity = activity as? MainMenuActivity
                mainActivity?.openLayout()
            }
        }
    }

    /**
     * attachToParent is false because the fragment manager attaches the returned view itself.
     */
    override fun setViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentInstallationBinding.inflate(inflater, container, false)

    override fun releaseBinding() {
        objectsAdapter = null
        selectInstallationBottomSheet = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
        setupData()
    }

    /**
     * The two flags are captured when the provider is built, so a permissions change needs a new
     * provider rather than a refresh of this one.
     */
    private fun getMenuProvider(canAddDevice: Boolean, canCreateGroup: Boolean) =
        object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Cleared first so that re-creating the menu does not stack duplicate items.
                menu.clear()
                menuInflater.inflate(R.menu.menu_devices, menu)

                val actionView = menu.findItem(R.id.menu_create_group_or_add_installation).actionView
                actionView?.setOnClickListener {
                    // The popup is rebuilt on every click. Creating an installation is always
                    // enabled, while the other two entries follow the captured flags. The y offset
                    // of minus the clicked view's height lifts the popup so it covers its anchor
                    // instead of dropping below it.
                    DevicesMenuPopupWindow(
                        context = it.context,
                        mainMenuActivity = activity as? MainMenuActivity,
                        enabledAddNewDevice = canAddDevice,
                        clickAddNewDeviceListener = {
                            activity?.run {
                                onBoardingLauncher.launch(OnBoardingActivity.getCallingIntent(this))
                            }
                            true
                        },
                        enabledCreateGroup = canCreateGroup,
                        clickCreateGroupListener = {
                            groupActivityLauncher.launch(
                                Intent(
                                    context,
                                    GroupsActivity::class.java,
                                ),
                            )
                            true
                        },
                        enabledCreateInstallation = true,
                        clickCreateInstallationListener = {
                            viewModel.onSelectCreateInstallation()
                            true
                        },
                    ).showAsDropDown(actionView, 0, -it.height)
                }
            }

            // Returns false because clicks are handled by the action view's listener and not
            // through item selection.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return false
            }
        }

    private fun setupData() {
        // Launched outside repeatOnLifecycle, so route handling keeps running while the view is
        // stopped and ends only with the view lifecycle.
        setupNavigations()
        // The inner collectors are cancelled when the view drops below STARTED and are relaunched
        // when it starts again, so on return they pick up the current values. collectLatest drops
        // unfinished handling of an older value once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.selectedInstallation.collectLatest { data ->
                        binding.toolbar.installationName.text = data.name
                    }
                }
                launch {
                    viewModel.listObjectState.collectLatest { list ->
                        objectsAdapter?.submitList(list)
                    }
                }
                launch {
                    // Each provider replaces the previous one, is removed when the view lifecycle
                    // is destroyed and is only shown while RESUMED.
                    viewModel.permissionsForScreen.collectLatest { permission ->
                        menuProvider?.let { binding.toolbar.toolbarWidget.removeMenuProvider(it) }
                        val provider = getMenuProvider(
                            canAddDevice = permission.canAddDevice,
                            canCreateGroup = permission.canCreateGroup,
                        )
                        menuProvider = provider
                        binding.toolbar.toolbarWidget.addMenuProvider(
                            provider,
                            viewLifecycleOwner,
                            Lifecycle.State.RESUMED,
                        )
                    }
                }
                launch {
                    // Each emission dismisses any open picker before showing a fresh one, so at
                    // most one is tracked at a time. Inside setAction, `it` is the item chosen in
                    // the sheet, not the emitted data.
                    viewModel.openInstallationSelection.collect {
                        selectInstallationBottomSheet?.dismiss()
                        selectInstallationBottomSheet = SelectInstallationBottomSheet()
                        selectInstallationBottomSheet?.apply {
                            setData(data = it)
                            setAction {
                                viewModel.setSelectedInstallation(it)
                            }
                            show(this@DevicesInstallationFragment.parentFragmentManager)
                        }
                    }
                }
            }
        }
    }

    private fun setupNavigations() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the three routes below lead anywhere; any other route is ignored.
            viewModel.navigationState.collect { routeDirection ->
                when (routeDirection) {
                    is NavigationRoute.GotoCreateInstallation -> findNavController().navigateSafe(
                        resId = R.id.action_devicesFragment_toCreateInstallationFragment,
                    )

                    is NavigationRoute.GotoInstallationDetail ->
                        findNavController().navigateSafe(
                            resId = R.id.action_devicesFragment_toInstallationDetailFragment,
                            args = routeDirection.bundle,
                        )

                    is NavigationRoute.GotoObjectDetail ->
                        findNavController().navigateSafe(
                            resId = R.id.action_devicesFragment_to_objectDetailFragment,
                            args = routeDirection.bundle,
                        )

                    else -> Unit
                }
            }
        }
    }

    private fun setupUI() {
        // Every callback forwards object uuids straight to the view model, which decides what
        // happens.
        objectsAdapter = ObjectsAdapter(
            onChevronPressed = { objectUuid ->
                viewModel.onSelectObjectDetail(objectUuid)
            },
            onObjectSelected = { objectUuid ->
                viewModel.setSelectedDevice(objectUuid)
            },
            onTogglePower = { uuid, isOn ->
                viewModel.togglePower(
                    uuid = uuid,
                    power = isOn,
                )
            },
        )

        binding.apply {
            devicesRecycler.apply {
                setMotionEventSplittingEnabled(false) // Keep multi-touch events from being split across items
                adapter = objectsAdapter
                // Tells the RecyclerView that adapter changes do not alter its own size, which
                // lets it skip re-measuring.
                setHasFixedSize(true)
            }
            swipeToRefresh.setOnRefreshListener {
                // The spinner is hidden at once, so it does not track how long the refresh takes;
                // the refresh is given the broadcast address of the current network.
                binding.swipeToRefresh.isRefreshing = false
                viewModel.refreshDevices(NetworkUtils.getBroadcastAddress(requireContext()))
            }
            toolbar.selection.setOnClickListener {
                viewModel.openInstallationSelection()
            }

            toolbar.toolbarWidget.apply {
                // The navigation icon is used as a settings entry rather than as back navigation.
                setNavigationIcon(R.drawable.settings_gold)
                setNavigationOnClickListener {
                    viewModel.onSelectSettingDetailInstallation()
                }
            }
        }
    }

    companion object {
        /**
         * Boolean extra that GroupsActivity's result may carry; a true value opens the layout
         * after a successful return.
         */
        const val GO_TO_LAYOUT = "go_to_layout"
    }
}
