/*
 * Wraps the fragment_wait_for_network_update layout by its ConstraintLayout root only. The inflate
 * overloads pass the inflated view to bind, which performs no child lookups, so any
 * ConstraintLayout root binds.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorvonix.R;

/**
 * Binding for R.layout.fragment_wait_for_network_update, whose views the fragment does not look up.
 */
public final class FragmentWaitForNetworkUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentWaitForNetworkUpdateBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitForNetworkUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitForNetworkUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wait_for_network_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitForNetworkUpdateBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with the message "rootView". A root that is not
    // a ConstraintLayout fails on the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FragmentWaitForNetworkUpdateBinding((ConstraintLayout) rootView);
  }
}
