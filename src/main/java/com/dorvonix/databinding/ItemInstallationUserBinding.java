/*
 * Binds a user row layout with a MaterialButton and three TextViews, giving callers typed
 * references to each. inflate builds the layout and hands its root to bind. bind looks up btRole,
 * topLabel, tvEmail and tvUsername in that order and builds the holder only when all four exist.
 * The first absent id stops the search and is named in a NullPointerException, and views after it
 * are not looked up.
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

public final class ItemInstallationUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btRole;

  @NonNull
  public final TextView topLabel;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvUsername;

  private ItemInstallationUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btRole, @NonNull TextView topLabel, @NonNull TextView tvEmail,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btRole = btRole;
    this.topLabel = topLabel;
    this.tvEmail = tvEmail;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInstallationUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInstallationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens through addView and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_installation_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInstallationUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup is generic and casts at the assignment, so a view with this id but a class
      // other than MaterialButton throws ClassCastException here instead of breaking out.
      id = R.id.btRole;
      MaterialButton btRole = ViewBindings.findChildViewById(rootView, id);
      if (btRole == null) {
        break missingId;
      }

      id = R.id.topLabel;
      TextView topLabel = ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means every id was found. A layout lacking only
      // tvEmail, for example, breaks at the third check with id equal to R.id.tvEmail.
      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemInstallationUserBinding((ConstraintLayout) rootView, btRole, topLabel,
          tvEmail, tvUsername);
    }
    // id holds the value set just before the failed check, so the message names exactly one view
    // even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
