/*
 * Ties the views of the effect_gallery_v2 layout to typed fields. Either inflate overload builds
 * the view tree and passes its root to bind. bind looks up each required child by id and either
 * constructs the binding or throws, naming the first id it could not find. After construction
 * every public field holds a non-null view, and getRoot returns the FrameLayout at the top of the
 * tree.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.GridImageView;
import com.android.app.ui.widget.ResizeImageView;
import com.dorvonix.R;

public final class EffectGalleryV2Binding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot needs no cast; bind supplies it by casting the view it was
   * given.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout effectContainer;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final GridImageView gridEffectGallery;

  @NonNull
  public final ResizeImageView imageEffectGallery;

  @NonNull
  public final ProgressBar progressEffectGallery;

  @NonNull
  public final TextView textEffectGallery;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private EffectGalleryV2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout effectContainer, @NonNull TextView errorView,
      @NonNull GridImageView gridEffectGallery, @NonNull ResizeImageView imageEffectGallery,
      @NonNull ProgressBar progressEffectGallery, @NonNull TextView textEffectGallery) {
    this.rootView = rootView;
    this.effectContainer = effectContainer;
    this.errorView = errorView;
    this.gridEffectGallery = gridEffectGallery;
    this.imageEffectGallery = imageEffectGallery;
    this.progressEffectGallery = progressEffectGallery;
    this.textEffectGallery = textEffectGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectGalleryV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectGalleryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root rather than the parent, while a non-null parent still supplies layout params. The
    // manual addView then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.effect_gallery_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectGalleryV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this fixed order, so when several views are absent only the earliest
      // one in the sequence is reported.
      id = R.id.effectContainer;
      ConstraintLayout effectContainer = ViewBindings.findChildViewById(rootView, id);
      if (effectContainer == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.gridEffectGallery;
      GridImageView gridEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (gridEffectGallery == null) {
        break missingId;
      }

      id = R.id.imageEffectGallery;
      ResizeImageView imageEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageEffectGallery == null) {
        break missingId;
      }

      id = R.id.progressEffectGallery;
      ProgressBar progressEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (progressEffectGallery == null) {
        break missingId;
      }

      id = R.id.textEffectGallery;
      TextView textEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (textEffectGallery == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout; any other root type fails here
      // with ClassCastException, and only after all six lookups have succeeded.
      return new EffectGalleryV2Binding((FrameLayout) rootView, effectContainer, errorView,
          gridEffectGallery, imageEffectGallery, progressEffectGallery, textEffectGallery);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
