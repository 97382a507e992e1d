/*
 * Binds seven required views of the fragment_detail layout to typed final fields: a music button,
 * a title, a type image, a card container, a progress bar, and preview views of the custom types
 * LayoutBufferView and FrameBufferView. inflate creates the tree and calls bind. bind looks up
 * each id in order and either builds the binding through the private constructor or throws
 * NullPointerException naming the first id it could not find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.FrameBufferView;
import com.android.app.ui.widget.LayoutBufferView;
import com.google.android.material.card.MaterialCardView;
import com.dorvonix.R;

public final class FragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton buttonMusic;

  /**
   * The lookup result is assigned to this custom type, so the view under effect_preview must be a
   * LayoutBufferView; otherwise bind fails with ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public final LayoutBufferView effectPreview;

  @NonNull
  public final TextView effectTitle;

  @NonNull
  public final AppCompatImageView effectType;

  @NonNull
  public final MaterialCardView frameContainer;

  /**
   * Same type rule as effectPreview: the view under not_mapped_effect_preview must be a
   * FrameBufferView.
   */
  @NonNull
  public final FrameBufferView notMappedEffectPreview;

  @NonNull
  public final ProgressBar progress;

  private FragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton buttonMusic, @NonNull LayoutBufferView effectPreview,
      @NonNull TextView effectTitle, @NonNull AppCompatImageView effectType,
      @NonNull MaterialCardView frameContainer, @NonNull FrameBufferView notMappedEffectPreview,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.buttonMusic = buttonMusic;
    this.effectPreview = effectPreview;
    this.effectTitle = effectTitle;
    this.effectType = effectType;
    this.frameContainer = frameContainer;
    this.notMappedEffectPreview = notMappedEffectPreview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes only the root's layout params; attaching is done by addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first null in the order below decides the message; if both effect_title and progress were
   * absent, it names effect_title.
   */
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in 'id'.
    int id;
    missingId: {
      // Resource ids here are snake_case, for example button_music for buttonMusic; frameContainer
      // and progress use the same spelling in both.
      id = R.id.button_music;
      AppCompatImageButton buttonMusic = ViewBindings.findChildViewById(rootView, id);
      if (buttonMusic == null) {
        break missingId;
      }

      id = R.id.effect_preview;
      LayoutBufferView effectPreview = ViewBindings.findChildViewById(rootView, id);
      if (effectPreview == null) {
        break missingId;
      }

      id = R.id.effect_title;
      TextView effectTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectTitle == null) {
        break missingId;
      }

      id = R.id.effect_type;
      AppCompatImageView effectType = ViewBindings.findChildViewById(rootView, id);
      if (effectType == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      MaterialCardView frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.not_mapped_effect_preview;
      FrameBufferView notMappedEffectPreview = ViewBindings.findChildViewById(rootView, id);
      if (notMappedEffectPreview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the inflated root to be a
      // ConstraintLayout.
      return new FragmentDetailBinding((ConstraintLayout) rootView, buttonMusic, effectPreview,
          effectTitle, effectType, frameContainer, notMappedEffectPreview, progress);
    }
    // Converts the id that failed into a package:type/entry name, so the message shows something
    // like :id/effect_type rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned when a view is missing; the exception reaches callers of bind and of
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
