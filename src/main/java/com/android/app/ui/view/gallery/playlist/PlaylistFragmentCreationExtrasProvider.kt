/*
 * Supplies the view-model creation extras of a lazily resolved back stack entry; the first invoke
 * resolves that entry.
 */
package com.android.app.ui.view.gallery.playlist

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry

class PlaylistFragmentCreationExtrasProvider(
  private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> CreationExtras {

  override fun invoke(): CreationExtras = backStackEntry.value.defaultViewModelCreationExtras
}
