/*
 * Looks up the back-stack entry for the given id through the fragment's NavController on each
 * call; the lookup throws when no such entry exists.
 */
package com.android.app.ui.view.gallery.detail

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavGraphBackStackEntryProvider(
  private val fragment: Fragment,
  private val id: Int,
) : () -> NavBackStackEntry {
  override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(id)
}
