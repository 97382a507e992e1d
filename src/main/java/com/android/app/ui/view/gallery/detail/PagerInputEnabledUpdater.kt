/*
 * Turns user swiping on the gallery fragment's horizontal pager on or off.
 */
package com.android.app.ui.view.gallery.detail

internal class PagerInputEnabledUpdater(private val fragment: HorizontalGalleryFragment) {
  fun update(isEnabled: Boolean) {
    fragment.binding.horizontalPager.isUserInputEnabled = isEnabled
  }
}
