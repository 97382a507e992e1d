/*
 * Gives typed references to the activity_login layout: a background ImageView, a ComposeView
 * overlay and a FragmentContainerView, plus the root FrameLayout exposed both through getRoot and
 * as container. inflate inflates detached, attaches by hand when asked and hands the root to bind,
 * which throws a NullPointerException naming the first required id it cannot find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ComposeView interoperabilityOverlay;

  @NonNull
  public final FragmentContainerView loginNavigationFragment;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull FrameLayout container, @NonNull ComposeView interoperabilityOverlay,
      @NonNull FragmentContainerView loginNavigationFragment) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.container = container;
    this.interoperabilityOverlay = interoperabilityOverlay;
    this.loginNavigationFragment = loginNavigationFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root, not the parent, as the view passed to bind.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // The root is cast between lookups: a missing backgroundImage is reported first, then a root
      // that is not a FrameLayout fails with ClassCastException before interoperabilityOverlay or
      // loginNavigationFragment are checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.interoperabilityOverlay;
      ComposeView interoperabilityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (interoperabilityOverlay == null) {
        break missingId;
      }

      id = R.id.loginNavigationFragment;
      FragmentContainerView loginNavigationFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginNavigationFragment == null) {
        break missingId;
      }

      return new ActivityLoginBinding((FrameLayout) rootView, backgroundImage, container,
          interoperabilityOverlay, loginNavigationFragment);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
