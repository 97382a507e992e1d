/*
 * Inflates or binds the object_menu_pop_up_window layout. Its ConstraintLayout root holds a
 * CardView content, an AppCompatImageView icon, ImageViews for icon_auto_config and icon_delete,
 * and ConstraintLayouts for item_auto_config and item_delete. Both inflate overloads pass the new
 * root to bind. bind finds all six children in a fixed order and builds the binding only when each
 * one is present; otherwise it throws with the resource name of the first missing id.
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

public final class ObjectMenuPopUpWindowBinding implements ViewBinding {
 @NonNull
 private final ConstraintLayout rootView;

 /**
  * Holds the view found under id content; all six child fields are non-null once the constructor
  * runs, since bind stops at any failed lookup.
  */
 @NonNull
 public final CardView content;

 @NonNull
 public final AppCompatImageView icon;

 @NonNull
 public final ImageView iconAutoConfig;

 @NonNull
 public final ImageView iconDelete;

 @NonNull
 public final ConstraintLayout itemAutoConfig;

 @NonNull
 public final ConstraintLayout itemDelete;

 private ObjectMenuPopUpWindowBinding(@NonNull ConstraintLayout rootView,
 @NonNull CardView content, @NonNull AppCompatImageView icon,
 @NonNull ImageView iconAutoConfig, @NonNull ImageView iconDelete,
 @NonNull ConstraintLayout itemAutoConfig, @NonNull ConstraintLayout itemDelete) {
 this.rootView = rootView;
 this.content = content;
 this.icon = icon;
 this.iconAutoConfig = iconAutoConfig;
 this.iconDelete = iconDelete;
 this.itemAutoConfig = itemAutoConfig;
 this.itemDelete = itemDelete;
 }

 @Override
 @NonNull
 public ConstraintLayout getRoot() {
 return rootView;
 }

 @NonNull
 public static ObjectMenuPopUpWindowBinding inflate(@NonNull LayoutInflater inflater) {
 return inflate(inflater, null, false);
 }

 @NonNull
 public static ObjectMenuPopUpWindowBinding inflate(@NonNull LayoutInflater inflater,
 @Nullable ViewGroup parent, boolean attachToParent) {
 // Inflation takes parent for layout params but never attaches; the flag below decides, and then
 // parent must be non-null.
 View root = inflater.inflate(R.layout.object_menu_pop_up_window, parent, false);
 if (attachToParent) {
 parent.addView(root);
 }
 return bind(root);
 }

 @NonNull
 public static ObjectMenuPopUpWindowBinding bind(@NonNull View rootView) {
 // Breaks out with the id of the first required child that is missing.
 int id;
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

 id = R.id.icon_auto_config;
 // Layout ids use underscores while fields use camelCase, so the view under icon_auto_config fills
 // iconAutoConfig.
 ImageView iconAutoConfig = ViewBindings.findChildViewById(rootView, id);
 if (iconAutoConfig == null) {
 break missingId;
 }

 id = R.id.icon_delete;
 ImageView iconDelete = ViewBindings.findChildViewById(rootView, id);
 if (iconDelete == null) {
 break missingId;
 }

 id = R.id.item_auto_config;
 ConstraintLayout itemAutoConfig = ViewBindings.findChildViewById(rootView, id);
 if (itemAutoConfig == null) {
 break missingId;
 }

 id = R.id.item_delete;
 ConstraintLayout itemDelete = ViewBindings.findChildViewById(rootView, id);
 if (itemDelete == null) {
 break missingId;
 }

 return new ObjectMenuPopUpWindowBinding((ConstraintLayout) rootView, content, icon,
 iconAutoConfig, iconDelete, itemAutoConfig, itemDelete);
 }
 // Example: with content and icon present but icon_auto_config absent, the block exits at the
 // third check and id still holds R.id.icon_auto_config, which names the error.
 String missingId = rootView.getResources().getResourceName(id);
 throw new NullPointerException("Missing required view with ID: ".concat(missingId));
 }
}
