/*
 * Gives typed access to the single Material Slider in a slider item layout. The binding is made by
 * inflating the layout into a parent, which then serves as root, or by binding an existing tree.
 * Either way the slider must be found beneath the root, or a NullPointerException naming its id is
 * thrown.
 */
package com.dorvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.dorvonix.R;

public final class SdAdjustSliderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Slider slider;

  private SdAdjustSliderItemLayoutBinding(@NonNull View rootView, @NonNull Slider slider) {
    this.rootView = rootView;
    this.slider = slider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SdAdjustSliderItemLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report the id last looked up.
    int id;
    missingId: {
      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // Only one view is required here, so the labeled block has a single exit to the error path.
      return new SdAdjustSliderItemLayoutBinding(rootView, slider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SdAdjustSliderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite @NonNull, because that annotation does not stop a Java caller
    // from passing null. Failing here gives a clear message before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sd_adjust_slider_item_layout, parent);
    return bind(parent);
  }
}
