/*
 * Wraps the accordion_device_group_wifi_item layout, whose root is a LinearLayout, in an object
 * holding direct references to its three ImageViews and two TextViews. Callers can inflate the
 * layout through either inflate overload or pass an already inflated view to bind. Both paths end
 * in bind, which looks up every required child by id and fails on the first one that is absent.
 * The fields are final and set once in the private constructor, so a binding keeps the view tree
 * it was built from.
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

public final class AccordionDeviceGroupWifiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonInfoWifiItem;

  @NonNull
  public final ImageView imageStatusWifiItem;

  @NonNull
  public final ImageView imageTypeItem;

  @NonNull
  public final TextView textLedItem;

  @NonNull
  public final TextView textWifiItem;

  private AccordionDeviceGroupWifiItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonInfoWifiItem, @NonNull ImageView imageStatusWifiItem,
      @NonNull ImageView imageTypeItem, @NonNull TextView textLedItem,
      @NonNull TextView textWifiItem) {
    this.rootView = rootView;
    this.buttonInfoWifiItem = buttonInfoWifiItem;
    this.imageStatusWifiItem = imageStatusWifiItem;
    this.imageTypeItem = imageTypeItem;
    this.textLedItem = textLedItem;
    this.textWifiItem = textWifiItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionDeviceGroupWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccordionDeviceGroupWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. Attaching is done below only on request, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.accordion_device_group_wifi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccordionDeviceGroupWifiItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view. For example, if textLedItem is absent, the message ends with a name of the form
    // package:id/textLedItem, and textWifiItem is never checked.
    missingId: {
      id = R.id.buttonInfoWifiItem;
      ImageView buttonInfoWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfoWifiItem == null) {
        break missingId;
      }

      id = R.id.imageStatusWifiItem;
      ImageView imageStatusWifiItem = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusWifiItem == null) {
        break missingId;
      }

      id = R.id.imageTypeItem;
      ImageView imageTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeItem == null) {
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

      // The root is cast to LinearLayout only after all five children have resolved.
      return new AccordionDeviceGroupWifiItemBinding((LinearLayout) rootView, buttonInfoWifiItem,
          imageStatusWifiItem, imageTypeItem, textLedItem, textWifiItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
