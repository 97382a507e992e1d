/*
 * Binds the five child views of the view_holder_effect_playlist layout (two image views, two text
 * views and a FrameBufferView) to final fields under a ConstraintLayout root. inflate builds the
 * view tree and hands it to bind. bind looks up each child in a fixed order and returns an
 * instance only when all five are present.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.FrameBufferView;
import com.dorvonix.R;

public final class ViewHolderEffectPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatImageView drag;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final FrameBufferView previewImage;

  @NonNull
  public final AppCompatTextView timer;

  private ViewHolderEffectPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView delete, @NonNull AppCompatImageView drag,
      @NonNull AppCompatTextView name, @NonNull FrameBufferView previewImage,
      @NonNull AppCompatTextView timer) {
    this.rootView = rootView;
    this.delete = delete;
    this.drag = drag;
    this.name = name;
    this.previewImage = previewImage;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEffectPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEffectPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_holder_effect_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEffectPlaylistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order delete, drag, name, previewImage, timer, and the first null one
    // breaks out of this block with id still set to it. For example, if delete and drag resolve
    // but name does not, id is R.id.name, and the exception names that id rather than timer.
    missingId: {
      id = R.id.delete;
      AppCompatImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.drag;
      AppCompatImageView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.previewImage;
      FrameBufferView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.timer;
      AppCompatTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all five lookups have succeeded.
      return new ViewHolderEffectPlaylistBinding((ConstraintLayout) rootView, delete, drag, name,
          previewImage, timer);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message. A NullPointerException is thrown instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
