/*
 * Builds a Hilt ViewModel factory from the fragment's activity and the default factory of the
 * lazily held back-stack entry.
 */
package com.android.app.ui.view.gallery.detail

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

class NavGraphViewModelFactoryProvider(
  private val fragment: Fragment,
  private val lazy: Lazy<NavBackStackEntry>,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // requireActivity throws IllegalStateException when the fragment is not attached, so call this
    // only while it is attached.
    val activity = fragment.requireActivity()
    val defaultViewModelProviderFactory = lazy.value.defaultViewModelProviderFactory
    return HiltViewModelFactory(activity, defaultViewModelProviderFactory)
  }
}
