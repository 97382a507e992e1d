/*
 * Binds the blend menu layout: an alpha Slider, the ConstraintLayout holding it, and a
 * RecyclerView list. bind looks these up in that fixed order and stops at the first one missing.
 * inflate first adds the layout's views to the caller's parent, then runs the same lookups with
 * that parent as root. Only bind calls the constructor, and only after all three views are found,
 * so every public field is non-null.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.dorvonix.R;

public final class SdBlendMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Slider alphaSlider;

  /**
   * Held apart from alphaSlider, so the container and the slider inside it are separate references
   * for callers.
   */
  @NonNull
  public final ConstraintLayout alphaSliderContainer;

  @NonNull
  public final RecyclerView blendList;

  private SdBlendMenuLayoutBinding(@NonNull View rootView, @NonNull Slider alphaSlider,
      @NonNull ConstraintLayout alphaSliderContainer, @NonNull RecyclerView blendList) {
    this.rootView = rootView;
    this.alphaSlider = alphaSlider;
    this.alphaSliderContainer = alphaSliderContainer;
    this.blendList = blendList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdBlendMenuLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.alphaSlider;
      Slider alphaSlider = ViewBindings.findChildViewById(rootView, id);
      if (alphaSlider == null) {
        break missingId;
      }

      id = R.id.alphaSliderContainer;
      ConstraintLayout alphaSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (alphaSliderContainer == null) {
        break missingId;
      }

      // Looked up last, so if blendList is missing but the slider views exist, id equals
      // R.id.blendList when control leaves the block.
      id = R.id.blendList;
      RecyclerView blendList = ViewBindings.findChildViewById(rootView, id);
      if (blendList == null) {
        break missingId;
      }

      return new SdBlendMenuLayoutBinding(rootView, alphaSlider, alphaSliderContainer, blendList);
    }
    // getResourceName turns the integer id into its resource name for the message. If alphaSlider
    // and blendList were both missing, only alphaSlider would be named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdBlendMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent before binding, so getRoot returns parent afterwards.
    inflater.inflate(R.layout.sd_blend_menu_layout, parent);
    return bind(parent);
  }
}
