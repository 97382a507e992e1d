/*
 * Binds the device_item layout, a ConstraintLayout with a device-name text and a status image, to
 * a binding whose two child fields are final. Either inflate overload produces the root and passes
 * it to bind. Bind looks up deviceName then ivdeviceStatus and constructs the binding only when
 * both are present.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class DeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceName;

  /**
   * Typed as AppCompatImageView, not ImageView, so the lookup's result is cast to this type when
   * assigned.
   */
  @NonNull
  public final AppCompatImageView ivdeviceStatus;

  private DeviceItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView deviceName,
      @NonNull AppCompatImageView ivdeviceStatus) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.ivdeviceStatus = ivdeviceStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is never attached by the inflater itself; when attachToParent is true it is
    // added with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.ivdeviceStatus;
      AppCompatImageView ivdeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivdeviceStatus == null) {
        break missingId;
      }

      return new DeviceItemBinding((ConstraintLayout) rootView, deviceName, ivdeviceStatus);
    }
    // Example: if ivdeviceStatus is absent, id still holds R.id.ivdeviceStatus here, so its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
