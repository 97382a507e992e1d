/*
 * Supplies the view-model store of a lazily resolved back stack entry, so view models share that
 * entry's lifetime.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class PlaylistFragmentViewModelStoreProvider(
  private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = backStackEntry.value.viewModelStore
}
