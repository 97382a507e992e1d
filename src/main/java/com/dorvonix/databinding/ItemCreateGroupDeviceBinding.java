/*
 * Gives typed access to the item_create_group_device views under a ConstraintLayout root: the
 * check, status and type images plus the textNameItem and textLedItem texts. Inflation feeds the
 * root to bind, which resolves the five ids in order. It builds the binding only when all exist;
 * otherwise it throws with the resource name of the first missing id.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvonix.R;

/**
 * Binding for item_create_group_device: one light in the list of lights to group.
 */
public final class ItemCreateGroupDeviceBinding implements ViewBinding {
  /**
   * bind casts to ConstraintLayout, so any other root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCheckItem;

  @NonNull
  public final ImageView imageStatusItem;

  @NonNull
  public final ImageView imageTypeItem;

  @NonNull
  public final TextView textLedItem;

  @NonNull
  public final TextView textNameItem;

  /**
   * Only bind calls this, after all five lookups have returned non-null views.
   */
  private ItemCreateGroupDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCheckItem, @NonNull ImageView imageStatusItem, @NonNull ImageView imageTypeItem, @NonNull TextView textLedItem, @NonNull TextView textNameItem) {
    this.rootView = rootView;
    this.imageCheckItem = imageCheckItem;
    this.imageStatusItem = imageStatusItem;
    this.imageTypeItem = imageTypeItem;
    this.textLedItem = textLedItem;
    this.textNameItem = textNameItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreateGroupDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached, with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreateGroupDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only supplies layout params. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_create_group_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreateGroupDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Checks imageCheckItem, imageStatusItem, imageTypeItem, textLedItem and textNameItem in turn.
    // Any null result breaks past the return to the throw.
    missingId: {
      id = R.id.imageCheckItem;
      ImageView imageCheckItem = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckItem == null) {
        break missingId;
      }

      id = R.id.imageStatusItem;
      ImageView imageStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusItem == null) {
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

      id = R.id.textNameItem;
      TextView textNameItem = ViewBindings.findChildViewById(rootView, id);
      if (textNameItem == null) {
        break missingId;
      }

      return new ItemCreateGroupDeviceBinding((ConstraintLayout) rootView, imageCheckItem, imageStatusItem, imageTypeItem, textLedItem, textNameItem);
    }
    // Example: with the three images present but textLedItem missing, id holds R.id.textLedItem
    // and the message ends in id/textLedItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
