/*
 * Binds an effect layout tile: a ConstraintLayout root holding a container View, a text label and
 * an image. Each inflate overload produces a detached root and passes it to bind. bind fetches the
 * three children in order and either returns a complete binding or throws naming the first absent
 * ID.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_fx_layout}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewFxLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no more specific API for the container than View offers.
   */
  @NonNull
  public final View layoutContainer;

  @NonNull
  public final TextView layoutText;

  @NonNull
  public final ImageView layoutView;

  private ViewFxLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View layoutContainer,
      @NonNull TextView layoutText, @NonNull ImageView layoutView) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.layoutText = layoutText;
    this.layoutView = layoutView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflate result as the layout root. Attaching afterwards with addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_fx_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFxLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      // Order matters for reporting: with layoutText and layoutView both absent, the break happens
      // at layoutText and only that ID is named.
      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutText;
      TextView layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.layoutView;
      ImageView layoutView = ViewBindings.findChildViewById(rootView, id);
      if (layoutView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a ConstraintLayout.
      return new ViewFxLayoutBinding((ConstraintLayout) rootView, layoutContainer, layoutText,
          layoutView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
