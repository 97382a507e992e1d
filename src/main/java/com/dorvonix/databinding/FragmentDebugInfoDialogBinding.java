/*
 * Binds the fragment_debug_info_dialog layout: five views looked up by id (a list, two text views,
 * a button and a progress indicator) and a progress container that is the root itself. bind runs
 * the lookups in order, stops at the first null with a NullPointerException naming that id, and
 * otherwise passes everything to the private constructor. The inflate overloads only create the
 * tree and call bind.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorvonix.R;

public final class FragmentDebugInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final MaterialButton positiveButton;

  /**
   * Same object as rootView, so anything done to it, such as hiding it, also applies to what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AppCompatTextView title;

  private FragmentDebugInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull AppCompatTextView message,
      @NonNull MaterialButton positiveButton, @NonNull ConstraintLayout progressContainer,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.list = list;
    this.message = message;
    this.positiveButton = positiveButton;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent shapes only the root's layout params; with attachToParent true it must be non-null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static FragmentDebugInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five ids are checked here; the first one missing in the order below is the one the exception
   * names.
   */
  @NonNull
  public static FragmentDebugInfoDialogBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id still held in 'id'.
    int id;
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // No id check for the container: the root is cast and reused, so no missing-view error can
      // name it. A root that is not a ConstraintLayout fails here with ClassCastException, before
      // progressIndicator and title are looked up.
      ConstraintLayout progressContainer = (ConstraintLayout) rootView;

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and progressContainer receive the same object.
      return new FragmentDebugInfoDialogBinding((ConstraintLayout) rootView, list, message,
          positiveButton, progressContainer, progressIndicator, title);
    }
    // id still holds the first id that failed, turned here into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
