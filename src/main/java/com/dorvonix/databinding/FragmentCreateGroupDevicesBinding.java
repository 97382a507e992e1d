/*
 * Binds the fragment_create_group_devices layout: inflate builds the tree and passes its root to
 * bind, which finds five required views by ID in a fixed order and stores them, together with the
 * ConstraintLayout root, in a new instance. The first missing ID stops the search and is reported
 * in a NullPointerException, so a returned binding always has every field set.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentCreateGroupDevicesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonNext;

  @NonNull
  public final RecyclerView recyclerDevices;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final Toolbar toolbarWidget;

  /**
   * Named view in both field and resource ID; it is typed as plain View, so callers needing a
   * subtype must cast it themselves.
   */
  @NonNull
  public final View view;

  private FragmentCreateGroupDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonNext, @NonNull RecyclerView recyclerDevices,
      @NonNull TextView textSubTitle, @NonNull Toolbar toolbarWidget, @NonNull View view) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.recyclerDevices = recyclerDevices;
    this.textSubTitle = textSubTitle;
    this.toolbarWidget = toolbarWidget;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment is done below so bind gets the layout root,
    // and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_create_group_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Same labelled-block pattern as the control-centre binding: id tracks the current lookup, a
    // null breaks out, and only a complete set reaches the return; for example, without
    // textSubTitle, id still holds R.id.textSubTitle when the error message is built.
    missingId: {
      id = R.id.buttonNext;
      MaterialButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.recyclerDevices;
      RecyclerView recyclerDevices = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDevices == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new FragmentCreateGroupDevicesBinding((ConstraintLayout) rootView, buttonNext,
          recyclerDevices, textSubTitle, toolbarWidget, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
