/*
 * Gathers the views of the fragment_mapping_preview layout into one object with a final, non-null
 * field for each required child. inflate builds the layout and passes its root to bind. bind
 * resolves every child id in a fixed order. It either returns a complete instance or throws,
 * naming the first id it could not find, so callers never see a partly filled binding.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.LayoutBufferView;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentMappingPreviewBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; bind casts the root to ConstraintLayout
   * before it gets here, so a root of another class never reaches this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final AppCompatImageView imageBackgroundEffect;

  @NonNull
  public final LayoutBufferView layoutPreview;

  @NonNull
  public final TextView textLayoutType;

  @NonNull
  public final MaterialButton tryAgainButton;

  /**
   * Private, so bind is the only way to create an instance, and it does so only after every child
   * lookup has succeeded.
   */
  private FragmentMappingPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton confirmButton, @NonNull AppCompatImageView imageBackgroundEffect,
      @NonNull LayoutBufferView layoutPreview, @NonNull TextView textLayoutType,
      @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.imageBackgroundEffect = imageBackgroundEffect;
    this.layoutPreview = layoutPreview;
    this.textLayoutType = textLayoutType;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMappingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMappingPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params while attachToRoot stays false; attaching is
    // done separately below, so bind always receives the inflated layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_mapping_preview, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMappingPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // The assignment target fixes the expected class, so a view under this id that is not a
      // MaterialButton throws ClassCastException here instead of taking the missing-view path.
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.imageBackgroundEffect;
      AppCompatImageView imageBackgroundEffect = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundEffect == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      LayoutBufferView layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.textLayoutType;
      TextView textLayoutType = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutType == null) {
        break missingId;
      }

      id = R.id.try_again_button;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new FragmentMappingPreviewBinding((ConstraintLayout) rootView, confirmButton,
          imageBackgroundEffect, layoutPreview, textLayoutType, tryAgainButton);
    }
    // Reached only through a break, so id holds the first lookup that failed; getResourceName
    // turns it into the package:type/name form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
