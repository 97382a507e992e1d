/*
 * Binds the views of R.layout.fragment_layout to typed public fields so callers can reach them
 * without repeated lookups. The inflate overloads create the view tree and pass its root to bind.
 * bind resolves every required id in a fixed order, wraps two included sub-layouts in their own
 * binding types, and only then calls the private constructor. If any id is absent, no instance is
 * made and bind throws an exception naming that id. Every field is final and set once.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.app.ui.widget.ButtonMapDeviceView;
import com.dorvonix.R;

/**
 * Instances are created only through bind, after every lookup has succeeded, so none of the fields
 * below is ever null.
 */
public final class FragmentLayoutBinding implements ViewBinding {
  /**
   * Holds the same view that was passed to bind. It is kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding built over the included view, not the raw view, so that view's own children
   * are reached through this object's fields.
   */
  @NonNull
  public final PartLayoutBoundingBoxBinding boundingBox;

  @NonNull
  public final LinearLayout flipBtn;

  @NonNull
  public final AppCompatImageView flipBtnIv;

  @NonNull
  public final AppCompatImageView flipBtnOld;

  @NonNull
  public final AppCompatTextView flipBtnTv;

  @NonNull
  public final LinearLayout improveBtn;

  @NonNull
  public final AppCompatImageView improveMappingBtnIv;

  @NonNull
  public final AppCompatTextView improveMappingBtnTv;

  @NonNull
  public final ButtonMapDeviceView infoMapDevice;

  @NonNull
  public final TextView layoutTypeTv;

  @NonNull
  public final LinearLayout mapBtn;

  @NonNull
  public final AppCompatImageView mapBtnIv;

  @NonNull
  public final AppCompatTextView mapBtnTv;

  @NonNull
  public final VideoView notMappedAnimation;

  @NonNull
  public final LinearLayout revertBtn;

  @NonNull
  public final AppCompatImageView revertBtnIv;

  @NonNull
  public final AppCompatTextView revertBtnTv;

  /**
   * Like boundingBox, this is a nested binding over the view found under R.id.toolbarView rather
   * than the view itself.
   */
  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  @NonNull
  public final AppCompatImageView undoBtn;

