/*
 * Abstract base activity whose subclasses supply a navigation view model, back button and drawer
 * control, and an optional bottom navigation view.
 */
package com.dorvonix.gui.activity

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dorvonix.core.navigation.NavigationViewModel
import com.dorvonix.gui.activity.base.BaseActivity

abstract class NavigationActivity: BaseActivity() {

    abstract var navigationViewModel: NavigationViewModel?

    abstract fun showBackButton()
    abstract fun hideBackButton()
    abstract fun hideDrawer()
    abstract val bottomNavigation: BottomNavigationView?
}
