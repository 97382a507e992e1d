/*
 * Top-level helpers that send navigation queries to the NavigationManager singleton and bind a
 * BottomNavigationView to one NavHostFragment per navigation graph. setupWithNavController finds
 * or creates a host fragment per graph, tagged by list index. It attaches only the selected host
 * and returns LiveData holding the active NavController. Tab taps go through
 * handleNavItemSelected, which shares the selected tag and the first-tab flag, held in Ref
 * objects, with a back-stack listener. That listener switches the view back to the first tab once
 * the first tab's back-stack entry has been popped. The visibility checks only compare
 * NavigationManager.fragmentSelected against FragmentList values.
 */
@file:JvmName("NavigationUtils")

package com.dorvonix.core.navigation

import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvonix.extension.GeneralUtils
import com.dorvonix.gui.activity.NavigationActivity
import com.dorvonix.gui.fragment.BaseFragment
import com.dorvonix.gui.fragment.layout.ChooseMappingFragment
import com.dorvonix.gui.fragment.layout.MappingTipsFragmentV2
import com.dorvonix.gui.widget.DorvonixBottomNavigationView
import com.brilalia.com.presentation.ui.features.gallery.detail.HorizontalGalleryFragment
import com.brilalia.com.presentation.ui.features.gallery.pager.GalleryTabFragment
import kotlin.jvm.internal.Ref

fun getCurrentFragment(activity: FragmentActivity): Fragment? {
    return NavigationManager.getInstance().getCurrentFragment(activity)
}

@JvmOverloads
fun AppCompatActivity?.showFragment(selectedFragment: FragmentList, args: Bundle = Bundle(), replace: Boolean = true, data:Any? = null){
    NavigationManager.getInstance().showFragment(this, selectedFragment, args, data, replace)
}

fun isLayoutVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    // A null selection compares unequal to the enum constant, so this returns false when nothing
    // has been recorded.
    return fragmentSelected == FragmentList.LAYOUT
}

fun isMappingLayoutVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    return fragmentSelected == FragmentList.MAPPING_LAYOUT
}

fun isControlCenterVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    return fragmentSelected != null && fragmentSelected == FragmentList.CONTROL_PANEL
}

fun isGalleryVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    // This is true for either gallery screen, so callers do not need to know which gallery
    // container is shown.
    return fragmentSelected != null && (fragmentSelected == FragmentList.EFFETCS_GALLERY || fragmentSelected == FragmentList.GALLERY_CONTAINER)
}

fun isGalleryTabVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    return fragmentSelected != null && fragmentSelected == FragmentList.GALLERY_TAB_CONTAINER
}

fun isDetailOpen(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    return fragmentSelected != null && (fragmentSelected == FragmentList.DETAIL_GALLERY_EFFECT || fragmentSelected == FragmentList.DETAIL_ONLINE_EFFECT)
}

fun isPlaylistVisible(): Boolean {
    val fragmentSelected = NavigationManager.getInstance().fragmentSelected
    return fragmentSelected != null && (fragmentSelected == FragmentList.PLAYLIST || fragmentSelected == FragmentList.PLAYLIST_CONTAINER)
}

fun FragmentActivity.navigationPopBackStack() {
    NavigationManager.getInstance().popBackStack(this)
}

fun BaseFragment.onStartNavigation() {
    // The start is reported only when the fragment has a non-null fragmentId; otherwise the
    // manager is not told.
    fragmentId?.let { id ->
        NavigationManager.getInstance().onStart(id)
    }
}

fun getFragmentSelected(): FragmentList? {
    return NavigationManager.getInstance().fragmentSelected
}


/**
 * The Boolean result is the BottomNavigationView listener contract: true lets the view highlight
 * the tapped item, and false keeps the current highlight. It returns true only when the tab really
 * changes. selectedItemTag and isOnFirstFragment are shared with the back-stack listener in
 * setupWithNavController, so both sides see the same current tab.
 */
