/*
 * Gives typed access to the five required children of the onboarding mapping layout: two text
 * views, a FrameLayout, a Lottie animation view and a button. An inflate call builds the tree from
 * R.layout.fragment_onboarding_mapping and passes its root to bind. bind resolves the children in
 * order and constructs the binding only if each one is present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentOnboardingMappingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The generic lookup in bind casts without a check, so the view with id go_next_container must
   * be a FrameLayout or a subclass, or that assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout goNextContainer;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final MaterialButton startMapping;

  @NonNull
  public final TextView title;

  private FragmentOnboardingMappingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull FrameLayout goNextContainer,
      @NonNull LottieAnimationView lottieAnimation, @NonNull MaterialButton startMapping,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.goNextContainer = goNextContainer;
    this.lottieAnimation = lottieAnimation;
    this.startMapping = startMapping;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMappingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a container and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMappingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand rather than through the inflater, so the returned binding always wraps the
    // layout root; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_onboarding_mapping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMappingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.go_next_container;
      FrameLayout goNextContainer = ViewBindings.findChildViewById(rootView, id);
      if (goNextContainer == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.startMapping;
      MaterialButton startMapping = ViewBindings.findChildViewById(rootView, id);
      if (startMapping == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingMappingBinding((ConstraintLayout) rootView, description,
          goNextContainer, lottieAnimation, startMapping, title);
    }
    // Turns the saved id into its package:id/entry name, so if only title is absent the message
    // ends in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
