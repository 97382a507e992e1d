/*
 * Binds a page layout holding a vertical Guideline and four included items, each wrapped in its
 * own ItemDeviceTypeBinding so callers reach an item's child views through that nested binding.
 * inflate builds the layout and hands its root to bind. bind finds the guideline and the four item
 * roots by id in a fixed order, binds each item as soon as it is found, and then builds the
 * holder. If any of the five ids has no view, bind throws with that view's resource name.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class ItemDevices4TypesPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineVertical1;

  @NonNull
  public final ItemDeviceTypeBinding item1;

  @NonNull
  public final ItemDeviceTypeBinding item2;

  @NonNull
  public final ItemDeviceTypeBinding item3;

  @NonNull
  public final ItemDeviceTypeBinding item4;

  private ItemDevices4TypesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineVertical1, @NonNull ItemDeviceTypeBinding item1,
      @NonNull ItemDeviceTypeBinding item2, @NonNull ItemDeviceTypeBinding item3,
      @NonNull ItemDeviceTypeBinding item4) {
    this.rootView = rootView;
    this.guidelineVertical1 = guidelineVertical1;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDevices4TypesPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevices4TypesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached below by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_devices_4_types_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevices4TypesPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The guideline is required just like the items, so a layout without it fails before any
      // item is bound.
      id = R.id.guideline_vertical_1;
      Guideline guidelineVertical1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical1 == null) {
        break missingId;
      }

      id = R.id.item_1;
      // The item root is fetched as a plain View and is kept only through the nested binding built
      // from it.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Each item is bound right after it is found, so anything that goes wrong inside the binding
      // of item_1 happens before item_2 is even looked up; the items are checked as item_1 to
      // item_4 in that order.
      ItemDeviceTypeBinding binding_item1 = ItemDeviceTypeBinding.bind(item1);

      id = R.id.item_2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemDeviceTypeBinding binding_item2 = ItemDeviceTypeBinding.bind(item2);

      id = R.id.item_3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ItemDeviceTypeBinding binding_item3 = ItemDeviceTypeBinding.bind(item3);

      id = R.id.item_4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }
      ItemDeviceTypeBinding binding_item4 = ItemDeviceTypeBinding.bind(item4);

      // Reached only once all five lookups succeed; the cast still requires the root to be a
      // ConstraintLayout.
      return new ItemDevices4TypesPageBinding((ConstraintLayout) rootView, guidelineVertical1,
          binding_item1, binding_item2, binding_item3, binding_item4);
    }
    // Reached only through a break, with id still holding the first absent id, e.g. item_3 when
    // item_1 and item_2 exist but item_3 does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
