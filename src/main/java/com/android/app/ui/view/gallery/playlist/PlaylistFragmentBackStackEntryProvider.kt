/*
 * Looks up the back stack entry for one destination id through the fragment's NavController on
 * every call.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class PlaylistFragmentBackStackEntryProvider(
  private val fragment: Fragment,
  private val destinationId: Int
) : () -> NavBackStackEntry {
  /**
   * Throws if that destination is not on the back stack.
   */
  override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(destinationId)
}
