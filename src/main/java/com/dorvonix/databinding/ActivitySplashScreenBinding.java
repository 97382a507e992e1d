/*
 * Exposes typed handles to the splash layout's FrameLayout root, logo image and
 * optionalConsenteScreen fragment container. inflate inflates without attaching, optionally adds
 * the result to a parent, then calls bind. bind requires both children and otherwise throws a
 * NullPointerException naming the first id it could not find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * Binding for R.layout.activity_splash_screen. optionalConsenteScreen holds the consent screen when the splash shows it.
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView optionalConsenteScreen;

  @NonNull
  public final ImageView splashLogo;

  /**
   * Private, so it is reachable only through bind once both views are found.
   */
  private ActivitySplashScreenBinding(@NonNull FrameLayout rootView, @NonNull FragmentContainerView optionalConsenteScreen, @NonNull ImageView splashLogo) {
    this.rootView = rootView;
    this.optionalConsenteScreen = optionalConsenteScreen;
    this.splashLogo = splashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so with neither child present the error names optionalConsenteScreen, not
      // splashLogo.
      id = R.id.optionalConsenteScreen;
      FragmentContainerView optionalConsenteScreen = ViewBindings.findChildViewById(rootView, id);
      if (optionalConsenteScreen == null) {
        break missingId;
      }

      id = R.id.splashLogo;
      ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, and any other root type raises ClassCastException here.
      return new ActivitySplashScreenBinding((FrameLayout) rootView, optionalConsenteScreen, splashLogo);
    }
    // id is whichever lookup broke out of the block: for example, R.id.splashLogo when only the
    // logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
