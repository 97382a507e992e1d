/*
 * Wraps the widget_hsv_color_picker layout in a typed holder with a LinearLayout root: three
 * ImageView sliders with a Space between each pair. inflate creates the tree, optionally adds it
 * to a parent, and returns bind's result. bind resolves the five children in layout order and
 * throws if any is absent. No view is created here, so the fields remain valid only as long as the
 * caller keeps that tree.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvonix.R;

public final class WidgetHsvColorPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView firstSlider;

  @NonNull
  public final Space firstSpacer;

  @NonNull
  public final ImageView secondSlider;

  @NonNull
  public final Space secondSpacer;

  @NonNull
  public final ImageView thirdSlider;

  private WidgetHsvColorPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView firstSlider, @NonNull Space firstSpacer, @NonNull ImageView secondSlider,
      @NonNull Space secondSpacer, @NonNull ImageView thirdSlider) {
    this.rootView = rootView;
    this.firstSlider = firstSlider;
    this.firstSpacer = firstSpacer;
    this.secondSlider = secondSlider;
    this.secondSpacer = secondSpacer;
    this.thirdSlider = thirdSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHsvColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot in a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHsvColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though attaching is false; attachToParent true with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.widget_hsv_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHsvColorPickerBinding bind(@NonNull View rootView) {
    // On a missing view, 'id' holds the id reported in the exception below.
    int id;
    // Each step overwrites id before its lookup, so a break always carries the id that failed: if
    // first_slider and first_spacer are found but second_slider is not, second_slider is reported
    // and the two later ids are not looked up.
    missingId: {
      id = R.id.first_slider;
      ImageView firstSlider = ViewBindings.findChildViewById(rootView, id);
      if (firstSlider == null) {
        break missingId;
      }

      id = R.id.first_spacer;
      Space firstSpacer = ViewBindings.findChildViewById(rootView, id);
      if (firstSpacer == null) {
        break missingId;
      }

      id = R.id.second_slider;
      ImageView secondSlider = ViewBindings.findChildViewById(rootView, id);
      if (secondSlider == null) {
        break missingId;
      }

      id = R.id.second_spacer;
      Space secondSpacer = ViewBindings.findChildViewById(rootView, id);
      if (secondSpacer == null) {
        break missingId;
      }

      id = R.id.third_slider;
      ImageView thirdSlider = ViewBindings.findChildViewById(rootView, id);
      if (thirdSlider == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new WidgetHsvColorPickerBinding((LinearLayout) rootView, firstSlider, firstSpacer,
          secondSlider, secondSpacer, thirdSlider);
    }
    // Resolves the failing id to its package:type/entry name so the message identifies the layout
    // child that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
