/*
 * Binds a navigation header layout with an ImageView and two TextViews, textEmail and
 * textFullName, on a LinearLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up imageStripe, textEmail and textFullName in that order and returns the holder only
 * when all three exist. The first absent view ends the search and is named in a
 * NullPointerException.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class NavHeaderMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageStripe;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textFullName;

  private NavHeaderMainMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageStripe,
      @NonNull TextView textEmail, @NonNull TextView textFullName) {
    this.rootView = rootView;
    this.imageStripe = imageStripe;
    this.textEmail = textEmail;
    this.textFullName = textFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching the root; the root is added only by addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The generic lookup casts at the assignment, so a view of another class under the
      // imageStripe id throws ClassCastException instead of breaking out.
      id = R.id.imageStripe;
      ImageView imageStripe = ViewBindings.findChildViewById(rootView, id);
      if (imageStripe == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textFullName;
      TextView textFullName = ViewBindings.findChildViewById(rootView, id);
      if (textFullName == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout bindings, the root cast here needs a LinearLayout.
      return new NavHeaderMainMenuBinding((LinearLayout) rootView, imageStripe, textEmail,
          textFullName);
    }
    // When textEmail and textFullName are both absent, id holds R.id.textEmail, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
