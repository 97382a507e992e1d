/*
 * Returns the default ViewModel creation extras of a lazily held back-stack entry, which resolves
 * that entry on first access.
 */
package com.android.app.ui.view.gallery.detail

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class NavGraphCreationExtrasProvider(
  private val lazy: Lazy<NavBackStackEntry>,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    val creationExtras = lazy.value.defaultViewModelCreationExtras
    return creationExtras
  }
}
