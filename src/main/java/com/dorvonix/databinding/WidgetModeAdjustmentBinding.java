/*
 * Wraps the widget_mode_adjustment layout in a typed holder rooted at a HorizontalScrollView. The
 * layout offers five options, auto, crop, fit, stretch and tile, and for each the binding exposes
 * a text label, a background view, an icon and a ConstraintLayout Group, plus the shared
 * buttonsContainer. inflate builds the tree and hands it to bind. bind resolves all 21 children
 * before the constructor runs, so no field is ever null; if a child is missing, construction fails
 * with an exception naming it.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.dorvonix.R;

/**
 * Fields follow one naming pattern per option (label, background, group, icon), so adding an
 * option means adding a field, a constructor parameter, an assignment and a lookup in bind
 * together.
 */
public final class WidgetModeAdjustmentBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final MaterialTextView auto;

  @NonNull
  public final View backgroundAuto;

  @NonNull
  public final View backgroundCrop;

  @NonNull
  public final View backgroundFit;

  @NonNull
  public final View backgroundStretch;

  @NonNull
  public final View backgroundTile;

  /**
   * Holds the option views; findChildViewById searches every descendant of the root, so children
   * nested inside this container are found without going through it.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final MaterialTextView crop;

  @NonNull
  public final MaterialTextView fit;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * shows or hides an option's views together.
   */
  @NonNull
  public final Group groupAuto;

  @NonNull
  public final Group groupCrop;

  @NonNull
  public final Group groupFit;

  @NonNull
  public final Group groupStretch;

  @NonNull
  public final Group groupTile;

  @NonNull
  public final ImageView iconAuto;

  @NonNull
  public final ImageView iconCrop;

  @NonNull
  public final ImageView iconFit;

  @NonNull
  public final ImageView iconStretch;

  @NonNull
  public final ImageView iconTile;

  @NonNull
  public final MaterialTextView stretch;

  @NonNull
  public final MaterialTextView tile;

  /**
   * Parameters follow the same order as the arguments passed in bind; because many share the type
   * View, ImageView or Group, swapping two of them still compiles but binds the wrong views.
   */
  private WidgetModeAdjustmentBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialTextView auto, @NonNull View backgroundAuto, @NonNull View backgroundCrop,
      @NonNull View backgroundFit, @NonNull View backgroundStretch, @NonNull View backgroundTile,
      @NonNull ConstraintLayout buttonsContainer, @NonNull MaterialTextView crop,
      @NonNull MaterialTextView fit, @NonNull Group groupAuto, @NonNull Group groupCrop,
      @NonNull Group groupFit, @NonNull Group groupStretch, @NonNull Group groupTile,
      @NonNull ImageView iconAuto, @NonNull ImageView iconCrop, @NonNull ImageView iconFit,
      @NonNull ImageView iconStretch, @NonNull ImageView iconTile,
      @NonNull MaterialTextView stretch, @NonNull MaterialTextView tile) {
    this.rootView = rootView;
    this.auto = auto;
    this.backgroundAuto = backgroundAuto;
    this.backgroundCrop = backgroundCrop;
    this.backgroundFit = backgroundFit;
    this.backgroundStretch = backgroundStretch;
    this.backgroundTile = backgroundTile;
    this.buttonsContainer = buttonsContainer;
    this.crop = crop;
    this.fit = fit;
    this.groupAuto = groupAuto;
    this.groupCrop = groupCrop;
    this.groupFit = groupFit;
    this.groupStretch = groupStretch;
    this.groupTile = groupTile;
    this.iconAuto = iconAuto;
    this.iconCrop = iconCrop;
    this.iconFit = iconFit;
    this.iconStretch = iconStretch;
    this.iconTile = iconTile;
    this.stretch = stretch;
    this.tile = tile;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetModeAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetModeAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens explicitly below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.widget_mode_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetModeAdjustmentBinding bind(@NonNull View rootView) {
    // On a missing view, 'id' holds the id reported in the exception below.
    int id;
    // The 21 lookups run in alphabetical order of their ids, and the first null exits the block;
    // if both group_tile and icon_auto are missing, group_tile is reported because it is looked up
    // first.
    missingId: {
      id = R.id.auto;
      MaterialTextView auto = ViewBindings.findChildViewById(rootView, id);
      if (auto == null) {
        break missingId;
      }

      id = R.id.background_auto;
      View backgroundAuto = ViewBindings.findChildViewById(rootView, id);
      if (backgroundAuto == null) {
        break missingId;
      }

      id = R.id.background_crop;
      View backgroundCrop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCrop == null) {
        break missingId;
      }

      id = R.id.background_fit;
      View backgroundFit = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFit == null) {
        break missingId;
      }

      id = R.id.background_stretch;
      View backgroundStretch = ViewBindings.findChildViewById(rootView, id);
      if (backgroundStretch == null) {
        break missingId;
      }

      id = R.id.background_tile;
      View backgroundTile = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTile == null) {
        break missingId;
      }

      // The container is a required child like the others, so a layout without buttons_container
      // fails here even if its children are present elsewhere.
      id = R.id.buttons_container;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.crop;
      MaterialTextView crop = ViewBindings.findChildViewById(rootView, id);
      if (crop == null) {
        break missingId;
      }

      id = R.id.fit;
      MaterialTextView fit = ViewBindings.findChildViewById(rootView, id);
      if (fit == null) {
        break missingId;
      }

      id = R.id.group_auto;
      Group groupAuto = ViewBindings.findChildViewById(rootView, id);
      if (groupAuto == null) {
        break missingId;
      }

      id = R.id.group_crop;
      Group groupCrop = ViewBindings.findChildViewById(rootView, id);
      if (groupCrop == null) {
        break missingId;
      }

      id = R.id.group_fit;
      Group groupFit = ViewBindings.findChildViewById(rootView, id);
      if (groupFit == null) {
        break missingId;
      }

      id = R.id.group_stretch;
      Group groupStretch = ViewBindings.findChildViewById(rootView, id);
      if (groupStretch == null) {
        break missingId;
      }

      id = R.id.group_tile;
      Group groupTile = ViewBindings.findChildViewById(rootView, id);
      if (groupTile == null) {
        break missingId;
      }

      id = R.id.icon_auto;
      ImageView iconAuto = ViewBindings.findChildViewById(rootView, id);
      if (iconAuto == null) {
        break missingId;
      }

      id = R.id.icon_crop;
      ImageView iconCrop = ViewBindings.findChildViewById(rootView, id);
      if (iconCrop == null) {
        break missingId;
      }

      id = R.id.icon_fit;
      ImageView iconFit = ViewBindings.findChildViewById(rootView, id);
      if (iconFit == null) {
        break missingId;
      }

      id = R.id.icon_stretch;
      ImageView iconStretch = ViewBindings.findChildViewById(rootView, id);
      if (iconStretch == null) {
        break missingId;
      }

      id = R.id.icon_tile;
      ImageView iconTile = ViewBindings.findChildViewById(rootView, id);
      if (iconTile == null) {
        break missingId;
      }

      id = R.id.stretch;
      MaterialTextView stretch = ViewBindings.findChildViewById(rootView, id);
      if (stretch == null) {
        break missingId;
      }

      id = R.id.tile;
      MaterialTextView tile = ViewBindings.findChildViewById(rootView, id);
      if (tile == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the cast requires the root to be a
      // HorizontalScrollView, otherwise ClassCastException is thrown.
      return new WidgetModeAdjustmentBinding((HorizontalScrollView) rootView, auto, backgroundAuto,
          backgroundCrop, backgroundFit, backgroundStretch, backgroundTile, buttonsContainer, crop,
          fit, groupAuto, groupCrop, groupFit, groupStretch, groupTile, iconAuto, iconCrop, iconFit,
          iconStretch, iconTile, stretch, tile);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, and
    // getResourceName expands it to its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
