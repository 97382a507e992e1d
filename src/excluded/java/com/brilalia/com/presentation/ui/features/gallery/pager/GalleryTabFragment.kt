/*
 * Runs a two-page gallery screen of effects and playlist pages, with a ViewPager2 tied to a
 * TabLayout through TabLayoutMediator. onViewCreated builds the pager, tabs and custom tab views,
 * then watches the connection state in the shared GalleryViewModel to enable or disable the
 * playlist tab. onResume takes pending fragment events 3 and 8 from the hosting activity and turns
 * them into effect additions on the view model. The custom tab bindings exist from onViewCreated
 * until onDestroyView, and the tab colour callbacks depend on them. The options menu is rebuilt on
 * each prepare pass, with a store action only when the license allows it.
 */
package com.brilalia.com.presentation.ui.features.gallery.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvonix.R
import com.dorvonix.DorvonixApplication
import com.dorvonix.core.manager.LicenseManager
import com.dorvonix.core.manager.device.DeviceManager
import com.dorvonix.core.manager.device.DevicesManager
import com.dorvonix.core.navigation.BottomNavigationManager
import com.dorvonix.databinding.CustomTabBinding
import com.dorvonix.databinding.FragmentGalleryTabBinding
import com.dorvonix.extension.isPlaylistSupported
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.base.BaseActivity
import com.dorvonix.gui.activity.base.BaseUiActivity
import com.brilalia.com.presentation.model.EffectsGalleryModel
import com.brilalia.com.presentation.ui.features.gallery.GalleryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.ExperimentalUnsignedTypes
import timber.log.Timber

/**
 * Selecting a tab recolours its custom view, and disabled tabs keep their disabled colour because
 * both selection callbacks skip them.
 */
@AndroidEntryPoint
@ExperimentalUnsignedTypes
class GalleryTabFragment : Hilt_GalleryTabFragment(), TabLayout.OnTabSelectedListener {
    private var viewBinding: FragmentGalleryTabBinding? = null
    private var effetcTabBinding: CustomTabBinding? = null
    private var playlistTabBinding: CustomTabBinding? = null
    private var viewCustomTabBinding: CustomTabBinding? = null

    /**
     * The ordinals 0 and 1 are used both as TabLayout tab positions and as child indexes in the
     * tab strip, so their order must match the pager adapter's pages.
     */
    enum class TabList { EFFECTS, PLAYLIST}

    /**
     * Non-null view: reading this before onCreateView or after onDestroyView throws.
     */
    private val binding get() = viewBinding!!

    /**
     * These two accessors are set in onViewCreated only when a context is available, and reading
     * them before that throws.
     */
    private val effectBinding get() = effetcTabBinding!!

    private val playlistBinding get() = playlistTabBinding!!

