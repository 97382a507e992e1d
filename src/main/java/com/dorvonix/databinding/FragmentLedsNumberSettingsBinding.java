/*
 * Holds typed references to the five required children of R.layout.fragment_leds_number_settings
 * plus its ConstraintLayout root. inflate builds the tree and hands its root to bind. bind looks
 * up each id in turn and builds the instance only if all of them are present; otherwise it throws,
 * naming the first missing id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentLedsNumberSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton goToFinish;

  @NonNull
  public final TextView message;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentLedsNumberSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull MaterialButton goToFinish, @NonNull TextView message,
      @NonNull RecyclerView rv, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.goToFinish = goToFinish;
    this.message = message;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLedsNumberSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLedsNumberSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the new root, which bind expects. parent only
    // supplies layout params, and it must be non-null when attachToParent is true because addView
    // is called on it.
    View root = inflater.inflate(R.layout.fragment_leds_number_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order description, goToFinish, message, rv, title. When several of these
   * are absent, the earliest in that order is the one reported.
   */
  @NonNull
  public static FragmentLedsNumberSettingsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by name.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.goToFinish;
      MaterialButton goToFinish = ViewBindings.findChildViewById(rootView, id);
      if (goToFinish == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentLedsNumberSettingsBinding((ConstraintLayout) rootView, description,
          goToFinish, message, rv, title);
    }
    // id still holds the value stored just before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
