/*
 * Gives typed access to the fragment_progress_dialog views: a FrameLayout root, the message text,
 * the progress container and the circular indicator. Both inflate overloads inflate the layout
 * unattached, add the root to parent only when asked, and then call bind. bind resolves every
 * required id and either builds the instance or throws.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import com.dorvonix.R;

/**
 * Binding for R.layout.fragment_progress_dialog.
 */
public final class FragmentProgressDialogBinding implements ViewBinding {
  /**
   * Set by casting the view handed to bind, so a root that is not a FrameLayout fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private FragmentProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView message, @NonNull LinearLayout progressContainer, @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.message = message;
    this.progressContainer = progressContainer;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater never attaches and parent only supplies layout
    // params. The addView below attaches when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgressDialogBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in the order message, progressContainer, progressIndicator. Each id is stored
    // before its lookup, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new FragmentProgressDialogBinding((FrameLayout) rootView, message, progressContainer, progressIndicator);
    }
    // Example: if message and progressContainer exist but progressIndicator does not, id is
    // R.id.progressIndicator here. The exception text then ends in id/progressIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
