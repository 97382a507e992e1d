/*
 * Exposes the animation view, an inner ConstraintLayout and two text views of
 * R.layout.fragment_loading_devices as final fields. inflate creates the tree and passes its root
 * to bind. bind resolves the four ids in sequence and only then builds the instance. If one id is
 * absent, bind throws with that id's resource name instead of returning.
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

public final class FragmentLoadingDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A ConstraintLayout inside the tree, separate from the private root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutProgressLeds;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView title;

  private FragmentLoadingDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout layoutProgressLeds, @NonNull TextView textView4,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.layoutProgressLeds = layoutProgressLeds;
    this.textView4 = textView4;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself and parent only provides its
    // layout params. attachToParent true requires a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_loading_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is animation_view, layoutProgressLeds, textView4, title. The first absent id in
   * that order stops the search and is the one named in the exception.
   */
  @NonNull
  public static FragmentLoadingDevicesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.layoutProgressLeds;
      // Searched from rootView downwards, so this inner ConstraintLayout is found wherever it sits
      // below the root.
      ConstraintLayout layoutProgressLeds = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressLeds == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of rootView runs only after all four children were found. It throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentLoadingDevicesBinding((ConstraintLayout) rootView, animationView,
          layoutProgressLeds, textView4, title);
    }
    // Builds the message from the id that was stored just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
