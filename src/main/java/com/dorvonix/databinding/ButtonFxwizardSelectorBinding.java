/*
 * Binds the button_fxwizard_selector layout: a ConstraintLayout whose children include a card, a
 * description, a rendered effect image, an overlay view and a start guideline. The inflate
 * overloads build the tree and defer to bind, which looks up five ids in order. Bind either
 * returns a binding whose fields are all non-null or throws for the first missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dorvonix.R;

/**
 * Effect selector card
 *
 */
public final class ButtonFxwizardSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Disabled overlay
   */
  @NonNull
  public final View disabledOverlay;

  /**
   * Effect render
   */
  @NonNull
  public final AppCompatImageView effectRender;

  /**
   * Card from the Material Components library, looked up by id like the other children rather than
   * being the root.
   */
  @NonNull
  public final MaterialCardView fxCard;

  /**
   * A Guideline is a ConstraintLayout helper view that positions other children; it is bound like
   * any other view with an id.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private ButtonFxwizardSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull View disabledOverlay,
      @NonNull AppCompatImageView effectRender, @NonNull MaterialCardView fxCard,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.description = description;
    this.disabledOverlay = disabledOverlay;
    this.effectRender = effectRender;
    this.fxCard = fxCard;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFxwizardSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonFxwizardSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_fxwizard_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFxwizardSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The resource id uses an underscore (disabled_overlay) while the field is camel case;
      // renaming the id in the layout means changing this constant too.
      id = R.id.disabled_overlay;
      View disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.effectRender;
      AppCompatImageView effectRender = ViewBindings.findChildViewById(rootView, id);
      if (effectRender == null) {
        break missingId;
      }

      id = R.id.fxCard;
      MaterialCardView fxCard = ViewBindings.findChildViewById(rootView, id);
      if (fxCard == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      // If only the guideline is missing, the four views found before it are discarded and the
      // exception names the startGuideline id.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new ButtonFxwizardSelectorBinding((ConstraintLayout) rootView, description,
          disabledOverlay, effectRender, fxCard, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
