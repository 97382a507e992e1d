/*
 * Keeps a history of visited bottom-navigation tabs and drives opening, closing and back
 * navigation through whichever NavController currentNavController holds when each call runs.
 * putFragment and popFragment keep the tab history, and goBack reads it to decide whether to pop
 * inside the current tab, switch to the previous tab, or finish the activity. Each close method
 * gives the top BaseFragment its onBackPressed before popping. Saved flags and one kept View are
 * set by the save methods and cleared together by reset.
 */
package com.dorvonix.core.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvonix.R
import com.dorvonix.extension.navigateSafe
import com.dorvonix.extension.runOnMainThread
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.DorvonixDevice
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NavigationViewModel @Inject constructor() : ViewModel() {

    /**
     * Holds visited tab ids, oldest first. putFragment keeps each id at most once, so the last
     * entry is the most recent tab.
     */
    private var navigationBackStack: MutableList<Int> = ArrayList()
    /**
     * Each method reads value at call time. When this or its value is null, navigation calls do
     * nothing and navigateUp returns false.
     */
    var currentNavController: LiveData<NavController>? = null
    var isDetailSaved: Boolean = false
    /**
     * Unlike isDetailSaved, this flag and galleryTabSaved start as true. reset sets all three to
     * false.
     */
    var devicesFragmentSaved: Boolean = true
    var galleryTabSaved: Boolean = true
    var playlistView: View? = null

    fun clearBackStack() {
        navigationBackStack.clear()
    }
    fun navigateUp(): Boolean {
        return currentNavController?.value?.navigateUp() ?: false
    }
    fun popBackStack() {
        currentNavController?.value?.popBackStack()
    }

    fun openDeviceInfoFromGroup(device: DorvonixDevice) {
        currentNavController?.value?.let {
            it.navigateSafe(
                R.id.goToDeviceInfoFromGroup,
                bundleOf("device" to device)
            )
        }
    }


    /**
     * With no fragment, this uses the activity's current fragment and the shared controller.
     * Otherwise it finds the controller from the given fragment.
     */
    fun closeAddEffect(activity: AppCompatActivity, fragment: Fragment? = null) {
        if (fragment == null) {
            activity.getCurrentFragment()?.let {
                if (it is BaseFragment) it.onBackPressed()
            }
            currentNavController?.value?.popBackStack()
        } else {
            if (fragment is BaseFragment) fragment.onBackPressed()
            // findNavController throws when the fragment is not inside a NavHostFragment. The
            // error is swallowed, so that fragment only gets its onBackPressed.
            try {
                NavHostFragment.findNavController(fragment).popBackStack()
            } catch (e: Throwable) {
            }
        }
    }

    fun reset() {
        resetDetail()
        resetDevicesFragment()
        resetPlaylist()
        resetGalleryTabFragment()
    }

    fun resetGalleryTabFragment() {
        galleryTabSaved = false
    }

    fun saveGalleryTabFragment() {
        galleryTabSaved = true
    }

    fun saveDevicesFragment() {
        devicesFragmentSaved = true
    }

    fun resetDevicesFragment() {
        devicesFragmentSaved = false
    }

    fun resetDetail() {
        isDetailSaved = false
    }

    fun saveDetail() {
        isDetailSaved = true
    }

    fun resetPlaylist() {
        playlistView = null
    }

    fun openDeviceInfo(device: DorvonixDevice) {
        currentNavController?.value?.let {
            it.navigateSafe(
                R.id.goToDeviceInfo,
                bundleOf("device" to device)
            )
        }
    }

    fun openDeviceGroupInfo(device: DorvonixDevice) {
        currentNavController?.value?.let {
            it.navigateSafe(
                R.id.goToDeviceGroupInfo,
                bundleOf("device" to device)
            )
        }
    }

    fun closeDeviceInfo(activity: FragmentActivity) {
        activity.getCurrentFragment()?.let {
            if (it is BaseFragment) {
                it.onBackPressed()
            }
        }
        currentNavController?.value?.popBackStack()
    }

    /**
     * Follows the same steps as closeAddEffect: back handling first, then a pop, with lookup
     * failures ignored.
     */
    fun closeDetail(activity: AppCompatActivity, fragment: Fragment? = null) {
        if (fragment == null) {
            activity.getCurrentFragment()?.let {
                if (it is BaseFragment) {
                    it.onBackPressed()
                }
            }
            currentNavController?.value?.popBackStack()
        } else {
            if (fragment is BaseFragment) {
                fragment.onBackPressed()
            }
            try {
                NavHostFragment.findNavController(fragment).popBackStack()
            } catch (e: Throwable) {
            }
        }
    }

    fun savePlaylist(view: View?) {
        playlistView = view
    }

    /**
     * On a MutableList<Int>, Kotlin's remove takes the element equal to id, not an index. An
     * absent id leaves the list unchanged.
     */
    fun popFragment(id: Int) {
        navigationBackStack.remove(id)
    }

    fun putFragment(id: Int) {
        // Moves an existing id to the end instead of duplicating it. For example, putting 2 into
        // [1, 2, 3] gives [1, 3, 2].
        if (navigationBackStack.contains(id)) {
            val index = navigationBackStack.indexOfFirst { it == id }
            navigationBackStack.removeAt(index)
        }
        navigationBackStack.add(id)
    }

    fun openAddPlaylistEffect(fragment: Fragment? = null, device: DorvonixDevice) {

    }

    fun openDetailScreen(
        activity: MainMenuActivity,
        fragment: Fragment? = null,
        selectedItem: Int,
        effectsGalleryList: List<EffectsGallery>?,
        showSwitchDevice: Boolean = true,
        hideBottomNavigation: Boolean = false,
        isFromStore: Boolean = false
    ) {
        // The scalar options go in the bundle, while the list, even when null, goes to the
        // activity under EFFECTS_LIST.
        val bundle = Bundle()
        bundle.putInt("SELECTED_EFFECT_INDEX", selectedItem)
        bundle.putBoolean("SHOW_SWITCH_DEVICE", showSwitchDevice)
        bundle.putBoolean("HIDE_BOTTOM_NAVIGATION", hideBottomNavigation)
        bundle.putBoolean("IS_FROM_STORE", isFromStore)
        activity.setData("EFFECTS_LIST", effectsGalleryList)
        activity.showFragment(FragmentList.DETAIL_GALLERY_EFFECT, bundle)
    }

    fun goBack(
        activity: Activity,
        bottomNavigationView: BottomNavigationView,
        fragmentManager: FragmentManager
    ) {
        if (navigationBackStack.size > 1) {
            val currentDestinationId = currentNavController?.value?.graph?.startDestination
            val destinationId = currentNavController?.value?.currentDestination?.id
            // Equal ids mean the current tab shows its start screen, so there is nothing inside it
            // to pop. With no controller, both ids are null and count as equal.
            if (currentDestinationId == destinationId) {
                var destinationItemId = navigationBackStack.last()
                // If the last entry is the tab now shown, it is dropped and the previous tab
                // becomes the target. For example, [1, 2] with tab 2 selected becomes [1], and tab
                // 1 is chosen. The size check guarantees an entry remains.
                if (bottomNavigationView.selectedItemId == destinationItemId) {
                    navigationBackStack.remove(destinationItemId)
                    destinationItemId = navigationBackStack.last()
                }
                // The top fragment may be a NavHostFragment, so its child manager's last fragment
                // is used to reach the screen that handles back.
                var currentFragment = fragmentManager.fragments.last()
                if (currentFragment is NavHostFragment) {
                    currentFragment = currentFragment.childFragmentManager.fragments.last()
                }
                if (currentFragment is BaseFragment) {
                    currentFragment.onBackPressed()
                }
                runOnMainThread {
                    bottomNavigationView.selectedItemId = destinationItemId
                }
            } else {
                currentNavController?.value?.popBackStack()
            }
        } else {
            // One entry or none: nothing to switch back to. The history is emptied only when the
            // activity finishes, so a back inside the tab keeps it for a later tab switch.
            val currentDestinationId = currentNavController?.value?.graph?.startDestination
            val destinationId = currentNavController?.value?.currentDestination?.id
            // At the start screen with at most one tab in the history, back clears the history and
            // ends the activity.
            if (currentDestinationId == destinationId) {
                navigationBackStack.clear()
                activity.finish()
            } else {
                currentNavController?.value?.popBackStack()
            }
        }
        // Whichever branch ran, a bottom bar left GONE is shown again.
        if (bottomNavigationView.visibility == View.GONE) {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }
}
