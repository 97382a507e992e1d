/*
 * Binds the devices pop-up menu layout: a CardView content container, an icon, and three menu
 * items. Each menu item is a ConstraintLayout with its own ImageView icon, for adding a device,
 * creating a group and creating an installation. inflate builds the tree from
 * R.layout.devices_menu_pop_up_window and hands the root to bind. bind looks up the eight children
 * in a fixed order and throws on the first missing one, naming it by resource name. Callers use
 * the public final fields to attach listeners to the item containers or change their icons.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class DevicesMenuPopUpWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ImageView iconAddNewDevice;

  @NonNull
  public final ImageView iconItemCreateGroup;

  @NonNull
  public final ImageView iconItemCreateInstallation;

  /**
   * Each item container has a separate icon field, because bind looks up the container and its
   * icon by different ids.
   */
  @NonNull
  public final ConstraintLayout itemAddNewDevice;

  @NonNull
  public final ConstraintLayout itemCreateGroup;

  @NonNull
  public final ConstraintLayout itemCreateInstallation;

  private DevicesMenuPopUpWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView content, @NonNull AppCompatImageView icon,
      @NonNull ImageView iconAddNewDevice, @NonNull ImageView iconItemCreateGroup,
      @NonNull ImageView iconItemCreateInstallation, @NonNull ConstraintLayout itemAddNewDevice,
      @NonNull ConstraintLayout itemCreateGroup, @NonNull ConstraintLayout itemCreateInstallation) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.iconAddNewDevice = iconAddNewDevice;
    this.iconItemCreateGroup = iconItemCreateGroup;
    this.iconItemCreateInstallation = iconItemCreateInstallation;
    this.itemAddNewDevice = itemAddNewDevice;
    this.itemCreateGroup = itemCreateGroup;
    this.itemCreateInstallation = itemCreateInstallation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesMenuPopUpWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicesMenuPopUpWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attaching happens below and only when
    // attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.devices_menu_pop_up_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesMenuPopUpWindowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view. Lookups follow the field order:
    // content and icon come first, then the three item icons, then the three item containers. If
    // both icon_add_new_device and item_create_group are absent, only icon_add_new_device is
    // reported.
    missingId: {
      id = R.id.content;
      CardView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_add_new_device;
      ImageView iconAddNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (iconAddNewDevice == null) {
        break missingId;
      }

      id = R.id.icon_item_create_group;
      ImageView iconItemCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconItemCreateGroup == null) {
        break missingId;
      }

      id = R.id.icon_item_create_installation;
      ImageView iconItemCreateInstallation = ViewBindings.findChildViewById(rootView, id);
      if (iconItemCreateInstallation == null) {
        break missingId;
      }

      id = R.id.item_add_new_device;
      ConstraintLayout itemAddNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (itemAddNewDevice == null) {
        break missingId;
      }

      id = R.id.item_create_group;
      ConstraintLayout itemCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemCreateGroup == null) {
        break missingId;
      }

      id = R.id.item_create_installation;
      ConstraintLayout itemCreateInstallation = ViewBindings.findChildViewById(rootView, id);
      if (itemCreateInstallation == null) {
        break missingId;
      }

      // Three ImageView parameters sit side by side, followed by three ConstraintLayout ones, so
      // passing them out of order still compiles but mixes up which item each field refers to.
      return new DevicesMenuPopUpWindowBinding((ConstraintLayout) rootView, content, icon,
          iconAddNewDevice, iconItemCreateGroup, iconItemCreateInstallation, itemAddNewDevice,
          itemCreateGroup, itemCreateInstallation);
    }
    // Reached only through a break; the resource name of the failed id makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
