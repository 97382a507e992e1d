/*
 * Gives typed access to the fragment_wifi_association views: the Lottie animation view
 * goToWifiSettings and the instructions text, under a ConstraintLayout root. Inflation ends in
 * bind, which checks both ids in order and builds the binding only when both resolve; otherwise it
 * throws.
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

import com.airbnb.lottie.LottieAnimationView;
import com.dorvonix.R;

/**
 * Binding for R.layout.fragment_wifi_association: the animation that opens the Wi-Fi settings and the instructions.
 */
public final class FragmentWifiAssociationBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView goToWifiSettings;

  @NonNull
  public final TextView instructions;

  private FragmentWifiAssociationBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView goToWifiSettings, @NonNull TextView instructions) {
    this.rootView = rootView;
    this.goToWifiSettings = goToWifiSettings;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWifiAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_wifi_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWifiAssociationBinding bind(@NonNull View rootView) {
    int id;
    // goToWifiSettings is checked before instructions, so with both missing the exception names
    // goToWifiSettings.
    missingId: {
      id = R.id.goToWifiSettings;
      LottieAnimationView goToWifiSettings = ViewBindings.findChildViewById(rootView, id);
      if (goToWifiSettings == null) {
        break missingId;
      }

      id = R.id.instructions;
      TextView instructions = ViewBindings.findChildViewById(rootView, id);
      if (instructions == null) {
        break missingId;
      }

      return new FragmentWifiAssociationBinding((ConstraintLayout) rootView, goToWifiSettings, instructions);
    }
    // Example: a root holding only goToWifiSettings leaves id at R.id.instructions, so the message
    // ends in id/instructions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
