/*
 * Binds a color list item: a ConstraintLayout root holding one color View. inflate produces a
 * detached root, adds it to a parent when asked and calls bind. bind finds the color child or
 * throws naming its ID.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_holder_color_item}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewHolderColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View color;

  private ViewHolderColorItemBinding(@NonNull ConstraintLayout rootView, @NonNull View color) {
    this.rootView = rootView;
    this.color = color;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so bind gets the item root. addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_holder_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderColorItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, breaks out and its ID is reported.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports R.id.color.
      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ViewHolderColorItemBinding((ConstraintLayout) rootView, color);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
