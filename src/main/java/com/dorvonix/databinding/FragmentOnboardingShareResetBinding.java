/*
 * Exposes the share reset layout's LottieAnimationView and next button, with its ConstraintLayout
 * root, as typed fields. inflate inflates unattached, adds the view to a parent when asked, and
 * calls bind. bind requires both children and otherwise throws a NullPointerException naming the
 * first id not found.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvonix.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_onboarding_share_reset.
 */
public final class FragmentOnboardingShareResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final MaterialButton next;

  /**
   * Private, so it is created only by bind after both lookups succeed.
   */
  private FragmentOnboardingShareResetBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lottieAnimation, @NonNull MaterialButton next) {
    this.rootView = rootView;
    this.lottieAnimation = lottieAnimation;
    this.next = next;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingShareResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingShareResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's root, which bind inspects.
    View root = inflater.inflate(R.layout.fragment_onboarding_share_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingShareResetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before next, so if both are missing the error names lottieAnimation.
      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException for any other root
      // type.
      return new FragmentOnboardingShareResetBinding((ConstraintLayout) rootView, lottieAnimation, next);
    }
    // For example, a layout with the animation but no next button gives id R.id.next and a message
    // ending in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
