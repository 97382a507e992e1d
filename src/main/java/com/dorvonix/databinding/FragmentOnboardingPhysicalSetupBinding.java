/*
 * Gives typed access to the ten required children of the onboarding physical setup layout. These
 * are a title, a description, a button, a nested ConstraintLayout and three numbered steps, each
 * an image paired with a text. inflate builds the tree from
 * R.layout.fragment_onboarding_physical_setup, and bind resolves each child by id beneath the
 * root, in a fixed order. bind calls the private constructor only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentOnboardingPhysicalSetupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final ImageView step1Pic;

  @NonNull
  public final TextView step1Text;

  @NonNull
  public final ImageView step2Pic;

  @NonNull
  public final TextView step2Text;

  @NonNull
  public final ImageView step3Pic;

  @NonNull
  public final TextView step3Text;

  /**
   * Looked up like the other children. The step views are found by searching below the root, so
   * they resolve whether or not they sit inside this container.
   */
  @NonNull
  public final ConstraintLayout tipsContainer;

  @NonNull
  public final TextView title;

  /**
   * Private; reachable only from bind, after all ten arguments are known to be non-null.
   */
  private FragmentOnboardingPhysicalSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull MaterialButton positiveButton,
      @NonNull ImageView step1Pic, @NonNull TextView step1Text, @NonNull ImageView step2Pic,
      @NonNull TextView step2Text, @NonNull ImageView step3Pic, @NonNull TextView step3Text,
      @NonNull ConstraintLayout tipsContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.positiveButton = positiveButton;
    this.step1Pic = step1Pic;
    this.step1Text = step1Text;
    this.step2Pic = step2Pic;
    this.step2Text = step2Text;
    this.step3Pic = step3Pic;
    this.step3Text = step3Text;
    this.tipsContainer = tipsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPhysicalSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root is unattached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPhysicalSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the layout root as the bound view;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_physical_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPhysicalSetupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The steps are checked picture before text, 1 through 3, so with step2_text and step3_pic
      // both absent, id is R.id.step2_text when the block is left.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.step1_pic;
      ImageView step1Pic = ViewBindings.findChildViewById(rootView, id);
      if (step1Pic == null) {
        break missingId;
      }

      id = R.id.step1_text;
      TextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.step2_pic;
      ImageView step2Pic = ViewBindings.findChildViewById(rootView, id);
      if (step2Pic == null) {
        break missingId;
      }

      id = R.id.step2_text;
      TextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.step3_pic;
      ImageView step3Pic = ViewBindings.findChildViewById(rootView, id);
      if (step3Pic == null) {
        break missingId;
      }

      id = R.id.step3_text;
      TextView step3Text = ViewBindings.findChildViewById(rootView, id);
      if (step3Text == null) {
        break missingId;
      }

      id = R.id.tips_container;
      // Requested as a ConstraintLayout through an unchecked generic cast, so a view of another
      // class under tips_container throws ClassCastException here.
      ConstraintLayout tipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentOnboardingPhysicalSetupBinding((ConstraintLayout) rootView, description,
          positiveButton, step1Pic, step1Text, step2Pic, step2Text, step3Pic, step3Text,
          tipsContainer, title);
    }
    // The saved id becomes a package:id/entry name, which is appended to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