private fun handleNavItemSelected(
    fragmentManager: FragmentManager,
    graphIdToTagMap: SparseArray<String>,
    navigation: BottomNavigationView,
    customHandledIndexes: List<Int>,
    selectedItemCallback: (id: String) -> Unit,
    selectedItemTag: Ref.ObjectRef<String?>,
    model: NavigationViewModel?,
    firstFragmentTag: String?,
    isOnFirstFragment: Ref.BooleanRef,
    selectedNavController: MutableLiveData<NavController>,
    item: MenuItem
): Boolean {
    // Committing a transaction after state has been saved would throw IllegalStateException, so
    // the tap is refused instead.
    if (fragmentManager.isStateSaved) {
        return false
    }
    // The lookup is keyed by menu item id, which must equal a graph id. An unknown id gives null
    // here.
    val newlySelectedItemTag: String? = graphIdToTagMap.get(item.itemId)
    // With custom handling on, for example customHandledIndexes = [2], tag "bottomNavigation#2"
    // goes to the callback, and returning false leaves the current tab showing.
    if (navigation is DorvonixBottomNavigationView && navigation.handleCustomClick) {
        val fragmentTag = customHandledIndexes.map { id -> getFragmentTag(id) }
        if (fragmentTag.contains(newlySelectedItemTag)) {
            selectedItemCallback.invoke(newlySelectedItemTag!!)
            return false
        }
    }
    val selectedFragment = fragmentManager.findFragmentByTag(selectedItemTag.element) as NavHostFragment
    // This acts on the top child of the tab being left before switching. last() throws
    // NoSuchElementException if that host has no child fragments yet.
    when (val lastFragment = selectedFragment.childFragmentManager.fragments.last()) {
        is BaseFragment -> {
            model?.putFragment(item.itemId)
            lastFragment.onChangeFragment()
        }

        is GalleryTabFragment -> {
            model?.putFragment(item.itemId)
        }

        is HorizontalGalleryFragment -> {
            lastFragment.close()
        }

        is ChooseMappingFragment -> {
            lastFragment.goBackToRoot()
        }

        is MappingTipsFragmentV2 -> {
            lastFragment.goBackToRoot()
        }
    }
    // Tapping the tab that is already current ends at the final false with no transaction.
    if (selectedItemTag.element != newlySelectedItemTag) {
        val newlySelectedItem = newlySelectedItemTag

        // Pop everything above the first fragment (the "fixed start destination")
        fragmentManager.popBackStack(firstFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val selectedNavHostFragment = fragmentManager.findFragmentByTag(
            newlySelectedItem
        ) as NavHostFragment

        // Exclude the first fragment tag because it's always in the back stack
        if (firstFragmentTag != newlySelectedItem) {
            // Commit a transaction that cleans the back stack and adds the first fragment
            // to it, creating the fixed started destination.
            val transaction = fragmentManager.beginTransaction()
                .attach(selectedNavHostFragment)
                .setPrimaryNavigationFragment(selectedNavHostFragment)
            val size: Int = graphIdToTagMap.size()
            for (index in 0 until size) {
                val keyId = graphIdToTagMap.keyAt(index)
                if (graphIdToTagMap.valueAt(index) != newlySelectedItem) {
                    val fragment =
                        checkNotNull(fragmentManager.findFragmentByTag(firstFragmentTag))
                    transaction.detach(fragment)
                }
            }

            // The entry is named after the first tab, so pressing back pops this whole switch. The
            // back-stack listener then sees the name missing and restores the first tab.
            transaction.addToBackStack(firstFragmentTag)
                .setReorderingAllowed(true)
                .commit()
        }
        selectedItemTag.element = newlySelectedItem
        // Switching to the first tab commits nothing, and the flag records that there is then no
        // first-tab entry to wait for.
        isOnFirstFragment.element = newlySelectedItem == firstFragmentTag
        // LiveData.setValue must run on the main thread, so the update is posted there.
        GeneralUtils.runOnMainThread {
            selectedNavController.value = selectedNavHostFragment.navController
        }
        return true
    }
    return false
}

/**
 * Entries are scanned linearly by name, and an empty back stack gives false.
 */
private fun FragmentManager.isOnBackStack(backStackName: String): Boolean {
    var found = false
    val backStackCount = backStackEntryCount
    for (index in (0 until backStackCount)) {
        val backStackEntry = getBackStackEntryAt(index)
        if (backStackEntry.name == backStackName) {
            found = true
            break
        }
    }
    return found
}
/**
 * Index 1 gives "bottomNavigation#1". Every tag lookup in this file depends on this one format.
 */
private fun getFragmentTag(index: Int) = "bottomNavigation#$index"

/**
 * This returns LiveData that receives the NavController of whichever tab is current, updated on
 * tab taps, back presses and deep links. Menu item ids must equal each graph's root id, because
 * graphIdToTagMap is keyed by graph id and looked up with item ids.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent,
    viewModel: NavigationViewModel?,
    customHandledIndexes: List<Int>,
    selectedItemCallback: (id: String) -> Unit
): LiveData<NavController> {
    val graphIdToTagMap = SparseArray<String>()
    val selectedNavController = MutableLiveData<NavController>()
    // This stays 0 when navGraphIds is empty, and firstFragmentTag is then null.
    var firstFragmentGraphId = 0

    // First create a NavHostFragment for each NavGraph ID
    navGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)

        // Find or create the Navigation host fragment
        val navHostFragment = obtainNavHostFragment(
            fragmentManager,
            fragmentTag,
            navGraphId,
            containerId
        )

        // Obtain its id
        val graphId = navHostFragment.navController.graph.id

        // The first graph in the list becomes the fixed base tab, whatever item is selected at
        // start.
        if (index == 0) {
            firstFragmentGraphId = graphId
        }

        // Save to the map
        graphIdToTagMap.put(graphId, fragmentTag)

        // Attach or detach nav host fragment depending on whether it's the selected item.
        if (this.selectedItemId == graphId) {
            // Update livedata with the selected graph
            selectedNavController.value = navHostFragment.navController
            // Only the first tab's host is made the primary navigation fragment. commitNow applies
            // the change before the loop goes on.
            attachNavHostFragment(fragmentManager, navHostFragment, index == 0)
        } else {
            // Hosts that are not selected are detached at once, so they keep their state but show
            // no view.
            detachNavHostFragment(fragmentManager, navHostFragment)
        }
    }

    // Now connect selecting an item with swapping Fragments
    val selectedItemTag = Ref.ObjectRef<String?>()
    // If selectedItemId matches no graph id this is null, and the later cast in
    // handleNavItemSelected would throw.
    selectedItemTag.element = graphIdToTagMap[this.selectedItemId]
    val firstFragmentTag = graphIdToTagMap[firstFragmentGraphId]
    val isOnFirstFragment = Ref.BooleanRef()
    isOnFirstFragment.element = selectedItemTag.element == firstFragmentTag
    viewModel?.putFragment(this.selectedItemId)

    // Deep links are handled after every host exists. obtainNavHostFragment in setupDeepLinks then
    // reuses the hosts by tag instead of adding more.
    setupItemReselected(graphIdToTagMap, fragmentManager)
    setupDeepLinks(
        navigation = this,
        navGraphIds = navGraphIds,
        fragmentManager = fragmentManager,
        containerId = containerId,
        intent = intent
    )

    // When a navigation item is selected
    val listener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        handleNavItemSelected(
            fragmentManager,
            graphIdToTagMap,
            this,
            customHandledIndexes,
            selectedItemCallback,
            selectedItemTag,
            viewModel,
            firstFragmentTag,
            isOnFirstFragment,
            selectedNavController,
            item
        )
    }
    // The listener is kept in a val so the back-stack listener can remove it and put the same
    // instance back.
    setOnNavigationItemSelectedListener(listener)

    // Reselect the first item once its entry has left the back stack
    fragmentManager.addOnBackStackChangedListener {
        // This runs when the view is off the first tab but the first tab's named entry is gone,
        // for example after back pops the transaction from handleNavItemSelected. The !! throws if
        // navGraphIds was empty.
        if (!isOnFirstFragment.element && !fragmentManager.isOnBackStack(firstFragmentTag!!)) {
            // setting this.selectedItemId will trigger nav item selection listener.
            //
            // we should remove the listener so that it doesn't attempt to commit
            // back stack transaction during on back stack changed event handler.
            //
            // subsequently whenever new nav host fragment is attached to the container,
            // we should add the listener so that we can continue to handle nav item
            // selection events
            selectedItemTag.element = firstFragmentTag
            isOnFirstFragment.element = true
            // The item listener is taken off while selectedItemId is set, so handleNavItemSelected
            // does not commit a transaction from inside this back-stack callback.
            GeneralUtils.runOnMainThread {
                this.setOnNavigationItemSelectedListener(null)
                this.selectedItemId = firstFragmentGraphId
                this.setOnNavigationItemSelectedListener(listener)
                selectedNavController.value =
                    (fragmentManager.findFragmentByTag(firstFragmentTag) as NavHostFragment).navController
            }
        }
        // After any back-stack change, a controller left with no current destination is sent to
        // its own graph id through navigateSafe.
        val value = selectedNavController.value
        if(value!=null && value.currentDestination == null){
            GeneralUtils.navigateSafe(value, value.graph.id)
        }
    }

    return selectedNavController
}

private fun BottomNavigationView.setupItemReselected(
    graphIdToTagMap: SparseArray<String>,
    fragmentManager: FragmentManager
) {
    // Reselecting a tab pops its graph to the start destination, unless the top child is a
    // GalleryTabFragment, which keeps its stack.
    setOnNavigationItemReselectedListener { item ->
        val fragment = fragmentManager.findFragmentByTag(
            graphIdToTagMap[item.itemId]
        ) as NavHostFragment
        val lastFragment = fragment.childFragmentManager.fragments.last()

        if(lastFragment !is GalleryTabFragment){
            val navController = fragment.navController
            // Pop the back stack to the start destination of the current navController graph
            navController.popBackStack(
                navController.graph.startDestination, false
            )
        }

    }
}

/**
 * Each graph's controller gets the intent. When a graph handles it, that graph's tab is selected
 * on the main thread, but only if it is not already selected.
 */
private fun setupDeepLinks(
    navigation: BottomNavigationView,
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
) {
    navGraphIds.forEachIndexed { index, navGraphId ->
        val fragmentTag = getFragmentTag(index)
        val navHostFragment = obtainNavHostFragment(
            fragmentManager,
            fragmentTag,
            navGraphId,
            containerId
        )
        if (navHostFragment.navController.handleDeepLink(intent)) {
            GeneralUtils.runOnMainThread {
                if (navigation.selectedItemId != navHostFragment.navController.graph.id) {
                    navigation.selectedItemId = navHostFragment.navController.graph.id
                }
            }
        }
    }
}

private fun detachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment
) {
    // commitNow detaches synchronously instead of queuing, so later lookups in the same setup see
    // the change.
    fragmentManager.beginTransaction()
        .detach(navHostFragment)
        .commitNow()
}

