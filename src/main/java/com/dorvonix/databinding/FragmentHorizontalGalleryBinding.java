/*
 * Binds the fragment_horizontal_gallery layout: a ViewPager2, five MaterialButtons, a
 * ButtonMapDeviceView, a background View, a ConstraintLayout Group and an included toolbar held as
 * ViewToolbarSelectedDeviceBinding. The two inflate overloads create the tree and delegate to
 * bind. bind looks up ten children by ID in declaration order, then either constructs the binding
 * or throws NullPointerException naming the first ID it could not find.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.android.app.ui.widget.ButtonMapDeviceView;
import com.google.android.material.button.MaterialButton;
import com.dorvonix.R;

public final class FragmentHorizontalGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton apply;

  /**
   * The lookup result is assigned to this type. A view of another class under button_map_device
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ButtonMapDeviceView buttonMapDevice;

  /**
   * Typed only as View, so no widget-specific behaviour is exposed through this field.
   */
  @NonNull
  public final View buttonsBackground;

  @NonNull
  public final MaterialButton changeEffect;

  @NonNull
  public final MaterialButton favourite;

  /**
   * A ConstraintLayout Group is itself a View with an ID, so it is resolved like the other
   * children, and a layout without it fails binding.
   */
  @NonNull
  public final Group groupCommonActions;

  @NonNull
  public final ViewPager2 horizontalPager;

  @NonNull
  public final MaterialButton modeAdjustment;

  @NonNull
  public final MaterialButton remove;

  /**
   * Holds the include's binding, built from the view under R.id.toolbarView, rather than the raw
   * View.
   */
  @NonNull
  public final ViewToolbarSelectedDeviceBinding toolbarView;

  private FragmentHorizontalGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton apply, @NonNull ButtonMapDeviceView buttonMapDevice,
      @NonNull View buttonsBackground, @NonNull MaterialButton changeEffect,
      @NonNull MaterialButton favourite, @NonNull Group groupCommonActions,
      @NonNull ViewPager2 horizontalPager, @NonNull MaterialButton modeAdjustment,
      @NonNull MaterialButton remove, @NonNull ViewToolbarSelectedDeviceBinding toolbarView) {
    this.rootView = rootView;
    this.apply = apply;
    this.buttonMapDevice = buttonMapDevice;
    this.buttonsBackground = buttonsBackground;
    this.changeEffect = changeEffect;
    this.favourite = favourite;
    this.groupCommonActions = groupCommonActions;
    this.horizontalPager = horizontalPager;
    this.modeAdjustment = modeAdjustment;
    this.remove = remove;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHorizontalGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHorizontalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent only supplies layout params, and the branch
    // below adds the root when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_horizontal_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHorizontalGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Every check shares the single throw after the block. For example, if apply and
    // buttonMapDevice are found but buttonsBackground is not, the break leaves id at
    // R.id.buttonsBackground and the message names that view.
    missingId: {
      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      // The IDs here mix snake_case and camelCase. Each R.id reference must match the layout
      // exactly, whatever the field's name.
      id = R.id.button_map_device;
      ButtonMapDeviceView buttonMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonMapDevice == null) {
        break missingId;
      }

      id = R.id.buttonsBackground;
      View buttonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBackground == null) {
        break missingId;
      }

      id = R.id.changeEffect;
      MaterialButton changeEffect = ViewBindings.findChildViewById(rootView, id);
      if (changeEffect == null) {
        break missingId;
      }

      id = R.id.favourite;
      MaterialButton favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      id = R.id.groupCommonActions;
      Group groupCommonActions = ViewBindings.findChildViewById(rootView, id);
      if (groupCommonActions == null) {
        break missingId;
      }

      id = R.id.horizontalPager;
      ViewPager2 horizontalPager = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPager == null) {
        break missingId;
      }

      id = R.id.modeAdjustment;
      MaterialButton modeAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (modeAdjustment == null) {
        break missingId;
      }

      id = R.id.remove;
      MaterialButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is bound only after the nine other children are found. An exception from its
      // own bind propagates directly, not through missingId.
      ViewToolbarSelectedDeviceBinding binding_toolbarView = ViewToolbarSelectedDeviceBinding.bind(toolbarView);

      // Five parameters share the MaterialButton type, so this argument order must track the
      // constructor's parameter list exactly. A swap would compile and silently cross-wire fields
      // such as apply and remove.
      return new FragmentHorizontalGalleryBinding((ConstraintLayout) rootView, apply,
          buttonMapDevice, buttonsBackground, changeEffect, favourite, groupCommonActions,
          horizontalPager, modeAdjustment, remove, binding_toolbarView);
    }
    // Reached only by a break from a failed lookup, because the success path returns inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
