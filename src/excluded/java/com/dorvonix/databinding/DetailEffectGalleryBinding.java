/*
 * Wraps the detail_effect_gallery layout, a FrameLayout holding an image, a text view and two more
 * ImageViews, in an object with one final field per view. Inflating goes through bind, which
 * checks all four ids in a fixed order. It either returns the filled binding or throws, so a
 * returned binding never has a null field.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class DetailEffectGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonHeart;

  @NonNull
  public final ImageView buttonMusic;

  @NonNull
  public final ImageView imageEffectGallery;

  @NonNull
  public final TextView textEffectGallery;

  private DetailEffectGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonHeart,
      @NonNull ImageView buttonMusic, @NonNull ImageView imageEffectGallery,
      @NonNull TextView textEffectGallery) {
    this.rootView = rootView;
    this.buttonHeart = buttonHeart;
    this.buttonMusic = buttonMusic;
    this.imageEffectGallery = imageEffectGallery;
    this.textEffectGallery = textEffectGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailEffectGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent-derived layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailEffectGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_effect_gallery, parent, false);
    // A null parent is only allowed when attachToParent is false, since addView is called on it
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailEffectGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run buttonHeart, buttonMusic, imageEffectGallery, textEffectGallery. If, say,
      // buttonMusic is missing, id still holds R.id.buttonMusic at the break and the last two are
      // never searched.
      id = R.id.buttonHeart;
      ImageView buttonHeart = ViewBindings.findChildViewById(rootView, id);
      if (buttonHeart == null) {
        break missingId;
      }

      id = R.id.buttonMusic;
      ImageView buttonMusic = ViewBindings.findChildViewById(rootView, id);
      if (buttonMusic == null) {
        break missingId;
      }

      id = R.id.imageEffectGallery;
      ImageView imageEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageEffectGallery == null) {
        break missingId;
      }

      id = R.id.textEffectGallery;
      TextView textEffectGallery = ViewBindings.findChildViewById(rootView, id);
      if (textEffectGallery == null) {
        break missingId;
      }

      return new DetailEffectGalleryBinding((FrameLayout) rootView, buttonHeart, buttonMusic,
          imageEffectGallery, textEffectGallery);
    }
    // Resolving the name turns a bare integer into a readable id in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
