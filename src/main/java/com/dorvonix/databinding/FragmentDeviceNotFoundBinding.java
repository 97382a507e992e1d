/*
 * Binds the fragment_device_not_found layout. inflate builds the tree and hands its root to bind,
 * which looks up the buttonTryAgain, message, title and view4 ids in that order. bind then
 * constructs the holder or throws, naming the first absent id. The root and the four fields are
 * fixed once the holder is constructed.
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

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentDeviceNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonTryAgain;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  @NonNull
  public final View view4;

  /**
   * Reached only from bind once all four lookups returned non-null. message and title are both
   * TextView, so swapping them in the call would compile but tie each field to the wrong view.
   */
  private FragmentDeviceNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonTryAgain, @NonNull TextView message, @NonNull TextView title,
      @NonNull View view4) {
    this.rootView = rootView;
    this.buttonTryAgain = buttonTryAgain;
    this.message = message;
    this.title = title;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater, so bind always gets
    // the inflated root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceNotFoundBinding bind(@NonNull View rootView) {
    // Leaves the block holding the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttonTryAgain;
      MaterialButton buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after the lookups, so a root of another class throws
      // ClassCastException only when every id was found.
      return new FragmentDeviceNotFoundBinding((ConstraintLayout) rootView, buttonTryAgain, message,
          title, view4);
    }
    // The integer id is resolved to its resource name only on this failure path, so a successful
    // bind never does the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
