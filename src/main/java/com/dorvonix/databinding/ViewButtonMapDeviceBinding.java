/*
 * Binds the map-device button layout: a ConstraintLayout root with a description TextView, an icon
 * and a title. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * and hand the root to bind. bind looks up the three children and either builds the binding or
 * throws when any is absent. The fields are set once in the private constructor, so a binding
 * always holds all four views.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

/**
 * <strong>Do not depend on the backing layout {@link R.layout#view_button_map_device}.</strong>
 */
@SuppressWarnings("unused")
public final class ViewButtonMapDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root view; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout buttonMapDevice;

  @NonNull
  public final TextView mapDeviceDescription;

  @NonNull
  public final AppCompatImageView mapDeviceIcon;

  @NonNull
  public final AppCompatTextView mapDeviceTitle;

  private ViewButtonMapDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonMapDevice, @NonNull TextView mapDeviceDescription,
      @NonNull AppCompatImageView mapDeviceIcon, @NonNull AppCompatTextView mapDeviceTitle) {
    this.rootView = rootView;
    this.buttonMapDevice = buttonMapDevice;
    this.mapDeviceDescription = mapDeviceDescription;
    this.mapDeviceIcon = mapDeviceIcon;
    this.mapDeviceTitle = mapDeviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonMapDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonMapDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned root the inflated layout itself
    // rather than the parent. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_button_map_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonMapDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      ConstraintLayout buttonMapDevice = (ConstraintLayout) rootView;

      // Lookups run in the order description, icon, title. For example, if the icon is absent, id
      // still holds R.id.map_device_icon when the block is left, so the message names the icon and
      // the title is never searched.
      id = R.id.map_device_description;
      TextView mapDeviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (mapDeviceDescription == null) {
        break missingId;
      }

      id = R.id.map_device_icon;
      AppCompatImageView mapDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapDeviceIcon == null) {
        break missingId;
      }

      id = R.id.map_device_title;
      AppCompatTextView mapDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (mapDeviceTitle == null) {
        break missingId;
      }

      return new ViewButtonMapDeviceBinding((ConstraintLayout) rootView, buttonMapDevice,
          mapDeviceDescription, mapDeviceIcon, mapDeviceTitle);
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
