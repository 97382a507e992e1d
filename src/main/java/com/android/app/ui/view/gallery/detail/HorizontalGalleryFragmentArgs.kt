/*
 * Holds the three navigation arguments for the horizontal gallery screen and converts them to and
 * from a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the same three keys,
 * "showBottomNavigation", "selectedEffectId" and "filter", and fromBundle and fromSavedStateHandle
 * read those keys back, so a renamed key must change in all four methods. How the filter is
 * stored, as Parcelable or as Serializable, depends on which interface SelectionFilter implements,
 * tested by reflection at run time. showBottomNavigation is optional and falls back to true, while
 * the other two arguments are required and must be non-null.
 */
package com.android.app.ui.view.gallery.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 1)
data class HorizontalGalleryFragmentArgs(
    val selectedEffectId: String,
    val filter: SelectionFilter,
    val showBottomNavigation: Boolean = true
) : NavArgs {
    /**
     * Writes each field under its key so that fromBundle can rebuild an equal instance from the
     * result.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("showBottomNavigation", this.showBottomNavigation)
        bundle.putString("selectedEffectId", this.selectedEffectId)
        // The test is on the SelectionFilter class, not on this filter's runtime type, so every
        // call takes the same branch; Parcelable wins when the class implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
            bundle.putParcelable("filter", this.filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
            bundle.putSerializable("filter", this.filter)
        } else {
            throw UnsupportedOperationException(SelectionFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return bundle
    }

    /**
     * Mirrors toBundle key for key, including the Parcelable-first choice for the filter, so
     * fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val savedStateHandle = SavedStateHandle()
        savedStateHandle["showBottomNavigation"] = this.showBottomNavigation
        savedStateHandle["selectedEffectId"] = this.selectedEffectId
        if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
            savedStateHandle["filter"] = this.filter as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(SelectionFilter::class.java)) {
            savedStateHandle["filter"] = this.filter
        } else {
            throw UnsupportedOperationException(SelectionFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return savedStateHandle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HorizontalGalleryFragmentArgs {
            val selectionFilter: SelectionFilter
            // The class loader is set before any read so that unmarshalling "filter" can resolve
            // the app's SelectionFilter class.
            bundle.classLoader = HorizontalGalleryFragmentArgs::class.java.classLoader
            // The two branches differ only in the source of showBottomNavigation: the stored value
            // here, or true below. For example, a bundle holding only selectedEffectId and filter
            // yields showBottomNavigation = true.
            if (bundle.containsKey("showBottomNavigation")) {
                val showBottomNavigation = bundle.getBoolean("showBottomNavigation")
                // Checking containsKey first separates a missing key from a key stored with a null
                // value, and each case throws IllegalArgumentException with its own message.
                if (!bundle.containsKey("selectedEffectId")) {
                    throw IllegalArgumentException("Required argument \"selectedEffectId\" is missing and does not have an android:defaultValue")
                }
                val selectedEffectId = bundle.getString("selectedEffectId")
                    ?: throw IllegalArgumentException("Argument \"selectedEffectId\" is marked as non-null but was passed a null value.")
                if (!bundle.containsKey("filter")) {
                    throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
                }
                if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java) || Serializable::class.java.isAssignableFrom(
                        SelectionFilter::class.java
                    )
                ) {
                    // The untyped get returns whatever object sits under "filter". A null reaches
                    // the elvis throw, and an object of another type fails the cast.
                    selectionFilter = bundle["filter"] as SelectionFilter?
                        ?: throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(SelectionFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return HorizontalGalleryFragmentArgs(selectedEffectId, selectionFilter, showBottomNavigation)
            }

            // Reached only when "showBottomNavigation" is absent, so the required-argument checks
            // are repeated here without it.
            if (!bundle.containsKey("selectedEffectId")) {
                throw IllegalArgumentException("Required argument \"selectedEffectId\" is missing and does not have an android:defaultValue")
            }
            val selectedEffectId = bundle.getString("selectedEffectId")
                ?: throw IllegalArgumentException("Argument \"selectedEffectId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("filter")) {
                throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
            }
            if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java) || Serializable::class.java.isAssignableFrom(
                    SelectionFilter::class.java
                )
            ) {
                selectionFilter = bundle["filter"] as SelectionFilter?
                    ?: throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(SelectionFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return HorizontalGalleryFragmentArgs(selectedEffectId, selectionFilter, showBottomNavigation = true)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HorizontalGalleryFragmentArgs {
            // Unlike fromBundle, a key that is present but holds null throws here instead of
            // defaulting; only a missing key gives true.
            val showBottomNavigation =
                if (savedStateHandle.contains("showBottomNavigation")) savedStateHandle.get<Boolean>(
                    "showBottomNavigation"
                )
                    ?: throw IllegalArgumentException("Argument \"showBottomNavigation\" of type boolean does not support null values") else true

            // A missing key and a stored null are rejected separately, matching the messages used
            // by fromBundle.
            if (!savedStateHandle.contains("selectedEffectId")) {
                throw IllegalArgumentException("Required argument \"selectedEffectId\" is missing and does not have an android:defaultValue")
            }
            val selectedEffectId = savedStateHandle.get<String>("selectedEffectId")
                ?: throw IllegalArgumentException("Argument \"selectedEffectId\" is marked as non-null but was passed a null value")

            if (!savedStateHandle.contains("filter")) {
                throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
            }
            // The same class-level interface test as in toSavedStateHandle decides whether the
            // filter can be read at all.
            val filter = if (Parcelable::class.java.isAssignableFrom(SelectionFilter::class.java) || Serializable::class.java.isAssignableFrom(
                    SelectionFilter::class.java
                )
            ) {
                // The stored filter is returned as SelectionFilter, and a null value throws
                // IllegalArgumentException.
                savedStateHandle.get<SelectionFilter>("filter")
                    ?: throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value")
            } else {
                throw UnsupportedOperationException(SelectionFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return HorizontalGalleryFragmentArgs(selectedEffectId, filter, showBottomNavigation)
        }
    }
}
