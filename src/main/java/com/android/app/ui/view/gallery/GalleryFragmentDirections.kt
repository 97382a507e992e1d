/*
 * Builds navigation directions out of the gallery screen: one action opens the horizontal gallery
 * with an effect id, a selection filter and a bottom-navigation flag, and one action without
 * arguments opens the playlist. Callers get directions only through the companion factories,
 * because the constructors are private. The private data class packs its fields into a fresh
 * Bundle each time arguments is read.
 */
package com.android.app.ui.view.gallery

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.android.app.ui.view.gallery.detail.SelectionFilter
import com.dorvonix.R
import java.io.Serializable

@StabilityInferred(parameters = 1)
public class GalleryFragmentDirections private constructor() {
  private data class ActionToHorizontalGalleryFragment(
    public val selectedEffectId: String,
    public val filter: SelectionFilter,
    public val showBottomNavigation: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_horizontalGalleryFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("showBottomNavigation", this.showBottomNavigation)
        result.putString("selectedEffectId", this.selectedEffectId)
        // The check is made on the declared class, so every call takes the same branch; if the
        // class is neither Parcelable nor Serializable, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
          result.putSerializable("filter", this.filter as Serializable)
        } else {
          throw UnsupportedOperationException(SelectionFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The bottom navigation is shown unless the caller passes false.
     */
    public fun actionToHorizontalGalleryFragment(
      selectedEffectId: String,
      filter: SelectionFilter,
      showBottomNavigation: Boolean = true,
    ): NavDirections = ActionToHorizontalGalleryFragment(selectedEffectId, filter,
        showBottomNavigation)

    public fun actionToPlaylistFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_playlistFragment)
  }
}