private fun attachNavHostFragment(
    fragmentManager: FragmentManager,
    navHostFragment: NavHostFragment,
    isPrimaryNavFragment: Boolean
) {
    fragmentManager.beginTransaction()
        .attach(navHostFragment).apply {
            if (isPrimaryNavFragment) {
                setPrimaryNavigationFragment(navHostFragment)
            }
        }
        .commitNow()
}

private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    fragmentTag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    // An existing host with this tag, such as one restored by the FragmentManager, is reused so no
    // second host is added.
    val existingFragment = fragmentManager.findFragmentByTag(fragmentTag) as NavHostFragment?
    if (existingFragment != null) return existingFragment

    // A new host is created for the graph and added synchronously under the tag, so
    // findFragmentByTag can find it right away.
    val navHostFragment = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction()
        .add(containerId, navHostFragment, fragmentTag)
        .commitNow()
    return navHostFragment
}

private fun goToRoot(
    id: Int,
    graphIdToTagMap: SparseArray<String>,
    fragmentManager: FragmentManager
) {
    val selectedNavHostFragment = fragmentManager.findFragmentByTag(
        graphIdToTagMap[id]
    ) as NavHostFragment
    val navController = selectedNavHostFragment.navController
    // Passing false pops down to the start destination but keeps it on the stack.
    navController.popBackStack(
        navController.graph.startDestination, false
    )
}

fun setOnNavigationEvent(callback: () -> Unit) {
    // The callback is wrapped in a lambda so the manager's event takes no arguments from the
    // caller.
    NavigationManager.getInstance().setOnNavigationEvent {
        callback.invoke()
    }
}

fun NavigationActivity.popSelectedFragment() {
    // With no bottomNavigation the id is null and the view model is not asked to pop anything.
    val selectedItemId = bottomNavigation?.selectedItemId
    if (selectedItemId != null) {
        navigationViewModel?.popFragment(selectedItemId)
    }
}
