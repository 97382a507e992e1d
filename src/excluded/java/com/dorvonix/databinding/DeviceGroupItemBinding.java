/*
 * Connects the device_group_item layout, a LinearLayout row with a checkbox, a status image and
 * two text views, to a binding object. The inflate overloads create the row and defer to bind,
 * which finds each child by id in order. It builds the binding only when all four exist; otherwise
 * it throws, naming the first missing id.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class DeviceGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatCheckBox, so the layout element with this id must inflate to that type or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox checkboxSelected;

  @NonNull
  public final ImageView imageStatusWifiItem;

  @NonNull
  public final TextView textLedItem;

  @NonNull
  public final TextView textWifiItem;

  private DeviceGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkboxSelected, @NonNull ImageView imageStatusWifiItem,
      @NonNull TextView textLedItem, @NonNull TextView textWifiItem) {
    this.rootView = rootView;
    this.checkboxSelected = checkboxSelected;
    this.imageStatusWifiItem = imageStatusWifiItem;
    this.textLedItem = textLedItem;
    this.textWifiItem = textWifiItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done by addView below when
    // requested.
    View root = inflater.inflate(R.layout.device_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every missing view: each break jumps past the
    // return to the throw, carrying the id assigned just before the failed lookup.
    missingId: {
      id = R.id.checkboxSelected;
      AppCompatCheckBox checkboxSelected = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSelected == null) {
        break missingId;
      }

      id = R.id.imageStatusWifiItem;
      ImageView imageStatusWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusWifiItem == null) {
        break missingId;
      }

      id = R.id.textLedItem;
      TextView textLedItem = ViewBindings.findChildViewById(rootView, id);
      if (textLedItem == null) {
        break missingId;
      }

      id = R.id.textWifiItem;
      TextView textWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (textWifiItem == null) {
        break missingId;
      }

      // The root cast to LinearLayout assumes the layout's top element is one.
      return new DeviceGroupItemBinding((LinearLayout) rootView, checkboxSelected,
          imageStatusWifiItem, textLedItem, textWifiItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
