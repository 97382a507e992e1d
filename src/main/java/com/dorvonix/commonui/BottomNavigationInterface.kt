/*
 * Declares the two calls that show or hide bottom navigation.
 */
package com.dorvonix.commonui

interface BottomNavigationInterface {
    fun showBottomNavigation()
    fun hideBottomNavigation()
}
