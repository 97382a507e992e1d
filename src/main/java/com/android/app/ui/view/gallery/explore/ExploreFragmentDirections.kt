/*
 * Builds the navigation action that opens the horizontal gallery from the explore screen. Callers
 * use the companion factory, which hides the private action class behind the NavDirections
 * interface. The action carries an effect id, a selection filter and a bottom-navigation flag, and
 * packs them into a Bundle under fixed keys.
 */
package com.android.app.ui.view.gallery.explore

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.android.app.ui.view.gallery.detail.SelectionFilter
import com.dorvonix.R
import java.io.Serializable

@StabilityInferred(parameters = 1)
class ExploreFragmentDirections private constructor() {
    /**
     * Holds the action's arguments; showBottomNavigation defaults to true when the caller omits
     * it.
     */
    private data class ToHorizontalGalleryFragment(
        val selectedEffectId: String,
        val filter: SelectionFilter,
        val showBottomNavigation: Boolean = true,
    ) : NavDirections {
        override val actionId: Int = R.id.toHorizontalGalleryFragment

        /**
         * A fresh Bundle is built on every read, so changes to one returned Bundle do not carry
         * into the next read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showBottomNavigation", this.showBottomNavigation)
                result.putString("selectedEffectId", this.selectedEffectId)
                // The class check runs on SelectionFilter's declared type, so the same branch is
                // taken for every filter; if the type is neither Parcelable nor Serializable,
                // reading arguments throws.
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

    companion object {
        fun toHorizontalGalleryFragment(
            selectedEffectId: String,
            filter: SelectionFilter,
            showBottomNavigation: Boolean = true,
        ): NavDirections = ToHorizontalGalleryFragment(selectedEffectId, filter, showBottomNavigation)
    }
}
