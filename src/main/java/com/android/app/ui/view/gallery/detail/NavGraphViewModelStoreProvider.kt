/*
 * Returns the ViewModelStore of a lazily held back-stack entry, so ViewModels kept there share
 * that entry's lifetime.
 */
package com.android.app.ui.view.gallery.detail

import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavBackStackEntry

class NavGraphViewModelStoreProvider(
  private val lazy: Lazy<NavBackStackEntry>,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    val viewModelStore = lazy.value.viewModelStore
    return viewModelStore
  }
}
