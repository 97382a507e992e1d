/*
 * Binds the share-permission onboarding layout: two text views, info and title, and two
 * MaterialButtons, next and reset, under a ConstraintLayout root. bind checks them in the order
 * info, next, reset, title and stops at the first one not found. It then throws a
 * NullPointerException with that view's resource name; only when all four exist does it build the
 * binding.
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

import com.dorvonix.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for R.layout.fragment_onboarding_share_permission.
 */
public final class FragmentOnboardingSharePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final MaterialButton reset;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance passes through bind's four checks first.
   */
  private FragmentOnboardingSharePermissionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info, @NonNull MaterialButton next, @NonNull MaterialButton reset, @NonNull TextView title) {
    this.rootView = rootView;
    this.info = info;
    this.next = next;
    this.reset = reset;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingSharePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingSharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's root; addView attaches it when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_share_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingSharePermissionBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and lands on the throw, with id left
    // at the failed lookup.
    missingId: {
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.reset;
      MaterialButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new FragmentOnboardingSharePermissionBinding((ConstraintLayout) rootView, info, next, reset, title);
    }
    // For example, with info and next present but reset missing, id is R.id.reset and title is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
