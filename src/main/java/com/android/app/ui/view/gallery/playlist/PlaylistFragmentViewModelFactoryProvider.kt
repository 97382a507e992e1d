/*
 * Builds a Hilt view-model factory bound to the fragment's activity, wrapping the default factory
 * of a lazily resolved back stack entry.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class PlaylistFragmentViewModelFactoryProvider(
  private val fragment: Fragment,
  private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {
  /**
   * requireActivity throws if the fragment is not attached to an activity.
   */
  override fun invoke(): ViewModelProvider.Factory =
    HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value.defaultViewModelProviderFactory)
}
