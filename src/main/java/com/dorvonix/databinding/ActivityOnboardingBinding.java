/*
 * Holds typed references to the onboarding activity layout's skip button, root container and
 * navigation fragment host. Both inflate overloads end in bind, which looks up the required
 * children by id. It builds the binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id not found.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.dorvonix.R;

/**
 * Binding for R.layout.activity_onboarding. The root is the container, not a child.
 */
public final class ActivityOnboardingBinding implements ViewBinding {
  /**
   * Same object as container, because bind stores the one root view in both fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonSkipSetup;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView onboardingNavigationFragment;

  /**
   * Private, so an instance exists only after bind has found each required view.
   */
  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buttonSkipSetup, @NonNull ConstraintLayout container, @NonNull FragmentContainerView onboardingNavigationFragment) {
    this.rootView = rootView;
    this.buttonSkipSetup = buttonSkipSetup;
    this.container = container;
    this.onboardingNavigationFragment = onboardingNavigationFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout's own root
    // rather than parent; addView does the attaching.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSkipSetup;
      MaterialButton buttonSkipSetup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSkipSetup == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so this entry can never be the missing
      // one.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.onboardingNavigationFragment;
      FragmentContainerView onboardingNavigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNavigationFragment == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((ConstraintLayout) rootView, buttonSkipSetup, container, onboardingNavigationFragment);
    }
    // For example, a layout lacking onboardingNavigationFragment leaves id at
    // R.id.onboardingNavigationFragment, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
