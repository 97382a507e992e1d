/*
 * Binds the view_movie_tooltip layout: an actions LinearLayout, copy and delete image views,
 * effectName and uniqueId text views, and the ConstraintLayout root, which is also exposed as
 * movieTooltip. inflate builds the tree and calls bind. bind resolves the five children in order
 * and either returns a full binding or throws with the resource name of the first absent one.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ViewMovieTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final AppCompatImageView copy;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final TextView effectName;

  @NonNull
  public final ConstraintLayout movieTooltip;

  @NonNull
  public final TextView uniqueId;

  private ViewMovieTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actions, @NonNull AppCompatImageView copy,
      @NonNull AppCompatImageView delete, @NonNull TextView effectName,
      @NonNull ConstraintLayout movieTooltip, @NonNull TextView uniqueId) {
    this.rootView = rootView;
    this.actions = actions;
    this.copy = copy;
    this.delete = delete;
    this.effectName = effectName;
    this.movieTooltip = movieTooltip;
    this.uniqueId = uniqueId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMovieTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMovieTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root; addView below does that and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_movie_tooltip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMovieTooltipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order is actions, copy, delete, effectName, uniqueId. For instance, if only uniqueId is
    // absent, the four earlier lookups succeed and the message names uniqueId.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.copy;
      AppCompatImageView copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.effectName;
      TextView effectName = ViewBindings.findChildViewById(rootView, id);
      if (effectName == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById skips the root itself.
      // If the root is not a ConstraintLayout, this throws ClassCastException after the first four
      // lookups, before uniqueId is checked.
      ConstraintLayout movieTooltip = (ConstraintLayout) rootView;

      id = R.id.uniqueId;
      TextView uniqueId = ViewBindings.findChildViewById(rootView, id);
      if (uniqueId == null) {
        break missingId;
      }

      // movieTooltip and rootView refer to the same view, so the constructor's two
      // ConstraintLayout arguments are one object.
      return new ViewMovieTooltipBinding((ConstraintLayout) rootView, actions, copy, delete,
          effectName, movieTooltip, uniqueId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
