/*
 * Returns the fragment's arguments bundle on each call and throws IllegalStateException when the
 * fragment has none.
 */
package com.android.app.ui.view.gallery.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsBundleProvider(private val fragment: Fragment) : () -> Bundle {
  override fun invoke() =
    checkNotNull(fragment.arguments) {
      "Fragment $fragment has null arguments"
    }
}
