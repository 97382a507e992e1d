/*
 * Binds a single-child list item whose ConstraintLayout root holds an add-color image. inflate
 * creates the root detached, optionally adds it to a parent and calls bind. bind finds the image
 * by ID and throws with its resource name if it is absent.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_holder_add_color_item}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewHolderAddColorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addColor;

  private ViewHolderAddColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addColor) {
    this.rootView = rootView;
    this.addColor = addColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderAddColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderAddColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned root the item itself. attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.view_holder_add_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderAddColorItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, breaks out and its ID is reported.
    int id;
    missingId: {
      // With only one lookup, any failure reports R.id.addColor.
      id = R.id.addColor;
      AppCompatImageView addColor = ViewBindings.findChildViewById(rootView, id);
      if (addColor == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewHolderAddColorItemBinding((ConstraintLayout) rootView, addColor);
    }
    // The labeled block is left only by break, so reaching here means the image was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
