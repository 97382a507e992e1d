/*
 * Gives typed access to the share request result layout: the info and textView labels and the next
 * button inside a ConstraintLayout root. inflate optionally attaches the inflated root to a parent
 * and always finishes in bind. bind looks the three children up in order and throws a
 * NullPointerException naming the first absent id rather than returning a partial binding.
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
 * Binding for R.layout.fragment_onboarding_share_request_result.
 */
public final class FragmentOnboardingShareRequestResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView info;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView textView;

  /**
   * Private, so only bind constructs it.
   */
  private FragmentOnboardingShareRequestResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView info, @NonNull MaterialButton next, @NonNull TextView textView) {
    this.rootView = rootView;
    this.info = info;
    this.next = next;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingShareRequestResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingShareRequestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, which keeps root as this layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_onboarding_share_request_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingShareRequestResultBinding bind(@NonNull View rootView) {
    int id;
    // Any break below jumps straight to the throw, leaving id at the lookup that failed.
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast of the root to ConstraintLayout
      // throws ClassCastException for another root type.
      return new FragmentOnboardingShareRequestResultBinding((ConstraintLayout) rootView, info, next, textView);
    }
    // If only textView is missing, id is R.id.textView and its full resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
