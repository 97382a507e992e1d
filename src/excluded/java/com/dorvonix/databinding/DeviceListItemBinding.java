/*
 * Gives typed access to the views of the device list item layout. inflate builds the tree from
 * R.layout.device_list_item and passes its root to bind. bind finds the name text and two image
 * views by id, and throws if any of them is absent. Callers then read the final fields instead of
 * searching the tree again.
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

public final class DeviceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final ImageView disclosure;

  @NonNull
  public final ImageView ivdeviceStatus;

  private DeviceListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView deviceName,
      @NonNull ImageView disclosure, @NonNull ImageView ivdeviceStatus) {
    this.rootView = rootView;
    this.deviceName = deviceName;
    this.disclosure = disclosure;
    this.ivdeviceStatus = ivdeviceStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params, while
    // attaching is left to the flag below. A true flag needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceListItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the block, skipping the constructor. id still holds the id
    // just tried, so the error names the first missing view in lookup order: if only disclosure is
    // absent, its name is reported.
    missingId: {
      id = R.id.deviceName;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.disclosure;
      ImageView disclosure = ViewBindings.findChildViewById(rootView, id);
      if (disclosure == null) {
        break missingId;
      }

      id = R.id.ivdeviceStatus;
      ImageView ivdeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivdeviceStatus == null) {
        break missingId;
      }

      return new DeviceListItemBinding((LinearLayout) rootView, deviceName, disclosure,
          ivdeviceStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
