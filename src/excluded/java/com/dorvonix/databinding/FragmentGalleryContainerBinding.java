/*
 * Inflates the fragment_gallery_container layout, or wraps an existing view of it, and keeps typed
 * references to its ConstraintLayout root and its one FragmentContainerView. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. As a result, every
 * instance has both references set.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class FragmentGalleryContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView galleryNavigationContainer;

  private FragmentGalleryContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView galleryNavigationContainer) {
    this.rootView = rootView;
    this.galleryNavigationContainer = galleryNavigationContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. Attaching is done
    // by the explicit addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryContainerBinding bind(@NonNull View rootView) {
    int id = R.id.galleryNavigationContainer;
    FragmentContainerView galleryNavigationContainer = ViewBindings.findChildViewById(rootView, id);
    // A null result means no descendant of rootView has this ID. The message uses the ID's
    // resource name instead of the bare integer.
    if (galleryNavigationContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a ConstraintLayout; any other root type fails here with
    // ClassCastException.
    return new FragmentGalleryContainerBinding((ConstraintLayout) rootView,
        galleryNavigationContainer);
  }
}
