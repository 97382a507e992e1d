/*
 * Extension functions on NavigationActivity and MainMenuActivity that switch bottom tabs and open
 * or close screens, mostly by forwarding to navigationViewModel. Tab switches write
 * bottomNavigation's selectedItemId inside GeneralUtils.runOnUiThreadSafe. The bar and view model
 * are reached through safe calls, so when either is null the call does nothing. Opening device or
 * group info shows the back button first, and closing add-effect or detail hides it and shows the
 * bar again. Save and reset pairs record fragment state in the view model, and the query functions
 * read that state back with fixed fallbacks.
 */
package com.dorvonix.core.navigation

import android.view.View
import androidx.fragment.app.Fragment
import com.dorvonix.R
import com.dorvonix.core.manager.LicenseManager
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.gui.activity.MainMenuActivity
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.model.EffectsGallery
import com.dorvonix.model.DorvonixDevice

/**
 * The tab changes only through the bar's selectedItemId, on the UI thread, and nothing happens if
 * bottomNavigation is null.
 */
fun NavigationActivity.openDevices() {
    GeneralUtils.runOnUiThreadSafe(this) {
        bottomNavigation?.selectedItemId = R.id.navigation_devices
    }
}

fun NavigationActivity.openEffectGallery() {
    GeneralUtils.runOnUiThreadSafe(this) {
        bottomNavigation?.selectedItemId = R.id.navigation_gallery_tab
    }
}

fun NavigationActivity.openNewEffect() {
    // The create-effect tab is selected only when LicenseManager.isFunctionEnabled(context) is
    // true; otherwise the call does nothing.
    if (LicenseManager.isFunctionEnabled(context)) {
        GeneralUtils.runOnUiThreadSafe(this) {
            bottomNavigation?.selectedItemId = R.id.navigation_create_effect
        }
    }
}

fun NavigationActivity.openLayout() {
    GeneralUtils.runOnUiThreadSafe(this) {
        bottomNavigation?.selectedItemId = R.id.navigation_layout
    }
}

fun NavigationActivity.openOnlineStore() {
    GeneralUtils.runOnUiThreadSafe(this) { }
}

/**
 * The back button is shown before the view model opens group info, matching openDeviceInfo below.
 */
fun NavigationActivity.openGroupInfo(device: DorvonixDevice) {
    showBackButton()
    navigationViewModel?.openDeviceGroupInfo(device)
}

fun NavigationActivity.getPlaylist(): View? {
    return navigationViewModel?.playlistView
}

fun NavigationActivity.showBottomNavigation() {
    bottomNavigation?.visibility = View.VISIBLE
}

fun NavigationActivity.hideBottomNavigation() {
    bottomNavigation?.visibility = View.GONE
}

fun NavigationActivity.resetGalleryTabFragment() {
    navigationViewModel?.resetGalleryTabFragment()
}

fun NavigationActivity.saveGalleryTabFragment() {
    navigationViewModel?.saveGalleryTabFragment()
}

/**
 * With no view model this reports true, so callers treat the gallery tab as already saved.
 */
fun NavigationActivity.isGalleryTabSaved(): Boolean {
    return navigationViewModel?.galleryTabSaved ?: true
}

fun NavigationActivity.clearBackStack() {
    navigationViewModel?.clearBackStack()
}

fun NavigationActivity.resetDevicesFragment() {
    navigationViewModel?.resetDevicesFragment()
}

fun NavigationActivity.saveDevicesFragment() {
    navigationViewModel?.saveDevicesFragment()
}

/**
 * Returns true only when a view model exists and devicesFragmentSaved is false; a null view model
 * gives false.
 */
fun NavigationActivity.hasToCloseDeviceInfo(): Boolean {
    return navigationViewModel?.devicesFragmentSaved?.not() ?: false
}

fun NavigationActivity.isDetailSaved(): Boolean {
    return navigationViewModel?.isDetailSaved() ?: false
}

fun NavigationActivity.saveDetail() {
    navigationViewModel?.saveDetail()
}

fun NavigationActivity.resetDetail() {
    navigationViewModel?.resetDetail()
}

fun NavigationActivity.resetPlaylist() {
    navigationViewModel?.resetPlaylist()
}

fun NavigationActivity.savePlaylist(view: View?) {
    navigationViewModel?.savePlaylist(view)
}

/**
 * Passes this activity and every argument to the view model unchanged; showSwitchDevice defaults
 * to true, and hideBottomNavigation and isFromStore default to false.
 */
@JvmOverloads
fun MainMenuActivity.openDetailScreen(
    fragment: Fragment? = null,
    selectedItem: Int,
    effectsGalleryList: List<EffectsGallery>?,
    showSwitchDevice: Boolean = true,
    hideBottomNavigation: Boolean = false,
    isFromStore: Boolean = false,
) {
    navigationViewModel?.openDetailScreen(
        this,
        fragment,
        selectedItem,
        effectsGalleryList,
        showSwitchDevice,
        hideBottomNavigation,
        isFromStore
    )
}

fun MainMenuActivity.openAddPlaylistEffect(
    fragment: Fragment? = null,
    device: DorvonixDevice,
) {
    navigationViewModel?.openAddPlaylistEffect(fragment, device)
}

fun NavigationActivity.reset() {
    navigationViewModel?.reset()
}

fun NavigationActivity.openDeviceInfo(device: DorvonixDevice) {
    showBackButton()
    navigationViewModel?.openDeviceInfo(device)
}

fun NavigationActivity.openDeviceInfoFromGroup(device: DorvonixDevice) {
    showBackButton()
    navigationViewModel?.openDeviceInfoFromGroup(device)
}

fun NavigationActivity.closeDeviceInfo() {
    hideDrawer()
    navigationViewModel?.closeDeviceInfo(this)
}

@JvmOverloads
fun NavigationActivity.closeAddEffect(fragment: Fragment? = null) {
    hideBackButton()
    val frag = fragment?.childFragmentManager?.fragments?.firstOrNull()
    if (frag is BaseFragment) {
        frag.onBackPressed()
    }
    navigationViewModel?.closeAddEffect(this, fragment)
    showBottomNavigation()
}

@JvmOverloads
fun NavigationActivity.closeDetail(fragment: Fragment? = null) {
    runOnUiThread {
        hideBackButton()
        navigationViewModel?.closeDetail(this, fragment)
        showBottomNavigation()
    }
}

/**
 * The bar is the run receiver, so with no bottomNavigation the back press is not handled at all.
 */
fun NavigationActivity.handleBack() {
    bottomNavigation?.run {
        navigationViewModel?.goBack(this@handleBack, this, this@handleBack.supportFragmentManager)
    }
}

fun NavigationActivity.popBackStack() {
    navigationViewModel?.popBackStack()
}