  /**
   * Private so that only bind can build an instance. The arguments are stored as given, with no
   * checks here.
   */
  private FragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartLayoutBoundingBoxBinding boundingBox, @NonNull LinearLayout flipBtn,
      @NonNull AppCompatImageView flipBtnIv, @NonNull AppCompatImageView flipBtnOld,
      @NonNull AppCompatTextView flipBtnTv, @NonNull LinearLayout improveBtn,
      @NonNull AppCompatImageView improveMappingBtnIv,
      @NonNull AppCompatTextView improveMappingBtnTv, @NonNull ButtonMapDeviceView infoMapDevice,
      @NonNull TextView layoutTypeTv, @NonNull LinearLayout mapBtn,
      @NonNull AppCompatImageView mapBtnIv, @NonNull AppCompatTextView mapBtnTv,
      @NonNull VideoView notMappedAnimation, @NonNull LinearLayout revertBtn,
      @NonNull AppCompatImageView revertBtnIv, @NonNull AppCompatTextView revertBtnTv,
      @NonNull ViewToolbarSelectedDeviceBinding toolbarView, @NonNull AppCompatImageView undoBtn) {
    this.rootView = rootView;
    this.boundingBox = boundingBox;
    this.flipBtn = flipBtn;
    this.flipBtnIv = flipBtnIv;
    this.flipBtnOld = flipBtnOld;
    this.flipBtnTv = flipBtnTv;
    this.improveBtn = improveBtn;
    this.improveMappingBtnIv = improveMappingBtnIv;
    this.improveMappingBtnTv = improveMappingBtnTv;
    this.infoMapDevice = infoMapDevice;
    this.layoutTypeTv = layoutTypeTv;
    this.mapBtn = mapBtn;
    this.mapBtnIv = mapBtnIv;
    this.mapBtnTv = mapBtnTv;
    this.notMappedAnimation = notMappedAnimation;
    this.revertBtn = revertBtn;
    this.revertBtnIv = revertBtnIv;
    this.revertBtnTv = revertBtnTv;
    this.toolbarView = toolbarView;
    this.undoBtn = undoBtn;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a parent and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root's layout params are generated from it.
   * attachToRoot stays false, so inflate returns the new root rather than parent, and bind needs
   * that root. When attachToParent is true the root is added by hand, and parent must then be
   * non-null because addView is called on it.
   */
  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout, not only one made by
   * inflate. Lookups run in field order, and the first absent id ends the block, so when several
   * ids are absent only the first in this order is reported. For example, if flip_btn and undo_btn
   * are both missing, id still holds R.id.flip_btn and the message names it.
   */
  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by name.
    int id;
    // The label lets each break skip the return and jump straight to the throw, with the last
    // assigned id still in place.
    missingId: {
      id = R.id.bounding_box;
      // findChildViewById searches the descendants of rootView, not rootView itself. A null result
      // means the id is not present anywhere below the root.
      View boundingBox = ViewBindings.findChildViewById(rootView, id);
      if (boundingBox == null) {
        break missingId;
      }
      // The included view is wrapped at once, so its own children are resolved before the next id
      // here is looked up.
      PartLayoutBoundingBoxBinding boundingBoxBinding = PartLayoutBoundingBoxBinding.bind(boundingBox);

      id = R.id.flip_btn;
      LinearLayout flipBtn = ViewBindings.findChildViewById(rootView, id);
      if (flipBtn == null) {
        break missingId;
      }

      id = R.id.flip_btn_iv;
      AppCompatImageView flipBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (flipBtnIv == null) {
        break missingId;
      }

      id = R.id.flip_btn_old;
      AppCompatImageView flipBtnOld = ViewBindings.findChildViewById(rootView, id);
      if (flipBtnOld == null) {
        break missingId;
      }

      id = R.id.flip_btn_tv;
      AppCompatTextView flipBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (flipBtnTv == null) {
        break missingId;
      }

      id = R.id.improve_btn;
      LinearLayout improveBtn = ViewBindings.findChildViewById(rootView, id);
      if (improveBtn == null) {
        break missingId;
      }

      id = R.id.improve_mapping_btn_iv;
      AppCompatImageView improveMappingBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (improveMappingBtnIv == null) {
        break missingId;
      }

      id = R.id.improve_mapping_btn_tv;
      AppCompatTextView improveMappingBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (improveMappingBtnTv == null) {
        break missingId;
      }

      id = R.id.info_map_device;
      ButtonMapDeviceView infoMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (infoMapDevice == null) {
        break missingId;
      }

      id = R.id.layout_type_tv;
      TextView layoutTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeTv == null) {
        break missingId;
      }

      id = R.id.map_btn;
      LinearLayout mapBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapBtn == null) {
        break missingId;
      }

      id = R.id.map_btn_iv;
      AppCompatImageView mapBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnIv == null) {
        break missingId;
      }

      id = R.id.map_btn_tv;
      AppCompatTextView mapBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (mapBtnTv == null) {
        break missingId;
      }

      id = R.id.not_mapped_animation;
      VideoView notMappedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (notMappedAnimation == null) {
        break missingId;
      }

      id = R.id.revert_btn;
      LinearLayout revertBtn = ViewBindings.findChildViewById(rootView, id);
      if (revertBtn == null) {
        break missingId;
      }

      id = R.id.revert_btn_iv;
      AppCompatImageView revertBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (revertBtnIv == null) {
        break missingId;
      }

      id = R.id.revert_btn_tv;
      AppCompatTextView revertBtnTv = ViewBindings.findChildViewById(rootView, id);
      if (revertBtnTv == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // As with boundingBox, the found view is replaced by its own binding before the constructor
      // receives it.
      ViewToolbarSelectedDeviceBinding toolbarViewBinding = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      id = R.id.undo_btn;
      AppCompatImageView undoBtn = ViewBindings.findChildViewById(rootView, id);
      if (undoBtn == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout, and that can only happen here, after every child
      // was found.
      return new FragmentLayoutBinding((ConstraintLayout) rootView, boundingBoxBinding, flipBtn,
          flipBtnIv, flipBtnOld, flipBtnTv, improveBtn, improveMappingBtnIv, improveMappingBtnTv,
          infoMapDevice, layoutTypeTv, mapBtn, mapBtnIv, mapBtnTv, notMappedAnimation, revertBtn,
          revertBtnIv, revertBtnTv, toolbarViewBinding, undoBtn);
    }
    // getResourceName turns the saved int id into its full package:type/entry name, so the message
    // shows a readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result. Callers that want to handle
    // a missing view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
