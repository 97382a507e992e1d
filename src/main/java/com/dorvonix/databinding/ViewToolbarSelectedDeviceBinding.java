/*
 * Binds the view_toolbar_selected_device layout: an AppBarLayout root holding a toolbar and an
 * included device view, which is wrapped in its own DeviceItemBinding. inflate builds the tree and
 * calls bind. bind finds the device view, binds it, then finds the toolbar, throwing with the
 * missing id's resource name if either is absent.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvonix.R;

public final class ViewToolbarSelectedDeviceBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final DeviceItemBinding device;

  @NonNull
  public final Toolbar toolbarWidget;

  private ViewToolbarSelectedDeviceBinding(@NonNull AppBarLayout rootView,
      @NonNull DeviceItemBinding device, @NonNull Toolbar toolbarWidget) {
    this.rootView = rootView;
    this.device = device;
    this.toolbarWidget = toolbarWidget;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToolbarSelectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToolbarSelectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toolbar_selected_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToolbarSelectedDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.device;
      // device is fetched as a plain View because only its binding, not the view itself, is kept.
      View device = ViewBindings.findChildViewById(rootView, id);
      if (device == null) {
        break missingId;
      }
      // The nested bind runs before toolbarWidget is checked, so any exception it throws for the
      // device's own children surfaces ahead of a missing toolbar.
      DeviceItemBinding binding_device = DeviceItemBinding.bind(device);

      id = R.id.toolbarWidget;
      Toolbar toolbarWidget = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWidget == null) {
        break missingId;
      }

      return new ViewToolbarSelectedDeviceBinding((AppBarLayout) rootView, binding_device,
          toolbarWidget);
    }
    // id still holds whichever of device or toolbarWidget was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
