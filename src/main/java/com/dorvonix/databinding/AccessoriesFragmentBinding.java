/*
 * Binds the accessories_fragment layout, rooted at a ConstraintLayout, to typed fields for its
 * logo, two buttons, the container and three text views. inflate builds the view tree and hands
 * its root to bind, which resolves each child by id in a fixed order and throws on the first one
 * missing. Unlike the other children, container is not looked up: it is the root itself, so
 * container and getRoot() return the same object.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class AccessoriesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alexaLogo;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button linkalexa;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private AccessoriesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView alexaLogo, @NonNull Button cancel, @NonNull ConstraintLayout container,
      @NonNull TextView description, @NonNull Button linkalexa, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alexaLogo = alexaLogo;
    this.cancel = cancel;
    this.container = container;
    this.description = description;
    this.linkalexa = linkalexa;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessoriesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessoriesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params. The view is added afterwards when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.accessories_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessoriesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor and falls through to the throw, with
    // id still holding the id that failed to resolve.
    missingId: {
      id = R.id.alexa_logo;
      ImageView alexaLogo = ViewBindings.findChildViewById(rootView, id);
      if (alexaLogo == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root view itself is the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Because container is taken from the root rather than searched for, a root that is not a
      // ConstraintLayout fails with a ClassCastException before this lookup, not with the
      // missing-view message.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.linkalexa;
      Button linkalexa = ViewBindings.findChildViewById(rootView, id);
      if (linkalexa == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AccessoriesFragmentBinding((ConstraintLayout) rootView, alexaLogo, cancel,
          container, description, linkalexa, subtitle, title);
    }
    // getResourceName turns the numeric id into its full name so the exception identifies the
    // view. For example, the message ends in package:id/linkalexa when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
