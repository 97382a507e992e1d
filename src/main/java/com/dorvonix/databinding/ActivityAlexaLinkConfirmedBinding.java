/*
 * Holds typed references to the views of a layout whose root is a FrameLayout: an image, a close
 * button, a nested ConstraintLayout container and three text views. Both inflate overloads produce
 * the view tree and delegate to bind. bind looks up each view by id, throws on the first missing
 * one, and only then builds the instance through the private constructor.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ActivityAlexaLinkConfirmedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alexaLogo;

  @NonNull
  public final Button close;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ActivityAlexaLinkConfirmedBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView alexaLogo, @NonNull Button close, @NonNull ConstraintLayout container,
      @NonNull TextView description, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.alexaLogo = alexaLogo;
    this.close = close;
    this.container = container;
    this.description = description;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlexaLinkConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlexaLinkConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees parent only to build the root's layout params. Attaching happens after
    // inflation and only if attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_alexa_link_confirmed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlexaLinkConfirmedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alexa_logo;
      ImageView alexaLogo = ViewBindings.findChildViewById(rootView, id);
      if (alexaLogo == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Here container is a child under the FrameLayout root, so it is searched for like any other
      // view and can be reported missing.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      // The FrameLayout cast runs only after all six children were found, so a root of another
      // type surfaces as a ClassCastException rather than the missing-view message.
      return new ActivityAlexaLinkConfirmedBinding((FrameLayout) rootView, alexaLogo, close,
          container, description, subtitle, title);
    }
    // Only the first absent view is reported, because the lookups stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