    /**
     * Scoped to the navigation_gallery_tab graph, so other destinations in that graph get the same
     * view model instance.
     */
    private val viewModel: GalleryViewModel by hiltNavGraphViewModels(R.id.navigation_gallery_tab)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the framework calls the options menu callbacks below.
        setHasOptionsMenu(true)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Drops items added by other menu owners, and onPrepareOptionsMenu fills the menu instead.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentGalleryTabBinding.inflate(inflater)
        // Forces a new onPrepareOptionsMenu pass so the store icon matches the current license
        // state.
        activity?.invalidateOptionsMenu()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so every binding is released here to avoid holding
        // destroyed views.
        viewBinding = null
        effetcTabBinding = null
        playlistTabBinding = null
        viewCustomTabBinding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Matches the item id added in onPrepareOptionsMenu.
            ACTION_ITEM_ONLINE_STORE -> {
                findNavController().navigate(R.id.action_global_onlineStoreFragment)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Clearing first keeps repeated prepare passes from stacking duplicate store items.
        menu.clear()
        super.onPrepareOptionsMenu(menu)
        context?.let {
            if (LicenseManager.isFunctionEnabled(it)) {
                // Added with a null title, so only the icon identifies the item.
                menu.add(
                    Menu.NONE,
                    ACTION_ITEM_ONLINE_STORE,
                    Menu.NONE,
                    null
                )
                    .apply {
                        setIcon(R.drawable.ic_online_gallery)
                    }
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The device presence checker is stopped for as long as this screen is in front.
        DorvonixApplication.getInstance().stopDevicesPresenceChecker()
        viewModel.restoreDeviceAnimation()
        // Reselects the tab at the pager's current page so the tab strip agrees with the visible
        // page after returning.
        binding.galleryTab.selectTab(binding.galleryTab.getTabAt(binding.galleryContainerPager.currentItem))
        (activity as? BaseUiActivity)?.apply {
            // 3: create effect event
            popFragmentEvent(3)?.let {
                // An effect is added only when "uuid" and "device_uuid" are both present and the
                // device resolves. The file name is the uuid plus ".json", so "abc" becomes
                // "abc.json". The cast to EffectType throws if "type" is missing or of another
                // type.
                Timber.d("received FRAGMENT_EVENT_CREATE_EFFECT: ${it.getString("uuid")}:${it.getSerializable("type")}")                
                (it.getString("uuid"))?.let { filename ->
                    (it.getString("device_uuid"))?.let { device_uuid ->
                        DevicesManager.getInstance().getDeviceByUUID(this, device_uuid)?.let { dorvonixDevice ->
                            viewModel.addEffectToDevice(dorvonixDevice, it.getSerializable("type") as EffectsGalleryModel.EffectType, "${filename}.json")
                        }
                    }
                }
            }
            // 8: create native effect event
            popFragmentEvent(8)?.let {
                // Unlike event 3, no device lookup happens here, and the effect goes through
                // addEffect with the same "<uuid>.json" naming.
                Timber.d("received FRAGMENT_EVENT_CREATE_NATIVE_EFFECT: ${it.getString("uuid")}:${it.getSerializable("type")}")
                (it.getString("uuid"))?.let { filename ->
                    viewModel.addEffect(it.getSerializable("type") as EffectsGalleryModel.EffectType, "${filename}.json")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? BaseActivity)?.apply {
            // Drawer, tab and bottom navigation changes apply only under MainMenuActivity, while
            // the devices toolbar is updated under any BaseActivity.
            if (this@GalleryTabFragment.activity is MainMenuActivity) {
                (this@GalleryTabFragment.activity as MainMenuActivity).let {
                    it.hideDrawer()
                    it.showTab()
                    BottomNavigationManager.showBottomNavigation(it)
                }
            }
            updateDevicesToolbar(DeviceManager.getInstance().getDorvonixDevice(context))
            showDevicesToolbar()
        }
        // Does nothing while no device is selected. The playlist tab is enabled only when
        // connected and the device supports playlists. Otherwise it is disabled and the effects
        // tab is forced to be selected, so a disabled playlist page is never left showing.
        viewModel.isDeviceConnected().observe(viewLifecycleOwner) { isConnected ->
            viewModel.selectedDevice.value?.let { selectedDevice ->
                if (isConnected && (selectedDevice.isPlaylistSupported(context))){
                    binding.galleryTab.let {
                            enableTabAt(it, TabList.PLAYLIST)
                    }
                } else {
                    binding.galleryTab.let {
                        disableTabAt(it, TabList.PLAYLIST)
                        binding.galleryTab.selectTab(binding.galleryTab.getTabAt(TabList.EFFECTS.ordinal))
                    }
                }
            }
        }

        with(binding.galleryContainerPager){
            // Swiping is off, so pages change only through the tabs. A limit of 2 keeps both pages
            // created.
            isUserInputEnabled = false
            offscreenPageLimit = 2
            adapter = GalleryViewPagerAdapter(childFragmentManager, lifecycle)

        }

        // attach() creates one tab per adapter page, and it must run before getTabAt(0) and
        // getTabAt(1) below, or those return null.
        TabLayoutMediator(binding.galleryTab, binding.galleryContainerPager) { _, position ->
            binding.galleryContainerPager.currentItem = position
        }.attach()


        context?.let { context ->
            val tabSelected = ContextCompat.getColor(context, R.color.colorPrimary)
            val tabUnselected = ContextCompat.getColor(context, R.color.colorTabUnselected)
            // Effects starts in the selected colour and playlist in the unselected one, to match
            // page 0 being chosen at the end of this method.
            effetcTabBinding = CustomTabBinding.inflate(layoutInflater).apply {
                tabImg.setImageResource(R.drawable.ic_effect_gold)
                tabTxt.setText(R.string.masterGallery_tab_effects)
                tabTxt.setTextColor(tabSelected)
                tabImg.setColorFilter(tabSelected)
            }
            playlistTabBinding = CustomTabBinding.inflate(layoutInflater).apply {
                tabImg.setImageResource(R.drawable.carousel)
                tabTxt.setText(R.string.masterGallery_tab_playlist)
                tabTxt.setTextColor(tabUnselected)
                tabImg.setColorFilter(tabUnselected)
            }

            with(binding.galleryTab) {
                getTabAt(0)?.customView = effectBinding.root
                getTabAt(1)?.customView = playlistBinding.root
                // Registered after the custom views are set, so callbacks always find both
                // bindings.
                addOnTabSelectedListener(this@GalleryTabFragment)
            }
        }
        // Starts on the effects page whenever the view is created.
        binding.galleryContainerPager.setCurrentItem(0)
    }

    fun showTab(){
        binding.galleryTab.visibility = View.VISIBLE
    }

    fun hideTab(){
        binding.galleryTab.visibility = View.GONE
    }

    override fun onTabReselected(tab: TabLayout.Tab?) = Unit

    /**
     * The flag is true when the tab's view is disabled. In that case recolouring is skipped so the
     * colour from disableTabAt stays. A null tab gives a null position, which matches neither
     * branch.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabUnselected: Boolean = tab?.position?.let {
            !binding.galleryTab.checkIsEnabled(it)
        } ?: false
        if (!tabUnselected){
            context?.let {
                val selected_color = ContextCompat.getColor(it, R.color.colorTabUnselected)
                tab?.position.let { tabPosition ->
                    if (tabPosition == TabList.EFFECTS.ordinal) {
                        effectBinding.tabTxt.setTextColor(selected_color)
                        effectBinding.tabImg.setColorFilter(selected_color)
                    } else if (tabPosition == TabList.PLAYLIST.ordinal){
                        playlistBinding.tabTxt.setTextColor(selected_color)
                        playlistBinding.tabImg.setColorFilter(selected_color)
                    }
                }
            }
        }
    }

    /**
     * Mirrors onTabUnselected but uses the primary colour. A disabled playlist tab selected by
     * code keeps its disabled colour.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tabUnselected: Boolean = tab?.position?.let {
             !binding.galleryTab.checkIsEnabled(it)
        } ?: false
        if (!tabUnselected){
            context?.let {
                val selected_color = ContextCompat.getColor(it, R.color.colorPrimary)
                tab?.position.let { tabPosition ->
                    if (tabPosition == TabList.EFFECTS.ordinal) {
                        effectBinding.tabTxt.setTextColor(selected_color)
                        effectBinding.tabImg.setColorFilter(selected_color)
                    } else if (tabPosition == TabList.PLAYLIST.ordinal){
                        playlistBinding.tabTxt.setTextColor(selected_color)
                        playlistBinding.tabImg.setColorFilter(selected_color)
                    }
                }
            }
        }
    }

    /**
     * Reads the enabled flag from the tab strip, which is the TabLayout's first child, at the
     * given index. The result is false when that child is not a LinearLayout or the index has no
     * view.
     */
    private fun TabLayout.checkIsEnabled(position: Int): Boolean{
        var isEnabled = false
        val viewGroup = getChildAt(0) as? LinearLayout
        viewGroup?.let { containerView ->
            containerView.getChildAt(position)?.let { view ->
                isEnabled = view.isEnabled
            }
        }
        return isEnabled
    }

    /**
     * A touch listener that returns true consumes every touch, so the tab cannot be tapped. The
     * playlist views are coloured as disabled whatever position is passed, and callers pass only
     * PLAYLIST.
     */
    private fun disableTabAt(tabLayout: TabLayout, position: TabList) {
        val viewGroup = tabLayout.getChildAt(0) as? LinearLayout
        viewGroup?.let { containerView ->
            containerView.getChildAt(position.ordinal)?.apply {
                isEnabled = false
                setOnTouchListener { _, _ -> true }
            }?.let {
                tabLayout.context?.let { cxt ->
                    val tabSelected = ContextCompat.getColor(cxt, R.color.colorTabDisabled)
                    playlistBinding.tabTxt.setTextColor(tabSelected)
                    playlistBinding.tabImg.setColorFilter(tabSelected)
                }
            }
        }
    }

    /**
     * A touch listener that returns false lets taps through again. The playlist views return to
     * the unselected colour, not the selected one.
     */
    private fun enableTabAt(tabLayout: TabLayout, position: TabList) {
        val viewGroup = tabLayout.getChildAt(0) as? LinearLayout
        viewGroup?.let { containerView ->
            containerView.getChildAt(position.ordinal)?.apply {
                isEnabled = true
                setOnTouchListener { _, _ -> false }
            }?.let {
                tabLayout.context?.let { cxt ->
                    val tabSelected = ContextCompat.getColor(cxt, R.color.colorTabUnselected)
                    playlistBinding.tabTxt.setTextColor(tabSelected)
                    playlistBinding.tabImg.setColorFilter(tabSelected)
                }
            }
        }
    }

    companion object {
        /**
         * Menu.FIRST is 1, so this id is 4.
         */
        const val ACTION_ITEM_ONLINE_STORE = Menu.FIRST + 3
    }

}
