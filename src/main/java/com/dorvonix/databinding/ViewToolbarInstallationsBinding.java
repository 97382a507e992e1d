/*
 * Gives typed access to the view_toolbar_installations layout: the AppBarLayout root, also exposed
 * as appBar, and inside it an installation icon and name, an ivdeviceStatus image view, a
 * ConstraintLayout named selection and a toolbar. Callers reach bind either directly or through
 * the inflate overloads. bind resolves the five children in order and yields a complete binding,
 * or throws with the resource name of the first one not found.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvonix.R;

public final class ViewToolbarInstallationsBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView installationIcon;

  @NonNull
  public final TextView installationName;

  @NonNull
  public final AppCompatImageView ivdeviceStatus;

  @NonNull
  public final ConstraintLayout selection;

  @NonNull
  public final Toolbar toolbarWidget;

  private ViewToolbarInstallationsBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView installationIcon,
      @NonNull TextView installationName, @NonNull AppCompatImageView ivdeviceStatus,
      @NonNull ConstraintLayout selection, @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.installationIcon = installationIcon;
    this.installationName = installationName;
    this.ivdeviceStatus = ivdeviceStatus;
    this.selection = selection;
    this.toolbarWidget = toolbarWidget;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarInstallationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarInstallationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar_installations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarInstallationsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    AppBarLayout appBar = (AppBarLayout) rootView;

    // appBar comes from casting the root, not from a lookup, because findChildViewById only
    // searches descendants. This cast runs before any id is checked, so a root of the wrong type
    // fails first with ClassCastException.
    int id;
    missingId: {
      // The ids here are installation_icon and installation_name while the fields are camel case,
      // so a missing view is reported under its resource name, such as installation_name, not
      // under the field name.
      id = R.id.installation_icon;
      AppCompatImageView installationIcon = ViewBindings.findChildViewById(rootView, id);
      if (installationIcon == null) {
        break missingId;
      }

      id = R.id.installation_name;
      TextView installationName = ViewBindings.findChildViewById(rootView, id);
      if (installationName == null) {
        break missingId;
      }

      id = R.id.ivdeviceStatus;
      AppCompatImageView ivdeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivdeviceStatus == null) {
        break missingId;
      }

      id = R.id.selection;
      // selection must be a ConstraintLayout in the layout. A different view type with this id
      // fails the typed assignment with ClassCastException rather than the missing-view exception.
      ConstraintLayout selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      // rootView and appBar are the same object, passed twice.
      return new ViewToolbarInstallationsBinding((AppBarLayout) rootView, appBar, installationIcon,
          installationName, ivdeviceStatus, selection, toolbarWidget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
