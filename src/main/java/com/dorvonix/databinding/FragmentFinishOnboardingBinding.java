/*
 * Holds typed references to the views of the fragment_finish_onboarding layout: two
 * MaterialButtons, two TextViews and a plain View under a ConstraintLayout root. bind is the
 * single place where children are resolved, and both inflate overloads build the tree and pass it
 * there. Lookups run in a fixed order, and the first absent ID aborts binding with
 * NullPointerException, so a partly built instance never reaches the caller.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentFinishOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addAnotherDevice;

  @NonNull
  public final MaterialButton goToApp;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so callers get no widget-specific methods from this field without a cast.
   */
  @NonNull
  public final View view6;

  private FragmentFinishOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addAnotherDevice, @NonNull MaterialButton goToApp,
      @NonNull TextView textView3, @NonNull TextView title, @NonNull View view6) {
    this.rootView = rootView;
    this.addAnotherDevice = addAnotherDevice;
    this.goToApp = goToApp;
    this.textView3 = textView3;
    this.title = title;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinishOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinishOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params; attaching happens
    // in the branch below.
    View root = inflater.inflate(R.layout.fragment_finish_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinishOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets one throw site serve all five lookups. Each check either moves on to
    // the next ID or breaks out with id set to the absent view. For example, a layout lacking
    // goToApp fails after addAnotherDevice is found, with id equal to R.id.goToApp.
    missingId: {
      id = R.id.addAnotherDevice;
      MaterialButton addAnotherDevice = ViewBindings.findChildViewById(rootView, id);
      if (addAnotherDevice == null) {
        break missingId;
      }

      id = R.id.goToApp;
      MaterialButton goToApp = ViewBindings.findChildViewById(rootView, id);
      if (goToApp == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind rejects a tree whose root is any other type
      // with ClassCastException.
      return new FragmentFinishOnboardingBinding((ConstraintLayout) rootView, addAnotherDevice,
          goToApp, textView3, title, view6);
    }
    // getResourceName turns the integer ID into its package-qualified name for the message; this
    // line runs only after a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
