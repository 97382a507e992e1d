/*
 * Gives typed access to the views of the device-found layout: three text views, a Lottie
 * animation, a button and a plain View. Both inflate overloads end in bind. bind resolves each
 * child by id in a fixed order and builds the binding only if all six exist; otherwise it throws a
 * NullPointerException that names the first missing id. A caller that inflated the layout some
 * other way can call bind on that root directly.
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
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

/**
 * Holds the views of fragment_dorvonix_device_found. All fields are non-null after bind.
 */
public final class FragmentDorvonixDeviceFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView device;

  @NonNull
  public final TextView info;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so any widget class that carries this id satisfies the lookup.
   */
  @NonNull
  public final View view3;

  private FragmentDorvonixDeviceFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView device, @NonNull TextView info,
      @NonNull LottieAnimationView lottieAnimation, @NonNull MaterialButton next,
      @NonNull TextView textView, @NonNull View view3) {
    this.rootView = rootView;
    this.device = device;
    this.info = info;
    this.lottieAnimation = lottieAnimation;
    this.next = next;
    this.textView = textView;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDorvonixDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDorvonixDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root itself, which bind expects;
    // attaching, when asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_dorvonix_device_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDorvonixDeviceFoundBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.device;
      TextView device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      // The generic lookup is assigned to a LottieAnimationView. A view of another class under
      // this id fails with ClassCastException here instead of taking the missing-view path.
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      return new FragmentDorvonixDeviceFoundBinding((ConstraintLayout) rootView, device, info,
          lottieAnimation, next, textView, view3);
    }
    // Reached only through a break, with id left at the failed lookup. If info were missing, the
    // message names R.id.info and none of the ids checked after it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
