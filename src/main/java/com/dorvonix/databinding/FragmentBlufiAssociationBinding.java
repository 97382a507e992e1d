/*
 * Binds the four views of the fragment_blufi_association layout: a background, a title, a footer
 * and a Lottie animation view under a ConstraintLayout root. inflate builds the tree and passes
 * its root to bind. bind checks each id in turn and either builds the binding or throws, naming
 * the first id it did not find.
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

public final class FragmentBlufiAssociationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any element type carrying the background id satisfies the lookup.
   */
  @NonNull
  public final View background;

  @NonNull
  public final TextView footer;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final TextView title;

  private FragmentBlufiAssociationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull TextView footer,
      @NonNull LottieAnimationView lottieAnimation, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.footer = footer;
    this.lottieAnimation = lottieAnimation;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlufiAssociationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlufiAssociationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is what bind receives. A supplied parent is used
    // for layout params and then for addView, which fails on null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_blufi_association, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlufiAssociationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // background is checked first and title last; when several views are missing, only the
      // earliest in this order appears in the exception.
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.lottieAnimation;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another top element throws
      // ClassCastException here.
      return new FragmentBlufiAssociationBinding((ConstraintLayout) rootView, background, footer,
          lottieAnimation, title);
    }
    // The last id assigned before the break is the one that failed, and its resource name makes up
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
