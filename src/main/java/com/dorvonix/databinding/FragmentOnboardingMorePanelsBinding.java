/*
 * Gives typed access to the five required children of the onboarding more-panels layout: two
 * buttons, two text views and a ScrollView. inflate builds the tree from
 * R.layout.fragment_onboarding_more_panels, and bind resolves each child by id, in order, before
 * calling the private constructor. If one is absent, bind throws a NullPointerException with its
 * resource name instead of returning.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentOnboardingMorePanelsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addPanels;

  @NonNull
  public final MaterialButton skipPanels;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView title;

  /**
   * The layout's view3 must be a ScrollView or a subclass, because the unchecked generic lookup in
   * bind otherwise throws ClassCastException on assignment.
   */
  @NonNull
  public final ScrollView view3;

  private FragmentOnboardingMorePanelsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addPanels, @NonNull MaterialButton skipPanels,
      @NonNull TextView textView2, @NonNull TextView title, @NonNull ScrollView view3) {
    this.rootView = rootView;
    this.addPanels = addPanels;
    this.skipPanels = skipPanels;
    this.textView2 = textView2;
    this.title = title;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingMorePanelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the caller to place getRoot() in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingMorePanelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. It receives the root through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_more_panels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingMorePanelsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If skip_panels is the only absent view, add_panels is found, id is reassigned to
      // R.id.skip_panels, and that id is the one reported.
      id = R.id.add_panels;
      MaterialButton addPanels = ViewBindings.findChildViewById(rootView, id);
      if (addPanels == null) {
        break missingId;
      }

      id = R.id.skip_panels;
      MaterialButton skipPanels = ViewBindings.findChildViewById(rootView, id);
      if (skipPanels == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view3;
      ScrollView view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // The cast of the root is unchecked, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new FragmentOnboardingMorePanelsBinding((ConstraintLayout) rootView, addPanels,
          skipPanels, textView2, title, view3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
